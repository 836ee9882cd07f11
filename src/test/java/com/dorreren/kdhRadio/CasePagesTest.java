package com.dorreren.kdhRadio;

import android.view.ViewGroup;

import com.dorreren.kdhRadio.bean.DataByteBean;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.fragment.CaseFrag;
import com.dorreren.kdhRadio.fragment.YF6800.ChannelInfoFrag;
import com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag;
import com.dorreren.kdhRadio.fragment.YF6800.OptionalFeaturesFrag;
import com.lib.vinson.widget.IconEditClearView;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Drives the YF-6800 case pages on tab 1 and checks what each typed or picked value leaves in
 * Variables.channelDataMap, which maps a 16-byte row's address to its DataByteBean. The helper
 * bytes joins a row's hex byte strings so that a range can be compared as one string. The tests
 * cover VFO A at row 32768 with its power in row 32784, the chosen channel's rows 32 and 48, a
 * DTMF code at 0xA020, and the clear and factory-default buttons.
 */
public class CasePagesTest extends AppTesting {

    @Before
    public void showCase() {
        launch();
        showTab(1);
    }

    /**
     * Each getter gives one byte as two hex digits and to is exclusive, so bytes(row, 0, 8) is the
     * 16-character string of bytes 0 to 7.
     */
    private static String bytes(DataByteBean row, int from, int to) {
        String[] b = {row.getByte00(), row.getByte01(), row.getByte02(), row.getByte03(), row.getByte04(), row.getByte05(),
                row.getByte06(), row.getByte07(), row.getByte08(), row.getByte09(), row.getByte10(), row.getByte11(),
                row.getByte12(), row.getByte13(), row.getByte14(), row.getByte15()};
        return String.join("", java.util.Arrays.copyOfRange(b, from, to));
    }

