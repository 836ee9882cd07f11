package com.dorreren.kdhRadio;


import com.dorreren.kdhRadio.bean.DataByteBean;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.fragment.CaseFrag;
import com.dorreren.kdhRadio.fragment.HomePageFrag;
import com.dorreren.kdhRadio.fragment.YF6800.ChannelInfoFrag;
import com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag;
import com.dorreren.kdhRadio.libinterphone.InterphoneUtil;
import com.lib.vinson.widget.IconEditClearView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import radio.RadioDevice;
import radio.RadioGattShadow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;

/**
 * Runs read and write against the RadioDevice behind the GATT shadow and checks the pages, the
 * memory and the progress dialog afterwards. Some tests swap in a device subclass that records
 * requests and alters answers, to cover a wrong key, a reply the app passes over and a silent
 * radio whose timeout reloads home. The last two tests call InterphoneUtil directly, for key
 * generation and for splitting one block answer into rows.
 */
public class TransferTest extends AppTesting {

    private static String text(IconEditClearView view) {
        return view.getInputView().getText().toString();
    }

    @Test
    public void readShowsWhatTheRadioHolds() {
        byte[] memory = RadioGattShadow.radio.getMemory();
        // The digits 4, 3, 8, 5 at address 0 are channel 0's frequency, 1, 4, 6, 5, 2 at 32768 VFO
        // A's, and the GBK name goes from byte 4 of row 16; all are placed before launch.
        System.arraycopy(new byte[]{4, 3, 8, 5, 0, 0, 0, 0}, 0, memory, 0, 8);
        byte[] name = "中继A".getBytes(Charset.forName("GBK"));
        System.arraycopy(name, 0, memory, 16 + 4, name.length);
        System.arraycopy(new byte[]{1, 4, 6, 5, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 0, memory, 32768, 16);
        launch();
        connect();

        activity.read();
        // 500 ms lets the whole read finish; the app then shows the case tab and closes its
        // progress dialog.
        idle(500);

        assertNotNull(page(CaseFrag.class));
        assertEquals("中继A", Variables.channelNameList.get(0));
        assertEquals("438.50000", text((IconEditClearView) view(page(ChannelInfoFrag.class), R.id.et_channel_freq)));
        assertEquals("146.52000", text((IconEditClearView) view(page(FreqModelFrag.class), R.id.et_A_freq)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void writeSendsTheCaseBlockByBlock() {
        launch();
        connect();
        showTab(1);
        type(page(FreqModelFrag.class), R.id.et_A_freq, "146.52");
        // Sets the last byte of the last row, address 46335, so the check below proves the write
        // reaches the end of memory.
        Variables.channelDataMap.get(46336 - 16).setByte15("5a");

        activity.write();
        idle(500);

        byte[] memory = RadioGattShadow.radio.getMemory();
        assertArrayEquals(new byte[]{1, 4, 6, 5, 2, 0, 0, 0}, java.util.Arrays.copyOfRange(memory, 32768, 32776));
        assertEquals(0x5a, memory[46335]);
        // Address 0 still holds 04 from the factory default loaded at launch.
        assertEquals(4, memory[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noAnswerTimesOutAndReloadsHome() throws InterruptedException {
        launch();
        HomePageFrag home = page(HomePageFrag.class);

        activity.read();
        // Without connect() nothing answers; the real sleep lets the transfer's timer, which runs
        // off the looper, reach its timeout before idle runs the posted reload.
        Thread.sleep(2300);
        idle(50);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(home, page(HomePageFrag.class));
    }

    @Test
    public void aWrongKeyStopsTheTransferAtTheSerial() throws InterruptedException {
        final List<byte[]> received = new ArrayList<>();
        RadioGattShadow.radio = new RadioDevice() {
            @Override
            public synchronized List<byte[]> receive(byte[] data) {
                received.add(data);
                List<byte[]> answers = super.receive(data);
                if (received.size() == 1) {
                    // Flipping the low bit of the first answer's first byte spoils the first
                    // reply, after which the app sends no further request.
                    answers.get(0)[0] ^= 1;
                }
                return answers;
            }
        };
        launch();
        connect();

        activity.read();
        idle(1000);
        assertEquals(1, received.size());

        // The timeout then ends the transfer.
        Thread.sleep(2300);
        idle(50);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReplyWithHexLettersIsPassedOverAndTheHandshakeResent() {
        final List<byte[]> received = new ArrayList<>();
        RadioGattShadow.radio = new RadioDevice() {
            @Override
            public synchronized List<byte[]> receive(byte[] data) {
                received.add(data);
                // The second request gets the single byte 0x0a; the read is expected to pass over
                // it, resend the handshake and still finish on the case tab.
                if (received.size() == 2) {
                    List<byte[]> answers = new ArrayList<>();
                    answers.add(new byte[]{0x0a});
                    return answers;
                }
                return super.receive(data);
            }
        };
        launch();
        connect();

        activity.read();
        idle(1500);

        assertNotNull(page(CaseFrag.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTwoKeysDifferAndAreNeverAPendingLength() {
        // For the serial 0 to 7 both generators must give 16-character keys that differ.
        byte[] serial = {0, 1, 2, 3, 4, 5, 6, 7};
        String key = InterphoneUtil.generateSecretKey(serial);
        String keyNew = InterphoneUtil.generateSecretKey_new(serial);
        assertNotEquals(key, keyNew);
        assertEquals(16, key.length());
        assertEquals(16, keyNew.length());
    }

    @Test
    public void aBlockAnswerFillsFourRowsFromItsAddress() {
        // The answer starts with the four header bytes 52 00 40 40, then 64 data bytes counting 00
        // to 3f follow.
        StringBuilder answer = new StringBuilder("52004040");
        for (int i = 0; i < 64; i++) {
            answer.append(String.format("%02x", i));
        }
        HashMap<Integer, DataByteBean> rows = InterphoneUtil.setData(0x40, answer.toString());

        // setData splits the 64 data bytes into four 16-byte rows keyed 0x40, 0x50, 0x60 and 0x70,
        // starting at the given address.
        assertEquals(4, rows.size());
        assertEquals("00", rows.get(0x40).getByte00());
        assertEquals("0f", rows.get(0x40).getByte15());
        assertEquals("10", rows.get(0x50).getByte00());
        assertEquals("3f", rows.get(0x70).getByte15());
    }
}
