/*
 * Edits the current channel in Variables.channelDataMap in place: each field's text listener
 * checks the input and, when valid, writes the matching bytes at once, while setCurrChannelData
 * fills the fields from those bytes. onCreateView builds the view once: initUI sets input limits,
 * initDialog and initListener attach handlers, then setChannelData fills the channel picker and
 * setCurrChannelData shows channel Variables.currChannelNum. Picking a channel changes
 * Variables.currChannelNum and reloads the fields. isRightData lets a caller check that no field
 * shows an error before the data is used.
 */
package com.dorreren.kdhRadio.fragment.YF6800;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.dorreren.kdhRadio.R;
import com.dorreren.kdhRadio.bean.DataByteBean;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.libinterphone.InterphoneUtil;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Channel page: channel i is the 32-byte record at i*32. The first row holds the frequency (one
 * decimal digit a byte in byte00-07) and the squelch codes (byte08-09 receive, byte10-11 transmit)
 * as the VFO rows do; the second row holds the band in byte02 and the name in byte04-15 (GBK,
 * "ff" padding).
 */
public class ChannelInfoFrag extends Fragment {
    private View inflate;
    private ListViewDialog mDialog;

    private TextView mTv_Channel; //信道选择
    private IconEditClearView mEt_Freq; //频率
    private IconEditClearView mEt_ReceiveMute; //接收静噪
    private IconEditClearView mEt_TransmitMute; //发射静噪
    private IconEditClearView mEt_Name; //信道名称

    /**
     * Picker labels, one per channel, so a dialog position equals a channel index.
     */
    private final ArrayList<String> datas = new ArrayList<>();

