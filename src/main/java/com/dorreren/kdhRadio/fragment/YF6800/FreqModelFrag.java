/*
 * Edits the frequency settings of two radio channels, A and B, as hex byte strings kept in the
 * shared Variables.channelDataMap. onCreateView inflates the layout once, binds the views, builds
 * one list dialog, attaches the text listeners and then fills every control from the map through
 * setData. After that, each edit writes straight back into the map. Text listeners check and
 * encode frequency, offset and squelch values, switch and dialog callbacks patch single hex digits
 * or flag elements, and FreqDiffFilter shapes offset typing. Entries 32768 and 32784 back channel
 * A, entries 32800 and 32816 back channel B, and isRightData reports whether any input field shows
 * an error.
 */
package com.dorreren.kdhRadio.fragment.YF6800;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadio.R;
import com.dorreren.kdhRadio.bean.DataByteBean;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.libinterphone.InterphoneUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class FreqModelFrag extends Fragment {
    /**
     * Root view kept across onCreateView calls, so the views, listeners and dialog are built once
     * per fragment instance and later calls return this same view.
     */
    private View inflate;
    /**
     * One dialog serves every list-picker control of both channels; its entries are reloaded on
     * each click, and editView tells its callback which control the selection belongs to.
     */
    private ListViewDialog mDialog;

    //左
    private SwitchButton mSbtn_A_FreqBand;  //频段选择
    /**
     * Text inputs that are checked while typing; their error state is what isRightData reads.
     */
    private IconEditClearView mEt_A_Freq; //频率
    private IconEditClearView mEt_A_FreqDiff; //频差
    private IconEditClearView mTv_A_ReceiveMute; //接收静噪
    private IconEditClearView mTv_A_TransmitMute; //发射静噪
    /**
     * Tappable text controls that open the list dialog and show the choice decoded from the byte
     * map by setData.
     */
    private TextView mTv_A_FreqDiffD; //频差D
    private TextView mTv_A_SignalCode; //信令码选择
    private TextView mTv_A_StepFreq; //步长设置
    private TextView mTv_A_Power; //功率
    private TextView mTv_A_Scramble; //加密
    /**
     * Switches whose changes OnSwitchBtnChangeListener writes back into the byte map as a flag
     * element or a whole byte.
     */
    private SwitchButton mSbtn_A_Band; //窄带/宽带
    private SwitchButton mSbtn_A_Encryption; //加密
    private SwitchButton mSbtn_A_Busylockout; //繁忙锁定

    //右
    private SwitchButton mSbtn_B_FreqBand;  //频段选择
    private IconEditClearView mEt_B_Freq; //频率
    private IconEditClearView mEt_B_FreqDiff; //频差
    private IconEditClearView mTv_B_ReceiveMute; //接收静噪
    private IconEditClearView mTv_B_TransmitMute; //发射静噪
    private TextView mTv_B_FreqDiffD; //频差D
    private TextView mTv_B_SignalCode; //信令码选择
    private TextView mTv_B_StepFreq; //步长设置
    private TextView mTv_B_Power; //功率
    private TextView mTv_B_Scramble; //加密
    private SwitchButton mSbtn_B_Band; //窄带/宽带
    private SwitchButton mSbtn_B_Encryption; //加密
    private SwitchButton mSbtn_B_Busylockout; //繁忙锁定


    /**
     * Set by OnClickListener to the tapped view; the dialog callback switches on its id, so a tap
     * must come before any selection is handled.
     */
    private View editView; //展示listView的view
    /**
     * Reused list of dialog labels; the dialog callback reads the picked label back by position,
     * so it must not change between the click that filled it and the selection.
     */
    private ArrayList<String> datas;

    /**
     * The framework recreates fragments through a public no-argument constructor, so no state is
     * passed in here.
     */
    public FreqModelFrag() {
    }

    /**
     * 判断是否正确验证了输入值
     */
    public boolean isRightData() {
        // Dropping focus first lets each field's lost-focus handling, such as the zero padding in
        // onFocusChange, run before the error flags are read. Only the eight text inputs are
        // checked, because the list and switch controls carry no error state.
        isClearFocus();
        return !mEt_A_Freq.isHasError() && !mEt_A_FreqDiff.isHasError() && !mTv_A_ReceiveMute.isHasError()
                && !mTv_A_TransmitMute.isHasError() && !mEt_B_Freq.isHasError() && !mEt_B_FreqDiff.isHasError()
                && !mTv_B_ReceiveMute.isHasError() && !mTv_B_TransmitMute.isHasError();
    }

    /**
     * 清除所有输入框焦点
     */
    private void isClearFocus() {
        mEt_A_Freq.getInputView().clearFocus();
        mEt_A_FreqDiff.getInputView().clearFocus();
        mTv_A_ReceiveMute.getInputView().clearFocus();
        mTv_A_TransmitMute.getInputView().clearFocus();
        mEt_B_Freq.getInputView().clearFocus();
        mEt_B_FreqDiff.getInputView().clearFocus();
        mTv_B_ReceiveMute.getInputView().clearFocus();
        mTv_B_TransmitMute.getInputView().clearFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard keeps setup from running again when the view is requested a second time, which
        // would otherwise rebind every listener and reload the controls from the map.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_freq_yf6800, null);
            // initUI has to run first because the later steps use the view fields it assigns;
            // setData runs last so the controls end up showing the stored bytes.
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    /**
     * Attaches one listener to each of the eight text inputs. Channels A and B share the same
     * rules, with A writing to entries 32768 and 32784 and B writing to entries 32800 and 32816.
     */
    private void initListener() {
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone dot cannot be parsed as a number, so it is reported as
                // an error and nothing is written to the map.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            // Checks a typed frequency and, if it is accepted, stores it one digit per byte. The
            // band byte is written before the step check, so a value inside a band but off the
            // step still updates the band byte while the field shows an error.
            private void notEmpty(String freqString) {
                Double freq = Double.valueOf(freqString);
                // A value in the VHF range writes band 0 into byte02 of entry 32784, and one in
                // the UHF range writes band 1. Anything outside both ranges stops here with an
                // error.
                if (freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(0)); // VHF
                } else if (freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(1)); // UHF
                } else {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }

                // The fifth decimal must be 0 or 5. For example, 145.12345 becomes 14512345, which
                // divides by 5, while 145.12341 becomes 14512341 and is rejected.
                if (InterphoneUtil.getDouble(freq * 100000) % 5 != 0) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }

                // The pattern with US symbols always uses a dot and five fractional digits,
                // whatever the device locale. For values below 1000 it pads to three integer
                // digits, so eight digits remain once the dot is removed. For example, 145.125
                // becomes "145.12500", then "14512500".
                DecimalFormat df = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
                char[] chars = df.format(freq).replace(".", "").toCharArray();
                // Each digit becomes its own byte string with a leading zero, with byte00 holding
                // the first digit. So 145.125 is stored as 01 04 05 01 02 05 00 00.
                Variables.channelDataMap.get(32768).setByte07("0"+String.valueOf(chars[7]));
                Variables.channelDataMap.get(32768).setByte06("0"+String.valueOf(chars[6]));
                Variables.channelDataMap.get(32768).setByte05("0"+String.valueOf(chars[5]));
                Variables.channelDataMap.get(32768).setByte04("0"+String.valueOf(chars[4]));
                Variables.channelDataMap.get(32768).setByte03("0"+String.valueOf(chars[3]));
                Variables.channelDataMap.get(32768).setByte02("0"+String.valueOf(chars[2]));
                Variables.channelDataMap.get(32768).setByte01("0"+String.valueOf(chars[1]));
                Variables.channelDataMap.get(32768).setByte00("0"+String.valueOf(chars[0]));

                // The error is cleared only after both the range and step checks pass and the
                // digits have been stored.
                mEt_A_Freq.clearError();
            }

            // The 5 passed on focus loss matches the five fractional digits of the stored
            // frequency format and of setReservedDecimal(3, 5).
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //修复当数据为个位数时自动补零
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }
        });

        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone dot shows the allowed offset range as the error and leaves
                // the stored offset unchanged.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo("0-999.995");
                } else {
                    notEmpty(s);
                }
            }

            // Accepts offsets from 0 to 999.995 whose third decimal is 0 or 5. For example, 12.345
            // gives 12345, which divides by 5, while 12.341 gives 12341 and is rejected.
            private void notEmpty(CharSequence s) {
                Double freqDiff = Double.valueOf(s.toString());
                if (freqDiff >= 0 && freqDiff <= 999.995) {
                    if (InterphoneUtil.getDouble(freqDiff * 1000) % 5 != 0) {
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05K_multiples));
                        return;
                    }

                    // The pattern "000.000" leaves six digits once the dot is removed. An offset
                    // of 5 becomes "005.000" and is stored as 00 00 05 00 00 00 in byte04 to
                    // byte09 of entry 32784.
                    DecimalFormat df = new DecimalFormat("000.000", new DecimalFormatSymbols(Locale.US));
                    char[] chars = df.format(Double.valueOf(s.toString())).replace(".", "").toCharArray();
                    Variables.channelDataMap.get(32784).setByte04("0"+String.valueOf(chars[0]));
                    Variables.channelDataMap.get(32784).setByte05("0"+String.valueOf(chars[1]));
                    Variables.channelDataMap.get(32784).setByte06("0"+String.valueOf(chars[2]));
                    Variables.channelDataMap.get(32784).setByte07("0"+String.valueOf(chars[3]));
                    Variables.channelDataMap.get(32784).setByte08("0"+String.valueOf(chars[4]));
                    Variables.channelDataMap.get(32784).setByte09("0"+String.valueOf(chars[5]));
                    // byte10 is set to 00 with every stored offset.
                    Variables.channelDataMap.get(32784).setByte10("00");
                    mEt_A_FreqDiff.setErrorInfo("");
                } else {
                    mEt_A_FreqDiff.setErrorInfo("0-999.995");
                }
            }

            // The 3 matches the three fractional digits of the offset format and the three-decimal
            // limit in FreqDiffFilter.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //修复当数据为个位数时自动补零
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 3);
                }
            }
        });

        // Same checks and encoding as channel A's frequency, except the band byte goes to entry
        // 32816 and the eight digits go to entry 32800.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String freqString) {
                Double freq = Double.valueOf(freqString);
                if (freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax) {
                    // The band byte for channel B lives in byte02 of entry 32816.
                    Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(0)); // VHF
                } else if (freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(1)); // UHF
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }

                if (InterphoneUtil.getDouble(freq * 100000) % 5 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }

                DecimalFormat df = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
                char[] chars = df.format(freq).replace(".", "").toCharArray();
                Variables.channelDataMap.get(32800).setByte07("0"+String.valueOf(chars[7]));
                Variables.channelDataMap.get(32800).setByte06("0"+String.valueOf(chars[6]));
                Variables.channelDataMap.get(32800).setByte05("0"+String.valueOf(chars[5]));
                Variables.channelDataMap.get(32800).setByte04("0"+String.valueOf(chars[4]));
                Variables.channelDataMap.get(32800).setByte03("0"+String.valueOf(chars[3]));
                Variables.channelDataMap.get(32800).setByte02("0"+String.valueOf(chars[2]));
                Variables.channelDataMap.get(32800).setByte01("0"+String.valueOf(chars[1]));
                Variables.channelDataMap.get(32800).setByte00("0"+String.valueOf(chars[0]));

                mEt_B_Freq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //修复当数据为个位数时自动补零
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
                }
            }
        });

        // Same rules as channel A's offset, except the six digits and byte10 go to entry 32816.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_FreqDiff.setErrorInfo("0-999.995");
                } else {
                    notEmpty(s);
                }
            }

            private void notEmpty(CharSequence s) {
                Double freqDiff = Double.valueOf(s.toString());
                if (freqDiff >= 0 && freqDiff <= 999.995) {
                    if (InterphoneUtil.getDouble(freqDiff * 1000) % 5 != 0) {
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05K_multiples));
                        return;
                    }

                    DecimalFormat df = new DecimalFormat("000.000", new DecimalFormatSymbols(Locale.US));
                    char[] chars = df.format(Double.valueOf(s.toString())).replace(".", "").toCharArray();
                    Variables.channelDataMap.get(32816).setByte04("0"+String.valueOf(chars[0]));
                    Variables.channelDataMap.get(32816).setByte05("0"+String.valueOf(chars[1]));
                    Variables.channelDataMap.get(32816).setByte06("0"+String.valueOf(chars[2]));
                    Variables.channelDataMap.get(32816).setByte07("0"+String.valueOf(chars[3]));
                    Variables.channelDataMap.get(32816).setByte08("0"+String.valueOf(chars[4]));
                    Variables.channelDataMap.get(32816).setByte09("0"+String.valueOf(chars[5]));
                    Variables.channelDataMap.get(32816).setByte10("00");
                    mEt_B_FreqDiff.setErrorInfo("");
                } else {
                    mEt_B_FreqDiff.setErrorInfo("0-999.995");
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //修复当数据为个位数时自动补零
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 3);
                }
            }
        });

        // Channel A's receive squelch is stored in byte08 and byte09 of entry 32768. Three forms
        // are accepted: a code starting with D and ending with N or I, a number from 60 to 259.9,
        // or OFF. Anything else, including empty text, shows the squelch-range error.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(32768);
                if (!TextUtils.isEmpty(s)) {
                    // The matched code is written back into the field only when the typed text is
                    // not already a list entry. Once the field holds an entry, the replacement is
                    // not repeated.
                    if (s.toString().startsWith("D")
                            && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        //数字模拟转换匹配
                        String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_A_ReceiveMute.setInputInfo(simulateMute);
                        }
                        mTv_A_ReceiveMute.clearError();
                        // The encoded squelch is split after its first two characters: the first
                        // pair goes to byte08 and the rest to byte09.
                        simulateMute = InterphoneUtil.parseDecimalMute(simulateMute);
                        dataByteBean.setByte08(simulateMute.substring(0, 2));
                        dataByteBean.setByte09(simulateMute.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double value = Double.valueOf(s.toString());
                        if (value >= 60 && value <= 259.9) {
                            mTv_A_ReceiveMute.clearError();
                            String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte08(decimalMute.substring(0, 2));
                            dataByteBean.setByte09(decimalMute.substring(2));
                        } else {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(s.toString(), "OFF")){
                        // OFF is encoded as two zero bytes.
                        mTv_A_ReceiveMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                    } else {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The 1 passed on focus loss matches the single decimal allowed by
                // setReservedDecimal(3, 1) in initUI.
                if (!hasFocus) {
                    //修复当数据为个位数时自动补零
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
                }
            }
        });

        // Same rules as the receive squelch, but channel A's transmit squelch goes to byte10 and
        // byte11 of entry 32768.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(32768);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D")
                            && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_A_TransmitMute.setInputInfo(simulateMute);
                        }
                        mTv_A_TransmitMute.clearError();
                        simulateMute = InterphoneUtil.parseDecimalMute(simulateMute);
                        dataByteBean.setByte10(simulateMute.substring(0, 2));
                        dataByteBean.setByte11(simulateMute.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double value = Double.valueOf(s.toString());
                        if (value >= 60 && value <= 259.9) {
                            mTv_A_TransmitMute.clearError();
                            String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte10(decimalMute.substring(0, 2));
                            dataByteBean.setByte11(decimalMute.substring(2));
                        } else {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(s.toString(), "OFF")){
                        mTv_A_TransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
                    } else {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //修复当数据为个位数时自动补零
                    InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
                }
            }
        });

        // Channel B's receive squelch follows the same rules and writes byte08 and byte09 of entry
        // 32800.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(32800);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D")
                            && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_B_ReceiveMute.setInputInfo(simulateMute);
                        }
                        mTv_B_ReceiveMute.clearError();
                        simulateMute = InterphoneUtil.parseDecimalMute(simulateMute);
                        dataByteBean.setByte08(simulateMute.substring(0, 2));
                        dataByteBean.setByte09(simulateMute.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double value = Double.valueOf(s.toString());
                        if (value >= 60 && value <= 259.9) {
                            mTv_B_ReceiveMute.clearError();
                            String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte08(decimalMute.substring(0, 2));
                            dataByteBean.setByte09(decimalMute.substring(2));
                        } else {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(s.toString(), "OFF")){
                        mTv_B_ReceiveMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                    } else {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //修复当数据为个位数时自动补零
                    InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
                }
            }
        });

        // Channel B's transmit squelch follows the same rules and writes byte10 and byte11 of
        // entry 32800.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(32800);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D")
                            && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_B_TransmitMute.setInputInfo(simulateMute);
                        }
                        mTv_B_TransmitMute.clearError();
                        simulateMute = InterphoneUtil.parseDecimalMute(simulateMute);
                        dataByteBean.setByte10(simulateMute.substring(0, 2));
                        dataByteBean.setByte11(simulateMute.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double value = Double.valueOf(s.toString());
                        if (value >= 60 && value <= 259.9) {
                            mTv_B_TransmitMute.clearError();
                            String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte10(decimalMute.substring(0, 2));
                            dataByteBean.setByte11(decimalMute.substring(2));
                        } else {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(s.toString(), "OFF")){
                        mTv_B_TransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
                    } else {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //修复当数据为个位数时自动补零
                    InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
                }
            }
        });
    }

    /**
     * 读取 Variables.channelDataMap 数据到UI
     */
    public void setData() {
        // Decodes both channels from the byte map into the controls, reversing the encoding done
        // by the text listeners, the switches and the dialog callback. Every byte is parsed as
        // hex, so a null or non-hex byte string throws NumberFormatException here.
        DataByteBean a_dataByteBean = Variables.channelDataMap.get(32768);
        DataByteBean a_channelDataBean = Variables.channelDataMap.get(32784);

        //频段
        boolean band = Integer.parseInt(a_channelDataBean.getByte02(), 16) != 0;
        mSbtn_A_FreqBand.setChecked(band);

        double freq = 0;
        double freqDiff = 0;
        //频率 byte 0-7
        StringBuilder freqBuilder = new StringBuilder();
        // Each byte's hex value is appended as decimal text, three before the dot and five after.
        // So 01 04 05 01 02 05 00 00 rebuilds "145.12500".
        freqBuilder.append(Integer.parseInt(a_dataByteBean.getByte00(), 16));
        freqBuilder.append(Integer.parseInt(a_dataByteBean.getByte01(), 16));
        freqBuilder.append(Integer.parseInt(a_dataByteBean.getByte02(), 16));
        freqBuilder.append(".");
        freqBuilder.append(Integer.parseInt(a_dataByteBean.getByte03(), 16));
        freqBuilder.append(Integer.parseInt(a_dataByteBean.getByte04(), 16));
        freqBuilder.append(Integer.parseInt(a_dataByteBean.getByte05(), 16));
        freqBuilder.append(Integer.parseInt(a_dataByteBean.getByte06(), 16));
        freqBuilder.append(Integer.parseInt(a_dataByteBean.getByte07(), 16));
        freq = Double.valueOf(freqBuilder.toString());
        // The rebuilt text is shown only when it falls inside the UHF or VHF range; otherwise the
        // field is set empty.
        mEt_A_Freq.setInputInfo((freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax
                || freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax) ? freqBuilder.toString() : "");

        //频差
        StringBuilder freqDiffBuilder = new StringBuilder();
        // The offset is rebuilt the same way from byte04 to byte09 of entry 32784, so 00 00 05 00
        // 00 00 gives "005.000".
        freqDiffBuilder.append(Integer.parseInt(a_channelDataBean.getByte04(), 16));
        freqDiffBuilder.append(Integer.parseInt(a_channelDataBean.getByte05(), 16));
        freqDiffBuilder.append(Integer.parseInt(a_channelDataBean.getByte06(), 16));
        freqDiffBuilder.append(".");
        freqDiffBuilder.append(Integer.parseInt(a_channelDataBean.getByte07(), 16));
        freqDiffBuilder.append(Integer.parseInt(a_channelDataBean.getByte08(), 16));
        freqDiffBuilder.append(Integer.parseInt(a_channelDataBean.getByte09(), 16));
        DecimalFormat df = new DecimalFormat("000.000", new DecimalFormatSymbols(Locale.US));
        freqDiff = Double.valueOf(freqDiffBuilder.toString());
        // Zero is shown as "0". Any other value is formatted with three integer and three
        // fractional digits, for example "005.000".
        mEt_A_FreqDiff.setInputInfo(freqDiff == 0.0 ? "0" : df.format(freqDiff));

        //A接收静噪
        StringBuilder a_receiveBuilder = new StringBuilder();
        // The two squelch bytes are joined as raw hex text, reversing the two-character split in
        // the squelch listeners, and parseHexMute turns them into display text.
        a_receiveBuilder.append(a_dataByteBean.getByte08()); // byte-08
        a_receiveBuilder.append(a_dataByteBean.getByte09()); // byte-09
        String receiveMute = InterphoneUtil.parseHexMute(a_receiveBuilder.toString());
        mTv_A_ReceiveMute.setInputInfo(receiveMute);

        //发射静噪
        StringBuilder a_transmitBuilder = new StringBuilder();
        a_transmitBuilder.append(a_dataByteBean.getByte10()); // byte-10
        a_transmitBuilder.append(a_dataByteBean.getByte11()); // byte-11
        String transmitMute = InterphoneUtil.parseHexMute(a_transmitBuilder.toString());
        mTv_A_TransmitMute.setInputInfo(transmitMute);

        //繁忙锁定
        boolean checked = Integer.parseInt(a_dataByteBean.getByte13(), 16) != 0;
        mSbtn_A_Busylockout.setChecked(checked);

        //信令码频差
        int[] b2d_byte14 = MathUtil.hex2BinaryInt(a_dataByteBean.getByte14());
        // A null decode stops here with an exception before any element is read.
        Objects.requireNonNull(b2d_byte14);

        String string = "";

        //频差
        if (b2d_byte14[4] == 1) { //+频差
            string = "+";
        } else if (b2d_byte14[5] == 1) { //-频差
            string = "-";
        } else { //频差关闭
            string = getString(R.string.off);
        }
        mTv_A_FreqDiffD.setText(string);

        //信令码
        StringBuilder sb = new StringBuilder();
        // Elements 3 down to 0 are read as a binary number and 1 is added, because the dialog
        // lists codes 1 to 15 at positions 0 to 14. A stored digit 2 is therefore shown as 3.
        sb.append(b2d_byte14[3]);
        sb.append(b2d_byte14[2]);
        sb.append(b2d_byte14[1]);
        sb.append(b2d_byte14[0]);
        string = String.valueOf(Integer.parseInt(sb.toString(), 2) + 1);
        mTv_A_SignalCode.setText(string);

        //功率
        if (a_channelDataBean.getByte00().charAt(1) == '2') { //低功率
            mTv_A_Power.setText(getString(R.string.low_power));
        } else if (a_channelDataBean.getByte00().charAt(1) == '1'){ //中功率
            mTv_A_Power.setText(getString(R.string.mid_power));
        } else { //高功率
            mTv_A_Power.setText(getString(R.string.high_power));
        }

        //加密
        if (a_channelDataBean.getByte00().charAt(0) != '0') { //加密值不为 0
            mTv_A_Scramble.setText(getString(R.string.scramble) + String.valueOf(a_channelDataBean.getByte00().charAt(0)));
        } else { //关闭加密
            mTv_A_Scramble.setText(getString(R.string.off));
        }

        // byte01 of entry 32784 is a flag byte. Unlike byte14, a null decode here is tolerated and
        // just leaves both switches as they were.
        int[] a_flags = MathUtil.hex2BinaryInt(a_channelDataBean.getByte01());
        if (a_flags != null) {
            //加密
            if (a_flags[5] == 0 && a_flags[4] == 0) {
                mSbtn_A_Encryption.setChecked(false);
            } else {
                mSbtn_A_Encryption.setChecked(true);
            }

            //宽窄带
            if (a_flags[6] == 0) { //宽带
                mSbtn_A_Band.setChecked(false);
            } else { //窄带
                mSbtn_A_Band.setChecked(true);
            }
        }

        //步长
        string = InterphoneUtil.getStepFreqName(Integer.parseInt(a_channelDataBean.getByte03(), 16));
        mTv_A_StepFreq.setText(string);

        // Channel B repeats every step above using entries 32800 and 32816, reusing the local
        // builders and the offset formatter.
        DataByteBean b_dataByteBean = Variables.channelDataMap.get(32800);
        DataByteBean b_channelDataBean = Variables.channelDataMap.get(32816);
        //频段
        band = Integer.parseInt(b_channelDataBean.getByte02(), 16) != 0;
        mSbtn_B_FreqBand.setChecked(band);

        //频率 byte 0-7
        freqBuilder = new StringBuilder();
        freqBuilder.append(Integer.parseInt(b_dataByteBean.getByte00(), 16));
        freqBuilder.append(Integer.parseInt(b_dataByteBean.getByte01(), 16));
        freqBuilder.append(Integer.parseInt(b_dataByteBean.getByte02(), 16));
        freqBuilder.append(".");
        freqBuilder.append(Integer.parseInt(b_dataByteBean.getByte03(), 16));
        freqBuilder.append(Integer.parseInt(b_dataByteBean.getByte04(), 16));
        freqBuilder.append(Integer.parseInt(b_dataByteBean.getByte05(), 16));
        freqBuilder.append(Integer.parseInt(b_dataByteBean.getByte06(), 16));
        freqBuilder.append(Integer.parseInt(b_dataByteBean.getByte07(), 16));
        freq = Double.valueOf(freqBuilder.toString());
        mEt_B_Freq.setInputInfo((freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax
                || freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax) ? freqBuilder.toString() : "");

        //频差
        freqDiffBuilder = new StringBuilder();
        freqDiffBuilder.append(Integer.parseInt(b_channelDataBean.getByte04(), 16));
        freqDiffBuilder.append(Integer.parseInt(b_channelDataBean.getByte05(), 16));
        freqDiffBuilder.append(Integer.parseInt(b_channelDataBean.getByte06(), 16));
        freqDiffBuilder.append(".");
        freqDiffBuilder.append(Integer.parseInt(b_channelDataBean.getByte07(), 16));
        freqDiffBuilder.append(Integer.parseInt(b_channelDataBean.getByte08(), 16));
        freqDiffBuilder.append(Integer.parseInt(b_channelDataBean.getByte09(), 16));
        freqDiff = Double.valueOf(freqDiffBuilder.toString());
        mEt_B_FreqDiff.setInputInfo(freqDiff != 0.0 ? df.format(freqDiff) : "0");

        //B接收静噪
        StringBuilder b_receiveBuilder = new StringBuilder();
        b_receiveBuilder.append(b_dataByteBean.getByte08()); // byte-08
        b_receiveBuilder.append(b_dataByteBean.getByte09()); // byte-09
        receiveMute = InterphoneUtil.parseHexMute(b_receiveBuilder.toString());
        mTv_B_ReceiveMute.setInputInfo(receiveMute);

        //B发射静噪
        StringBuilder b_transmitBuilder = new StringBuilder();
        b_transmitBuilder.append(b_dataByteBean.getByte10()); // byte-10
        b_transmitBuilder.append(b_dataByteBean.getByte11()); // byte-11
        transmitMute = InterphoneUtil.parseHexMute(b_transmitBuilder.toString());
        mTv_B_TransmitMute.setInputInfo(transmitMute);

        //繁忙锁定
        checked = Integer.parseInt(b_dataByteBean.getByte13(), 16) != 0;
        mSbtn_B_Busylockout.setChecked(checked);

        //信令码频差
        b2d_byte14 = MathUtil.hex2BinaryInt(b_dataByteBean.getByte14());
        Objects.requireNonNull(b2d_byte14);

        string = "";

        //频差
        if (b2d_byte14[4] == 1) { //+频差
            string = "+";
        } else if (b2d_byte14[5] == 1) { //-频差
            string = "-";
        } else { //频差关闭
            string = getString(R.string.off);
        }
        mTv_B_FreqDiffD.setText(string);

        //信令码
        sb = new StringBuilder();
        sb.append(b2d_byte14[3]);
        sb.append(b2d_byte14[2]);
        sb.append(b2d_byte14[1]);
        sb.append(b2d_byte14[0]);
        string = String.valueOf(Integer.parseInt(sb.toString(), 2) + 1);
        mTv_B_SignalCode.setText(string);

        //功率
        if (b_channelDataBean.getByte00().charAt(1) == '2') { //低功率
            mTv_B_Power.setText(getString(R.string.low_power));
        } else if (b_channelDataBean.getByte00().charAt(1) == '1'){ //中功率
            mTv_B_Power.setText(getString(R.string.mid_power));
        } else { //高功率
            mTv_B_Power.setText(getString(R.string.high_power));
        }

        //加密
        if (b_channelDataBean.getByte00().charAt(0) != '0') { //加密值不为 0
            mTv_B_Scramble.setText(getString(R.string.scramble) + String.valueOf(b_channelDataBean.getByte00().charAt(0)));
        } else { //关闭加密
            mTv_B_Scramble.setText(getString(R.string.off));
        }

        int[] b_flags = MathUtil.hex2BinaryInt(b_channelDataBean.getByte01());
        if (b_flags != null) {
            //加密
            if (b_flags[5] == 0 && b_flags[4] == 0) {
                mSbtn_B_Encryption.setChecked(false);
            } else {
                mSbtn_B_Encryption.setChecked(true);
            }

            //宽窄带
            if (b_flags[6] == 0) { //宽带
                mSbtn_B_Band.setChecked(false);
            } else { //窄带
                mSbtn_B_Band.setChecked(true);
            }
        }

        //步长
        string = InterphoneUtil.getStepFreqName(Integer.parseInt(b_channelDataBean.getByte03(), 16));
        mTv_B_StepFreq.setText(string);
    }

    /**
     * Looks up every view, sets input limits and attaches the click and switch listeners.
     * initListener and setData depend on these fields being assigned first.
     */
    private void initUI() {
        // Created here because every click clears and refills it.
        datas = new ArrayList<>();
        //左
        mSbtn_A_FreqBand = inflate.findViewById(R.id.sbtn_A_freq_band); //频段
        mEt_A_Freq = inflate.findViewById(R.id.et_A_freq); //频率
        mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff); //频差
        mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute); //A接收静噪
        mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute); //A发射静噪
        mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d); //频差D
        mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code); //信令码
        mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq); //步长
        mTv_A_Power = inflate.findViewById(R.id.tv_A_power); //功率
        mTv_A_Scramble = inflate.findViewById(R.id.tv_A_scramble); //加密
        mSbtn_A_Band = inflate.findViewById(R.id.sbtn_A_band); //窄带/宽带
        mSbtn_A_Encryption = inflate.findViewById(R.id.sbtn_A_encryption); //加密
        mSbtn_A_Busylockout = inflate.findViewById(R.id.sbtn_A_busy_lockout); //繁忙锁定

        //右
        mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band); //频段
        mEt_B_Freq = inflate.findViewById(R.id.et_B_freq); //频率
        mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff); //频差
        mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute); //B接收静噪
        mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute); //B发射静噪
        mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d); //频差D
        mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code); //信令码
        mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq); //步长
        mTv_B_Power = inflate.findViewById(R.id.tv_B_power); //功率
        mTv_B_Scramble = inflate.findViewById(R.id.tv_B_scramble); //加密
        mSbtn_B_Band = inflate.findViewById(R.id.sbtn_B_band); //窄带/宽带
        mSbtn_B_Encryption = inflate.findViewById(R.id.sbtn_B_encryption); //加密
        mSbtn_B_Busylockout = inflate.findViewById(R.id.sbtn_B_busy_lockout); //繁忙锁定

        mEt_A_Freq.setSeletionEnd();
        // The limits 3 and 5 match the three integer and five fractional digits of the stored
        // frequency format.
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // Offset fields use FreqDiffFilter instead, which caps them at three integer and three
        // fractional digits.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());
        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        // The limits 3 and 1 fit the 60 to 259.9 squelch range with one decimal. The autocomplete
        // offers the same list the squelch dialog shows.
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // Each view gets its own listener instance, but all instances share the fragment's
        // editView, datas and mDialog. The most recent tap therefore decides what the dialog
        // selection updates.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Power.setOnClickListener(new OnClickListener());
        mTv_A_Scramble.setOnClickListener(new OnClickListener());
        mSbtn_A_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_Encryption.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_Busylockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_Power.setOnClickListener(new OnClickListener());
        mTv_B_Scramble.setOnClickListener(new OnClickListener());
        mSbtn_B_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_Encryption.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_Busylockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * 开关监听器
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        /**
         * Handles the switches of both channels by view id. Both channels' flag bytes are decoded
         * on every call, and the call ends if either decode is null, so a switch of one channel
         * also depends on the other channel's byte01. Band and encryption set one element of the
         * flag array and re-encode it into byte01, while busy lockout writes 01 or 00 to byte13.
         */
        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            DataByteBean a_channelDataBean = Variables.channelDataMap.get(32784);
            DataByteBean b_channelDataBean = Variables.channelDataMap.get(32816);
            int[] a_flags = MathUtil.hex2BinaryInt(a_channelDataBean.getByte01());
            int[] b_flags = MathUtil.hex2BinaryInt(b_channelDataBean.getByte01());
            if (a_flags == null || b_flags == null) {
                return;
            }

            switch (v.getId()) {
                case R.id.sbtn_A_band: //宽窄带
                    // Element 6 follows the band switch. binaryInt2Hex with 2 re-encodes the whole
                    // array as a two-digit byte, keeping the other flag elements as read.
                    a_flags[6] = mSbtn_A_Band.isChecked() ? 1 : 0;
                    a_channelDataBean.setByte01(MathUtil.binaryInt2Hex(a_flags, 2));
                    break;
                case R.id.sbtn_A_encryption: //加密
                    // Only element 4 is written; element 5 keeps the value it was read with.
                    a_flags[4] = mSbtn_A_Encryption.isChecked() ? 1 : 0;
                    a_channelDataBean.setByte01(MathUtil.binaryInt2Hex(a_flags, 2));
                    break;
                case R.id.sbtn_A_busy_lockout: //繁忙锁定
                    if (mSbtn_A_Busylockout.isChecked()) {
                        Variables.channelDataMap.get(32768).setByte13("01");
                    } else {
                        Variables.channelDataMap.get(32768).setByte13("00");
                    }
                    break;
                case R.id.sbtn_B_band: //宽窄带
                    b_flags[6] = mSbtn_B_Band.isChecked() ? 1 : 0;
                    b_channelDataBean.setByte01(MathUtil.binaryInt2Hex(b_flags, 2));
                    break;
                case R.id.sbtn_B_encryption: //加密
                    b_flags[4] = mSbtn_B_Encryption.isChecked() ? 1 : 0;
                    b_channelDataBean.setByte01(MathUtil.binaryInt2Hex(b_flags, 2));
                    break;
                case R.id.sbtn_B_busy_lockout: //繁忙锁定
                    if (mSbtn_B_Busylockout.isChecked()) {
                        Variables.channelDataMap.get(32800).setByte13("01");
                    } else {
                        Variables.channelDataMap.get(32800).setByte13("00");
                    }
                    break;
            }
        }
    }

    /**
     * 点击事件类
     */
    class OnClickListener implements View.OnClickListener {

        /**
         * Records the tapped view and loads the matching entries into the dialog. Squelch pickers
         * load the squelch list directly, so their selection is read back from that list. The
         * other pickers load datas, whose order sets the code each position stores.
         */
        @Override
        public void onClick(View v) {
            editView = v;
            // Clearing first keeps labels from the previous picker out of this one.
            datas.clear();
            switch (v.getId()) {
                case R.id.iv_A_receive_mute: //A接收静噪
                case R.id.iv_A_transmit_mute: //A发射静噪
                case R.id.iv_B_receive_mute: //B接收静噪
                case R.id.iv_B_transmit_mute: //B发射静噪
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_freq_diff_d: //A频差
                case R.id.tv_B_freq_diff_d: //B频差
                    // Position 0 is off, 1 is plus and 2 is minus; the position itself becomes the
                    // first hex digit of byte14.
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code: //A信令码
                case R.id.tv_B_signal_code: //B信令码
                    // Fifteen labels, 1 to 15, at positions 0 to 14; the position, not the label,
                    // is what gets stored.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq: //A步长
                case R.id.tv_B_step_freq: //B步长
                    // Step names in stepFreqs order; the chosen position is stored in byte03.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_power: //A功率
                case R.id.tv_B_power: //B功率
                    datas.clear();
                    // The order high, mid, low gives positions 0, 1, 2, the same digits setData
                    // decodes into a power level.
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.mid_power));
                    datas.add(getString(R.string.low_power));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_scramble: //A加密
                case R.id.tv_B_scramble: //B加密
                    datas.clear();
                    // Off sits at position 0 and scramble 1 to 8 at positions 1 to 8, so the
                    // position equals the scramble digit that gets stored.
                    datas.add(getString(R.string.off));
                    for (int i = 1; i < 9; i++) {
                        datas.add(getString(R.string.scramble) + String.valueOf(i));
                    }
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }

    /**
     * Builds the shared list dialog. Its callback uses editView to decide which control and which
     * map byte the chosen position updates.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean a_dataByteBean = Variables.channelDataMap.get(32768);
                DataByteBean a_channelDataBean = Variables.channelDataMap.get(32784);
                DataByteBean b_dataByteBean = Variables.channelDataMap.get(32800);
                DataByteBean b_channelDataBean = Variables.channelDataMap.get(32816);
                // editView must already have been set by OnClickListener. The squelch cases read
                // the squelch list by position, and all other cases read datas.
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute: { //A接收静噪
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        // The chosen entry is encoded and split as in the squelch text listeners:
                        // the first two characters go to byte08 and the rest to byte09.
                        String muteString = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        a_dataByteBean.setByte08(muteString.substring(0, 2));
                        a_dataByteBean.setByte09(muteString.substring(2));
                        break;
                    }
                    case R.id.iv_A_transmit_mute: { //A 发射静噪
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String muteString = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        a_dataByteBean.setByte10(muteString.substring(0, 2));
                        a_dataByteBean.setByte11(muteString.substring(2));
                        break;
                    }
                    case R.id.iv_B_receive_mute: { //B接收静噪
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String muteString = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        b_dataByteBean.setByte08(muteString.substring(0, 2));
                        b_dataByteBean.setByte09(muteString.substring(2));
                        break;
                    }
                    case R.id.iv_B_transmit_mute: { //B 发射静噪
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String muteString = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        b_dataByteBean.setByte10(muteString.substring(0, 2));
                        b_dataByteBean.setByte11(muteString.substring(2));
                        break;
                    }
                    case R.id.tv_A_freq_diff_d: { //A频差
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        // The position becomes the new first hex digit and the second digit is
                        // kept. Picking minus at position 2 over "05" stores "25".
                        a_dataByteBean.setByte14(position + a_dataByteBean.getByte14().substring(1, 2));
                        break;
                    }
                    case R.id.tv_B_freq_diff_d: { //B频差
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        b_dataByteBean.setByte14(position + b_dataByteBean.getByte14().substring(1, 2));
                        break;
                    }
                    case R.id.tv_A_signal_code: //A信令码
                        mTv_A_SignalCode.setText(datas.get(position));
                        // The first digit is kept and the second is replaced by the position in
                        // hex. Code 12 is at position 11, which is "b", so "10" becomes "1b".
                        a_dataByteBean.setByte14(a_dataByteBean.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_power: //A功率
                        mTv_A_Power.setText(datas.get(position));
                        // The scramble digit is kept and the power position becomes the second
                        // digit. Low at position 2 over "30" gives "32".
                        a_channelDataBean.setByte00(a_channelDataBean.getByte00().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_scramble: // A加密
                        mTv_A_Scramble.setText(datas.get(position));

                        // The power digit is kept and the scramble position goes in front of it.
                        // Scramble 3 over "02" gives "32".
                        String s = a_channelDataBean.getByte00().substring(1, 2);
                        a_channelDataBean.setByte00(Integer.toHexString(position) + s);
                        break;
                    case R.id.tv_A_step_freq: //A步长
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The step position is written as byte03 through decimal2Hex, and setData
                        // later passes that value to getStepFreqName.
                        a_channelDataBean.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_signal_code: //B信令码
                        mTv_B_SignalCode.setText(datas.get(position));
                        b_dataByteBean.setByte14(b_dataByteBean.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_power://B功率
                        mTv_B_Power.setText(datas.get(position));
                        b_channelDataBean.setByte00(b_channelDataBean.getByte00().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_scramble://B加密
                        mTv_B_Scramble.setText(datas.get(position));

                        String b_s = b_channelDataBean.getByte00().substring(1, 2);
                        b_channelDataBean.setByte00(Integer.toHexString(position) + b_s);
                        break;
                    case R.id.tv_B_step_freq://B步长
                        mTv_B_StepFreq.setText(datas.get(position));
                        b_channelDataBean.setByte03(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            // Required by the dialog's listener interface; scrolling to the bottom triggers
            // nothing here.
            @Override
            public void onScrollBottom() {
            }
        });
    }

    /**
     * Shapes typing in the offset fields. Returning null keeps the typed text, returning "" drops
     * it, and any other string replaces it. The checks run in order and the first one that returns
     * decides.
     */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText = source.toString();
            String destText = dest.toString();
            if (!Objects.equals(destText, "") && !Objects.equals(sourceText, "")) {
                // Once the field has content, a letter typed after a leading digit is refused.
                // Text that starts with a letter is accepted as typed and skips the number rules
                // below.
                if (Character.isDigit(destText.charAt(0)) && Character.isLetter(sourceText.charAt(0))) {
                    return "";
                } else if (Character.isLetter(destText.charAt(0))) {
                    return null;
                }
            }
            // 删除等特殊字符，直接返回
            if (TextUtils.isEmpty(sourceText)) {
                // An empty source is a deletion, and returning the empty replacement lets the
                // deletion stand.
                return "";
            }
            // 输入框为空时输入小数点，自动补 0
            if (sourceText.equals(".") && dest.length() == 0) {
                // A dot typed into an empty field is turned into "0.".
                return "0.";
            }

            // 0开头添加小数后面自动追加小数点
            if (destText.startsWith("0") && !destText.contains(".") && !sourceText.equals(".")) {
                return "." + sourceText;
            }

            if (destText.contains(".")) { // 小数点后最多3位，且只允许一个小数点
                // dend minus the dot index counts the characters from the dot up to the edit
                // point. For "12.345" with the edit at the end, 6 − 2 = 4, so a fourth decimal is
                // refused, as is any second dot.
                if (dend - destText.indexOf(".") >= 4 || sourceText.equals(".")) {
                    return "";
                }
            } else {
                // 整数部分满3位时自动追加小数点
                if (destText.length() == 3 && !sourceText.equals(".")) {
                    return "." + sourceText;
                }
            }
            // Any other input is accepted unchanged.
            return null;
        }
    }

}