    @Test
    public void vfoFrequencyIsStoredOrRejected() {
        FreqModelFrag vfo = page(FreqModelFrag.class);
        IconEditClearView freq = type(vfo, R.id.et_A_freq, "146.52");
        assertFalse(freq.isHasError());
        // 146.52 is stored one decimal digit a byte, 1, 4, 6, 5, 2, with zeros filling out eight
        // digits.
        assertEquals("0104060502000000", bytes(Variables.channelDataMap.get(32768), 0, 8));

        // Out of range, then off the 5 Hz step: an error and the stored digits stay.
        type(vfo, R.id.et_A_freq, "600");
        assertTrue(freq.isHasError());
        type(vfo, R.id.et_A_freq, "146.52001");
        assertTrue(freq.isHasError());
        // After the rejected input the page reports its data as invalid, while the last good
        // digits stay in the row.
        assertFalse(vfo.isRightData());
        assertEquals("0104060502000000", bytes(Variables.channelDataMap.get(32768), 0, 8));
        // A letter never reaches a frequency.
        assertEquals("14.5", typeKeys(freq, "14x.5"));
        assertTrue(freq.isHasError());
        // A phone whose locale writes a decimal comma stores the same digits.
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // A default-locale number format would write a comma under Locale.GERMANY; the finally
            // restores the old default even if typing throws, so later tests are unaffected.
            type(vfo, R.id.et_A_freq, "145.5");
        } finally {
            java.util.Locale.setDefault(locale);
        }
        assertEquals("0104050500000000", bytes(Variables.channelDataMap.get(32768), 0, 8));
    }

    @Test
    public void vfoSquelchListsAndSwitchesAreStored() {
        FreqModelFrag vfo = page(FreqModelFrag.class);
        type(vfo, R.id.iecv_A_receive_mute, "D023N");
        type(vfo, R.id.iecv_A_transmit_mute, "67");
        // Bytes 8 and 9 hold the receive code and bytes 10 and 11 the transmit tone, 67 as 0670.
        assertEquals("80230670", bytes(Variables.channelDataMap.get(32768), 8, 12));
        // A short DCS code is matched to the list entry; a tone out of range is refused.
        IconEditClearView mute = type(vfo, R.id.iecv_A_receive_mute, "D23I");
        assertEquals("D023I", mute.getInputView().getText().toString());
        // Compare D023N, stored as 8023, with D023I here, stored as c023: the last letter changes
        // the first byte.
        assertEquals("c023", bytes(Variables.channelDataMap.get(32768), 8, 10));
        type(vfo, R.id.iecv_A_receive_mute, "300");
        assertTrue(mute.isHasError());
        // A tone that begins with a digit stays a number; a code begins with a letter.
        assertEquals("6", typeKeys(mute, "6a"));
        assertEquals("D023N", typeKeys(mute, "D023N"));

        // Row 2 of the power list stores 02 in byte 0 of row 32784, not in the frequency's row
        // 32768.
        click(vfo, R.id.tv_A_power);
        pick(2);
        assertEquals("02", Variables.channelDataMap.get(32784).getByte00());
        // The busy-lockout switch sets byte 13 of VFO A's row to 01.
        click(vfo, R.id.sbtn_A_busy_lockout);
        assertEquals("01", Variables.channelDataMap.get(32768).getByte13());
    }

    @Test
    public void aChannelIsChosenAndEdited() {
        ChannelInfoFrag channel = page(ChannelInfoFrag.class);
        // Choosing row 1 of the channel list sets currChannelNum to 1; the edits below land in
        // rows 32 and 48.
        click(channel, R.id.tv_channel);
        pick(1);
        assertEquals(1, Variables.currChannelNum);

        type(channel, R.id.et_channel_freq, "145.5");
        type(channel, R.id.et_channel_receive_mute, "D754N");
        type(channel, R.id.et_channel_name, "中继");
        assertEquals("0104050500000000", bytes(Variables.channelDataMap.get(32), 0, 8));
        assertEquals("8754", bytes(Variables.channelDataMap.get(32), 8, 10));
        // The two-character name takes four bytes from byte 4 of row 48 and ff pads the rest,
        // leaving twelve bytes for a name.
        assertEquals("d6d0bcccffffffffffffffff", bytes(Variables.channelDataMap.get(48), 4, 16));
        assertEquals("中继", Variables.channelNameList.get(1));
        // Leaving the field pads the frequency to its five decimals.
        assertEquals("145.50000", ((IconEditClearView) view(channel, R.id.et_channel_freq)).getInputView().getText().toString());

        // Thirteen bytes do not fit the name; an empty frequency empties the channel.
        assertTrue(type(channel, R.id.et_channel_name, "ABCDEFGHIJKLM").isHasError());
        assertFalse(channel.isRightData());
        type(channel, R.id.et_channel_freq, "");
        // An empty frequency resets bytes 0 to 7 of row 32 to ff.
        assertEquals("ffffffffffffffff", bytes(Variables.channelDataMap.get(32), 0, 8));
    }

    @Test
    public void dtmfCodesAreStoredOneSymbolAByte() {
        OptionalFeaturesFrag optional = page(OptionalFeaturesFrag.class);
        // The DTMF code field is the second child of ll_dtmf.
        IconEditClearView code = (IconEditClearView) ((ViewGroup) view(optional, R.id.ll_dtmf)).getChildAt(1);
        code.getInputView().setText("12A*#");
        // One symbol a byte: 1 and 2 as 01 and 02, A as 0a, * as 0e and # as 0f; the same code
        // also reaches entry 0 of dtmfDataList.
        assertEquals("01020a0e0f", bytes(Variables.channelDataMap.get(0xA020), 0, 5));
        assertEquals("0a", Variables.dtmfDataList.get(0).getByte02());

        code.getInputView().setText("12E");
        // E is refused, so the field errors, the page reports invalid data and the stored bytes
        // keep the last good code.
        assertTrue(code.isHasError());
        assertFalse(optional.isRightData());
        assertEquals("01020a0e0f", bytes(Variables.channelDataMap.get(0xA020), 0, 5));
    }

    @Test
    public void clearAndFactoryDefaultRebuildThePages() {
        CaseFrag caseFrag = page(CaseFrag.class);
        // Clear writes ff through the channel rows and empties the channel page's frequency field.
        click(caseFrag, R.id.tv_empty);
        assertEquals("ff", Variables.channelDataMap.get(0).getByte00());
        IconEditClearView freq = (IconEditClearView) view(page(ChannelInfoFrag.class), R.id.et_channel_freq);
        assertEquals("", freq.getInputView().getText().toString());
        // The VFOs keep a valid default.
        assertEquals("01", Variables.channelDataMap.get(32768).getByte00());
        // A frequency typed into the empty channel gives it a factory channel's record.
        type(page(ChannelInfoFrag.class), R.id.et_channel_freq, "145.5");
        // Row 0 gets the typed frequency followed by zeros, and row 16 zeros in bytes 0 to 3 with
        // ff after, as a factory channel has; the receive squelch then shows OFF.
        assertEquals("01040505000000000000000000000000", bytes(Variables.channelDataMap.get(0), 0, 16));
        assertEquals("00000000ffffffffffffffffffffffff", bytes(Variables.channelDataMap.get(16), 0, 16));
        assertEquals("OFF", ((IconEditClearView) view(page(ChannelInfoFrag.class), R.id.et_channel_receive_mute)).getInputView().getText().toString());

        // The freq view taken before this click still shows the new value, so factory default
        // refills the existing fields rather than replacing the page.
        click(caseFrag, R.id.tv_factory_default);
        assertEquals("435.00000", freq.getInputView().getText().toString());
        assertEquals("0403050002050000", bytes(Variables.channelDataMap.get(32), 0, 8));
        // VFO B's 435 MHz lies in both of YF-6800's ranges, so it is VHF, as the VFO page stores it.
        assertEquals("00", Variables.channelDataMap.get(32816).getByte02());
    }
}