    /**
     * 判断是否正确验证了输入值
     */
    public boolean isRightData() {
        // Clearing focus first fires each field's focus-loss handler, such as the frequency's zero
        // repair, before the error flags are read.
        mEt_Freq.getInputView().clearFocus();
        mEt_ReceiveMute.getInputView().clearFocus();
        mEt_TransmitMute.getInputView().clearFocus();
        mEt_Name.getInputView().clearFocus();
        // True only when none of the four fields currently shows an error.
        return !mEt_Freq.isHasError() && !mEt_ReceiveMute.isHasError() && !mEt_TransmitMute.isHasError() && !mEt_Name.isHasError();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_yf6800, null);
            initUI();
            initDialog();
            initListener();
            setChannelData();
            setCurrChannelData();
        }
        return inflate;
    }

    private void initUI() {
        mTv_Channel = inflate.findViewById(R.id.tv_channel);
        mEt_Freq = inflate.findViewById(R.id.et_channel_freq);
        mEt_ReceiveMute = inflate.findViewById(R.id.et_channel_receive_mute);
        mEt_TransmitMute = inflate.findViewById(R.id.et_channel_transmit_mute);
        mEt_Name = inflate.findViewById(R.id.et_channel_name);

        mEt_Freq.setSeletionEnd();
        // The 3 and 5 line up with the stored frequency format "000.00000", three integer and five
        // decimal digits.
        mEt_Freq.setReservedDecimal(3, 5, null);
        mEt_ReceiveMute.setSeletionEnd();
        // Squelch tones take one decimal, as in 88.5; onFocusChange of MuteListener repairs with
        // the same 1.
        mEt_ReceiveMute.setReservedDecimal(3, 1, null);
        mEt_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mEt_TransmitMute.setSeletionEnd();
        mEt_TransmitMute.setReservedDecimal(3, 1, null);
        mEt_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mEt_Name.setSeletionEnd();
    }

    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), getString(R.string.choose_channel));
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // currChannelNum is set before setCurrChannelData, which reads the record at
                // currChannelNum*32.
                Variables.currChannelNum = position;
                mTv_Channel.setText(datas.get(position));
                setCurrChannelData();
            }

            @Override
            public void onScrollBottom() {
            }
        });
        mTv_Channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.setDataList(datas);
            }
        });
    }

    private void initListener() {
        mEt_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Channel 3's first row is key 96 and its second row key 112; the map needs both
                // keys for every channel.
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                // An empty frequency is an empty channel.
                if (TextUtils.isEmpty(s)) {
                    // Sixteen "f" characters split into eight "ff" bytes, so byte00 becomes "ff"
                    // and the channel reads as empty.
                    setFreqDigits(dataByteBean, "ffffffffffffffff");
                    mEt_Freq.clearError();
                    return;
                }
                // A lone "." is caught here because Double.valueOf would not parse it.
                if (TextUtils.equals(".", s)) {
                    mEt_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                double freq = Double.valueOf(s.toString());
                // Both ranges are inclusive; on this or any later error return the stored bytes
                // keep their last valid value.
                if (!(freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax)
                        && !(freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax)) {
                    mEt_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // As on the VFO page, the fifth decimal may only be 0 or 5.
                if (InterphoneUtil.getDouble(freq * 100000) % 5 != 0) {
                    mEt_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }
                StringBuilder digits = new StringBuilder();
                // 145.125 formats as "145.12500", loses its point to "14512500", and each digit
                // gains a leading '0': "0104050102050000", bytes 01 04 05 01 02 05 00 00.
                // Locale.US keeps the separator a '.' so the replace works in every locale.
                for (char c : new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US)).format(freq).replace(".", "").toCharArray()) {
                    digits.append('0').append(c);
                }
                // Tested before setFreqDigits overwrites byte00, since afterwards it is no longer
                // "ff".
                boolean isNewChannel = TextUtils.equals(dataByteBean.getByte00(), "ff");
                setFreqDigits(dataByteBean, digits.toString());
                DataByteBean bandBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                if (isNewChannel) {
                    // A new channel starts as InterphoneUtil.defaultNewData makes one: squelch OFF, other bytes 00.
                    dataByteBean.setByte12("00");
                    dataByteBean.setByte13("00");
                    dataByteBean.setByte14("00");
                    dataByteBean.setByte15("00");
                    bandBean.setByte00("00");
                    bandBean.setByte01("00");
                    bandBean.setByte03("00");
                    mEt_ReceiveMute.setInputInfo("OFF");
                    mEt_TransmitMute.setInputInfo("OFF");
                }
                // As on the VFO page, VHF is tested first.
                bandBean.setByte02(MathUtil.decimal2Hex(freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax ? 0 : 1));
                mEt_Freq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Repairs with 5 places, the decimal count of the stored format.
                    InterphoneUtil.isRepairZero(mEt_Freq, 5);
                }
            }
        });
        // One listener class serves both squelch fields; the flag picks bytes 08-09 or 10-11 of
        // the first row.
        mEt_ReceiveMute.setOnIconEditClearListener(new MuteListener(mEt_ReceiveMute, true));
        mEt_TransmitMute.setOnIconEditClearListener(new MuteListener(mEt_TransmitMute, false));
        mEt_Name.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                Charset gbk = Charset.forName("GBK");
                // At most 12 GBK bytes.
                if (!gbk.newEncoder().canEncode(s) || s.toString().getBytes(gbk).length > 12) {
                    mEt_Name.setErrorInfo(getString(R.string.name_scope));
                    return;
                }
                // "CH1" encodes as 43 48 31, giving "434831", padded with nine "ff" to
                // "434831ffffffffffffffffff", 24 characters for bytes 04-15.
                StringBuilder hex = new StringBuilder(MathUtil.bytesToHexFun1(s.toString().getBytes(gbk)));
                while (hex.length() < 24) {
                    hex.append("ff");
                }
                DataByteBean nameBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                nameBean.setByte04(hex.substring(0, 2));
                nameBean.setByte05(hex.substring(2, 4));
                nameBean.setByte06(hex.substring(4, 6));
                nameBean.setByte07(hex.substring(6, 8));
                nameBean.setByte08(hex.substring(8, 10));
                nameBean.setByte09(hex.substring(10, 12));
                nameBean.setByte10(hex.substring(12, 14));
                nameBean.setByte11(hex.substring(14, 16));
                nameBean.setByte12(hex.substring(16, 18));
                nameBean.setByte13(hex.substring(18, 20));
                nameBean.setByte14(hex.substring(20, 22));
                nameBean.setByte15(hex.substring(22, 24));
                mEt_Name.clearError();
                // Only a changed name rewrites the list entry and picker labels; List.set needs an
                // entry already at currChannelNum, since set does not grow the list.
                if (!TextUtils.equals(Variables.channelNameList.get(Variables.currChannelNum), s)) {
                    Variables.channelNameList.set(Variables.currChannelNum, s.toString());
                    setChannelData();
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    /**
     * Callers pass exactly sixteen hex characters; each pair goes to one of byte00 to byte07.
     */
    private void setFreqDigits(DataByteBean dataByteBean, String digits) {
        dataByteBean.setByte00(digits.substring(0, 2));
        dataByteBean.setByte01(digits.substring(2, 4));
        dataByteBean.setByte02(digits.substring(4, 6));
        dataByteBean.setByte03(digits.substring(6, 8));
        dataByteBean.setByte04(digits.substring(8, 10));
        dataByteBean.setByte05(digits.substring(10, 12));
        dataByteBean.setByte06(digits.substring(12, 14));
        dataByteBean.setByte07(digits.substring(14, 16));
    }

    /**
     * Squelch as on the VFO page (OFF, a tone of 60-259.9, a DCS code); empty leaves it unset (ff).
     */
    class MuteListener implements OnIconEditClearListener {
        private final IconEditClearView muteView;
        private final boolean isReceive;

        MuteListener(IconEditClearView muteView, boolean isReceive) {
            this.muteView = muteView;
            this.isReceive = isReceive;
        }

        @Override
        public void OnTextChanged(CharSequence s, int start, int before, int count) {
            String mute;
            if (TextUtils.isEmpty(s)) {
                mute = "ffff";
            } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                //数字模拟转换匹配
                String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                // Typed text not in the squelch list is replaced in the field by the matched form.
                if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                    muteView.setInputInfo(simulateMute);
                }
                // The matched form, not the typed text, is what gets converted to bytes.
                mute = InterphoneUtil.parseDecimalMute(simulateMute);
            } else if (Character.isDigit(s.charAt(0)) && Double.valueOf(s.toString()) >= 60 && Double.valueOf(s.toString()) <= 259.9) {
                mute = InterphoneUtil.parseDecimalMute(s.toString());
            } else if (TextUtils.equals(s.toString(), "OFF")) {
                mute = "0000";
            } else {
                muteView.setErrorInfo(getString(R.string.mute_scope));
                return;
            }
            muteView.clearError();
            // A four-character value such as "1234" splits into "12" for the first byte and "34"
            // for the second.
            DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
            if (isReceive) {
                dataByteBean.setByte08(mute.substring(0, 2));
                dataByteBean.setByte09(mute.substring(2));
            } else {
                dataByteBean.setByte10(mute.substring(0, 2));
                dataByteBean.setByte11(mute.substring(2));
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // One decimal place, matching setReservedDecimal(3, 1) in initUI.
                InterphoneUtil.isRepairZero(muteView, 1);
            }
        }
    }

    /**
     * Fills the channel list from Variables.channelNameList, one entry per channel of the model.
     */
    public void setChannelData() {
        datas.clear();
        for (int i = 0; i < Variables.channelCount; i++) {
            // Channel 0 named "Home" shows as "001  Home"; a channel without a name entry shows
            // only its number, as "005  ".
            datas.add(String.format(Locale.US, "%03d  %s", i + 1, i < Variables.channelNameList.size() ? Variables.channelNameList.get(i) : ""));
        }
        // After the model changes to fewer channels, an out-of-range currChannelNum leaves the
        // label unchanged instead of failing.
        if (Variables.currChannelNum < datas.size()) {
            mTv_Channel.setText(datas.get(Variables.currChannelNum));
        }
    }

    /**
     * Shows the frequency, squelch codes and name of the current channel.
     */
    public void setCurrChannelData() {
        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
        String freq = "";
        // "ff" in byte00 marks an empty channel, which shows an empty frequency field.
        if (!TextUtils.equals(dataByteBean.getByte00(), "ff")) {
            StringBuilder freqBuilder = new StringBuilder();
            // Each byte holds one decimal digit, so "01" "04" "05" parse to 1, 4, 5; the bytes 01
            // 04 05 01 02 05 00 00 show as "145.12500".
            freqBuilder.append(Integer.parseInt(dataByteBean.getByte00(), 16));
            freqBuilder.append(Integer.parseInt(dataByteBean.getByte01(), 16));
            freqBuilder.append(Integer.parseInt(dataByteBean.getByte02(), 16));
            freqBuilder.append(".");
            freqBuilder.append(Integer.parseInt(dataByteBean.getByte03(), 16));
            freqBuilder.append(Integer.parseInt(dataByteBean.getByte04(), 16));
            freqBuilder.append(Integer.parseInt(dataByteBean.getByte05(), 16));
            freqBuilder.append(Integer.parseInt(dataByteBean.getByte06(), 16));
            freqBuilder.append(Integer.parseInt(dataByteBean.getByte07(), 16));
            freq = freqBuilder.toString();
        }
        mEt_Freq.setInputInfo(freq);
        // Receives the same four hex characters MuteListener writes, so "0000" from OFF reads back
        // through parseHexMute.
        mEt_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte08() + dataByteBean.getByte09()));
        mEt_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte10() + dataByteBean.getByte11()));
        // A channel beyond the name list shows an empty name.
        mEt_Name.setInputInfo(Variables.currChannelNum < Variables.channelNameList.size() ? Variables.channelNameList.get(Variables.currChannelNum) : "");
    }
}
