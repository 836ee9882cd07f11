/*
 * Edits the settings of two channels, A and B, held as two-character hex byte strings in four
 * DataByteBean entries of Variables.channelDataMap: keys 32768 and 32784 for A, 32800 and 32816
 * for B. setData decodes those bytes into the views. Text listeners, switch listeners and one
 * shared list dialog write user changes straight back into the same beans, so the map is the state
 * this screen shares with the rest of the program. The frequency, offset and mute fields are
 * checked as they change and set error flags on their views, and isRightData reports whether any
 * flag is still set. The view tree is built once and cached, and initUI has to run before the
 * other setup steps because they all use the views it looks up.
 */
package com.dorreren.kdhRadio.fragment.SHXGT12;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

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

/**
 * Every A field has a B twin with the same rules. A uses beans 32768 and 32784, and B uses beans
 * 32800 and 32816 with the same byte layout, so a change to one half usually needs the same change
 * in the other.
 */
public class FreqModelFrag extends Fragment {

	/**
	 * Root view. It is inflated on the first onCreateView and the same object is returned on every
	 * later call.
	 */
	private View inflate;
	/**
	 * The view whose click last opened the list dialog. onItemClick switches on its id to decide
	 * which byte the chosen position is written to.
	 */
	private View editView;
	private ListViewDialog mDialog;
	/**
	 * Option texts for the dialog, rebuilt on each click. The position of an item is the value
	 * stored into the beans, so the order in which items are added is part of the byte encoding.
	 */
	private ArrayList<String> datas;
	/**
	 * Editable fields that carry their own error flag. The frequency, offset and two mute fields
	 * of each side are the eight that isRightData checks.
	 */
	private IconEditClearView mEt_A_Freq;
	private IconEditClearView mEt_A_FreqDiff;
	private IconEditClearView mTv_A_ReceiveMute;
	private IconEditClearView mTv_A_TransmitMute;
	/**
	 * Text views that show a value picked from the list dialog. Their text comes either from datas
	 * after a pick or from the decoded bytes in setData.
	 */
	private TextView mTv_A_SignalCode;
	private TextView mTv_A_Power;
	private TextView mTv_A_FreqHopping;
	private TextView mTv_A_StepFreq;
	private TextView mTv_A_FreqDiffD;
	private TextView mTv_A_MuteWay;
	private TextView mTv_A_SignalSystem;
	/**
	 * The band switches are only set from data in setData. The busy lockout, band and frequency
	 * hopping switches write one byte each through OnSwitchBtnChangeListener.
	 */
	private SwitchButton mSbtn_A_FreqBand;
	private SwitchButton mSbtn_A_BusyLockout;
	private SwitchButton mSbtn_A_Band;
	private SwitchButton mSbtn_A_FreqHopping;
	private IconEditClearView mTv_A_iecvFreqHopping;
	private SwitchButton mSbtn_B_Band;
	private IconEditClearView mEt_B_Freq;
	private IconEditClearView mEt_B_FreqDiff;
	private IconEditClearView mTv_B_ReceiveMute;
	private IconEditClearView mTv_B_TransmitMute;
	private TextView mTv_B_SignalCode;
	private TextView mTv_B_Power;
	private TextView mTv_B_FreqHopping;
	private TextView mTv_B_StepFreq;
	private TextView mTv_B_FreqDiffD;
	private TextView mTv_B_MuteWay;
	private TextView mTv_B_SignalSystem;
	private SwitchButton mSbtn_B_FreqBand;
	private SwitchButton mSbtn_B_BusyLockout;
	private SwitchButton mSbtn_B_FreqHopping;
	private IconEditClearView mTv_B_iecvFreqHopping;

	// 数据是否合法
	public boolean isRightData() {
		// Focus is cleared first, so a field that is still being edited loses focus before its
		// error flag is read.
		isClearFocus();
		// True only when none of the eight editable fields (frequency, offset, receive mute and
		// transmit mute, for A and for B) carries an error flag.
		return !(mEt_A_Freq.isHasError() || mEt_A_FreqDiff.isHasError() || mTv_A_ReceiveMute.isHasError()
				|| mTv_A_TransmitMute.isHasError() || mEt_B_Freq.isHasError() || mEt_B_FreqDiff.isHasError()
				|| mTv_B_ReceiveMute.isHasError() || mTv_B_TransmitMute.isHasError());
	}

	// 失去焦点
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views and listeners are built only once. On later calls the cached view is returned
		// without setData running again, so changes made to channelDataMap elsewhere only appear
		// after setData is called.
		if (inflate == null) {
			inflate = inflater.inflate(R.layout.frag_freq_shxgt12, null);

			// Order matters: initUI looks up every view that initDialog, initListener and setData
			// then use.
			initUI();
			initDialog();
			initListener();
			setData();
		}

		return inflate;
	}

	private void initListener() {
		// Checks the A frequency on every text change and, when it is valid, encodes it into
		// byte00–byte03 of the 32768 bean and the band into byte09 of the 32784 bean.
		mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(final CharSequence s, int start, int before, int count) {
				// Empty text or a lone "." cannot be parsed as a number, so both only show the
				// allowed ranges as the error.
				if (!TextUtils.isEmpty(s) && !TextUtils.equals(".", s)) {
					notEmpty(s.toString());
				} else {
					mEt_A_Freq.setErrorInfo("108-174,220-260,350-520");
				}
			}

			private void notEmpty(CharSequence s) {
				boolean isA_Freq_Success = false;
				Double A_freq = Double.valueOf(s.toString());
				// The band is chosen by range: 350–520 stores decimal2Hex(0), and 108–174 or
				// 220–260 store decimal2Hex(1). It is written as soon as the range matches, before
				// the step test below, so a value that then fails the step test has already
				// changed the band byte. A value between the ranges, such as 200, leaves the band
				// byte as it was.
				if (A_freq >= 350 && A_freq <= 520) {
					isA_Freq_Success = true;
					Variables.channelDataMap.get(32784).setByte09(MathUtil.decimal2Hex(0)); // A超高频
				} else if ((A_freq >= 108 && A_freq <= 174) || (A_freq >= 220 && A_freq <= 260)) {
					isA_Freq_Success = true;
					Variables.channelDataMap.get(32784).setByte09(MathUtil.decimal2Hex(1)); // A高频
				}
				if (isA_Freq_Success) {
					// 是否为步进的整数倍
					double A_freq_cal = InterphoneUtil.getDouble(A_freq * 100000);
					if (A_freq_cal % 5 == 0) { // 满足整除
						DataByteBean aFreqBean = Variables.channelDataMap.get(32768);
						// The value is formatted to exactly five decimals with US symbols, so the
						// separator is always ".". The dot is then removed, the digits are read as
						// one decimal integer, and that integer is written in hex. Example: 438.5
						// becomes "438.50000", then 43850000, then "29d1910".
						String freqHex = Integer.toHexString(Integer.parseInt(new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US)).format(A_freq).replace(".", "")));
						int lenFreq = freqHex.length();
						// Left-pads to eight hex digits so that the four substrings below always
						// exist; "29d1910" becomes "029d1910".
						if (lenFreq < 8) {
							for (int i = 0; i < 8 - lenFreq; i++) {
								freqHex = "0" + freqHex;
							}
						}
						if (freqHex.length() >= 8) {
							// Bytes are stored low byte first. For "029d1910": byte00 = "10",
							// byte01 = "19", byte02 = "9d", byte03 = "02". setData joins them in
							// the reverse order to rebuild the number.
							aFreqBean.setByte00(freqHex.substring(6, 8));
							aFreqBean.setByte01(freqHex.substring(4, 6));
							aFreqBean.setByte02(freqHex.substring(2, 4));
							aFreqBean.setByte03(freqHex.substring(0, 2));
						}
						mEt_A_Freq.clearError();
					} else {
						mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_0point50_multiples));
					}

				} else {
					mEt_A_Freq.setErrorInfo("108-174,220-260,350-520");
				}

			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// On focus loss the field is passed to InterphoneUtil.isRepairZero with 5, the
					// same decimal count that setReservedDecimal(3, 5) allows for this field.
					InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
				}
			}
		});

		// Checks the A transmit offset and, when it is valid, splits its encoding across the 32768
		// and 32784 beans.
		mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(final CharSequence s, int start, int before, int count) {
				// Same empty and lone-dot guard as the frequency field.
				if (!TextUtils.isEmpty(s) && !TextUtils.equals(".", s)) {
					notEmpty(s);
				} else {
					mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
				}

			}

			private void notEmpty(CharSequence s) {
				Double A_fd = Double.valueOf(s.toString());
				// The offset has to lie in 0–99.95 and, after scaling by 10000, be divisible by 5.
				// 5.5 gives 55000 and passes; 5.5001 gives 55001 and fails.
				if (A_fd >= 0 && A_fd <= 99.95) {
					// 是否为步进的整数倍
					double A_freq_cal = InterphoneUtil.getDouble(A_fd * 10000);
					if (A_freq_cal % 5 == 0) { // 满足整除
						DataByteBean aFreqBean = Variables.channelDataMap.get(32768);
						DataByteBean channelaFreqBean = Variables.channelDataMap.get(32784);
						// Uses four decimals here instead of five. Example: 5.5 becomes "05.5000",
						// then 55000, then hex "d6d8", padded to "0000d6d8".
						String freqHex = Integer.toHexString(Integer.parseInt(new DecimalFormat("00.0000", new DecimalFormatSymbols(Locale.US)).format(A_fd).replace(".", "")));
						int lenFreq = freqHex.length();
						if (lenFreq < 8) {
							for (int i = 0; i < 8 - lenFreq; i++) {
								freqHex = "0" + freqHex;
							}
						}
						if (freqHex.length() >= 8) {
							// The lowest byte ("d8" in the example) goes to byte15 of the 32768
							// bean. The next three ("d6", "00", "00") go to byte00, byte01 and
							// byte02 of the 32784 bean.
							aFreqBean.setByte15(freqHex.substring(6, 8));
							channelaFreqBean.setByte00(freqHex.substring(4, 6));
							channelaFreqBean.setByte01(freqHex.substring(2, 4));
							channelaFreqBean.setByte02(freqHex.substring(0, 2));
						}
						mEt_A_FreqDiff.setErrorInfo("");
					} else {
						mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
					}

				} else {
					mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
				}

			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 6);
				}
			}
		});

		// B frequency: the same range check, step test and low-first encoding as A. It writes the
		// frequency to the 32800 bean and the band to byte09 of the 32816 bean.
		mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(final CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s) && !TextUtils.equals(".", s)) {
					notEmpty(s.toString());
				} else {
					mEt_B_Freq.setErrorInfo("108-174,220-260,350-520");
				}
			}

			private void notEmpty(String s) {
				boolean isB_Freq_Success = false;
				Double B_freq = Double.valueOf(s);
				// As for A, the band byte is written before the step test, and values between the
				// ranges leave it unchanged.
				if (B_freq >= 350 && B_freq <= 520) {
					isB_Freq_Success = true;
					Variables.channelDataMap.get(32816).setByte09(MathUtil.decimal2Hex(0)); // B超高频频段
				} else if ((B_freq >= 108 && B_freq <= 174) || (B_freq >= 220 && B_freq <= 260)) {
					isB_Freq_Success = true;
					Variables.channelDataMap.get(32816).setByte09(MathUtil.decimal2Hex(1)); // B高频频段
				}
				if (isB_Freq_Success) {
					// 是否为步进的整数倍
					double B_freq_cal = InterphoneUtil.getDouble(B_freq * 100000);
					if (B_freq_cal % 5 == 0) { // 满足整除
						DataByteBean bFreqBean = Variables.channelDataMap.get(32800);
						String freqHex = Integer.toHexString(Integer.parseInt(new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US)).format(B_freq).replace(".", "")));
						int lenFreq = freqHex.length();
						if (lenFreq < 8) {
							for (int i = 0; i < 8 - lenFreq; i++) {
								freqHex = "0" + freqHex;
							}
						}
						if (freqHex.length() >= 8) {
							bFreqBean.setByte00(freqHex.substring(6, 8));
							bFreqBean.setByte01(freqHex.substring(4, 6));
							bFreqBean.setByte02(freqHex.substring(2, 4));
							bFreqBean.setByte03(freqHex.substring(0, 2));
						}
						mEt_B_Freq.clearError();
					} else {
						mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_0point50_multiples));
					}

				} else {
					mEt_B_Freq.setErrorInfo("108-174,220-260,350-520");
				}

			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
				}
			}
		});
		// B offset: the same rules as A. The low byte goes to byte15 of 32800, and the other three
		// go to byte00–byte02 of 32816.
		mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(final CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s) && !TextUtils.equals(".", s)) {
					notEmpty(s);
				} else {
					mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
				}

			}

			private void notEmpty(CharSequence s) {
				Double B_fd = Double.valueOf(s.toString());
				if (B_fd >= 0 && B_fd <= 99.95) {
					// 是否为步进的整数倍
					double B_freq_cal = InterphoneUtil.getDouble(B_fd * 10000);
					if (B_freq_cal % 5 == 0) { // 满足整除
						DataByteBean bFreqBean = Variables.channelDataMap.get(32800);
						DataByteBean channelbFreqBean = Variables.channelDataMap.get(32816);
						String freqHex = Integer.toHexString(Integer.parseInt(new DecimalFormat("00.0000", new DecimalFormatSymbols(Locale.US)).format(B_fd).replace(".", "")));
						int lenFreq = freqHex.length();
						if (lenFreq < 8) {
							for (int i = 0; i < 8 - lenFreq; i++) {
								freqHex = "0" + freqHex;
							}
						}
						if (freqHex.length() >= 8) {
							bFreqBean.setByte15(freqHex.substring(6, 8));
							channelbFreqBean.setByte00(freqHex.substring(4, 6));
							channelbFreqBean.setByte01(freqHex.substring(2, 4));
							channelbFreqBean.setByte02(freqHex.substring(0, 2));
						}
						mEt_B_FreqDiff.setErrorInfo("");
					} else {
						mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
					}

				} else {
					mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
				}

			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 6);
				}
			}
		});
		// A receive mute. It accepts a code from the mute list, a number from 60 to 259.9, or
		// "OFF", and stores the result in byte04 and byte05 of the 32768 bean.
		mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean aFreqBean = Variables.channelDataMap.get(32768);
				if (!TextUtils.isEmpty(s)) {
					// Text that starts with "D" and ends with "N" or "I" is treated as a code and
					// mapped with matchSimulateMute. The field text is replaced with the match
					// only when the typed text is not already an entry of getMuteList, so a listed
					// entry stays exactly as typed.
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						String match = InterphoneUtil.matchSimulateMute(s.toString());
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {
							mTv_A_ReceiveMute.setInputInfo(match);
						}
						mTv_A_ReceiveMute.clearError();
						// The bytes are encoded from match, not from the raw text. The first two
						// characters of the parseDecimalMute result become byte04 and the rest
						// becomes byte05.
						String decimalMute = InterphoneUtil.parseDecimalMute(match);
						aFreqBean.setByte04(decimalMute.substring(0, 2));
						aFreqBean.setByte05(decimalMute.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {
						Double A_RM = Double.valueOf(s.toString());
						if (A_RM >= 60 && A_RM <= 259.9) {
							mTv_A_ReceiveMute.clearError();
							String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
							aFreqBean.setByte04(decimalMute.substring(0, 2));
							aFreqBean.setByte05(decimalMute.substring(2));
						} else {
							mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						}
					} else if (TextUtils.equals(s.toString(), "OFF")) {
						mTv_A_ReceiveMute.clearError();
						aFreqBean.setByte04("00");
						aFreqBean.setByte05("00");
					} else {
						mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
					}

				} else {
					mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				}

			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// On focus loss isRepairZero is given 1, the single decimal place that
					// setReservedDecimal(3, 1) allows here.
					InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
				}
			}
		});

		// A transmit mute: the same three accepted forms as receive mute, written to byte06 and
		// byte07 of the 32768 bean.
		mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean aFreqBean = Variables.channelDataMap.get(32768);
				if (!TextUtils.isEmpty(s)) {
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						String match = InterphoneUtil.matchSimulateMute(s.toString());
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {
							mTv_A_TransmitMute.setInputInfo(match);
						}
						mTv_A_TransmitMute.clearError();
						String decimalMute = InterphoneUtil.parseDecimalMute(match);
						aFreqBean.setByte06(decimalMute.substring(0, 2));
						aFreqBean.setByte07(decimalMute.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {
						Double A_TM = Double.valueOf(s.toString());
						if (A_TM >= 60 && A_TM <= 259.9) {
							mTv_A_TransmitMute.clearError();
							String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
							aFreqBean.setByte06(decimalMute.substring(0, 2));
							aFreqBean.setByte07(decimalMute.substring(2));
						} else {
							mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
						}
					} else if (TextUtils.equals(s.toString(), "OFF")) {
						mTv_A_TransmitMute.clearError();
						aFreqBean.setByte06("00");
						aFreqBean.setByte07("00");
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
					InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
				}
			}
		});

		// B receive mute: the same rules, written to byte04 and byte05 of the 32800 bean.
		mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean bFreqBean = Variables.channelDataMap.get(32800);
				if (!TextUtils.isEmpty(s)) {
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						String match = InterphoneUtil.matchSimulateMute(s.toString());
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {
							mTv_B_ReceiveMute.setInputInfo(match);
						}
						mTv_B_ReceiveMute.clearError();
						String decimalMute = InterphoneUtil.parseDecimalMute(match);
						bFreqBean.setByte04(decimalMute.substring(0, 2));
						bFreqBean.setByte05(decimalMute.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {
						Double B_RM = Double.valueOf(s.toString());
						if (B_RM >= 60 && B_RM <= 259.9) {
							mTv_B_ReceiveMute.clearError();
							String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
							bFreqBean.setByte04(decimalMute.substring(0, 2));
							bFreqBean.setByte05(decimalMute.substring(2));
						} else {
							mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						}
					} else if (TextUtils.equals(s.toString(), "OFF")) {
						mTv_B_ReceiveMute.clearError();
						bFreqBean.setByte04("00");
						bFreqBean.setByte05("00");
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
					InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
				}
			}
		});

		// B transmit mute: the same rules, written to byte06 and byte07 of the 32800 bean.
		mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean bFreqBean = Variables.channelDataMap.get(32800);
				if (!TextUtils.isEmpty(s)) {
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						String match = InterphoneUtil.matchSimulateMute(s.toString());
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {
							mTv_B_TransmitMute.setInputInfo(match);
						}
						mTv_B_TransmitMute.clearError();
						String decimalMute = InterphoneUtil.parseDecimalMute(match);
						bFreqBean.setByte06(decimalMute.substring(0, 2));
						bFreqBean.setByte07(decimalMute.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {
						Double B_TM = Double.valueOf(s.toString());
						if (B_TM >= 60 && B_TM <= 259.9) {
							mTv_B_TransmitMute.clearError();
							String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
							bFreqBean.setByte06(decimalMute.substring(0, 2));
							bFreqBean.setByte07(decimalMute.substring(2));
						} else {
							mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
						}
					} else if (TextUtils.equals(s.toString(), "OFF")) {
						mTv_B_TransmitMute.clearError();
						bFreqBean.setByte06("00");
						bFreqBean.setByte07("00");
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
					InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
				}
			}
		});
	}

	/**
	 * Decodes every A and B setting from the four beans into the views, the reverse of the
	 * listeners and the dialog. Each byte is a two-character hex string, and most of them are
	 * parsed with a radix of 16.
	 */
	public void setData() {
		// A相关设置
		DataByteBean aFreqBean = Variables.channelDataMap.get(32768);
		DataByteBean channelaFreqBean = Variables.channelDataMap.get(32784);
		// The band switch is on for any nonzero byte09 of 32784. The frequency listener stores
		// decimal2Hex(1) for the 108–174 and 220–260 ranges and decimal2Hex(0) for 350–520.
		mSbtn_A_FreqBand.setChecked(Integer.parseInt(channelaFreqBean.getByte09(), 16) != 0); // A频道频段
		// Bytes are joined from high to low, which undoes the low-first order: "02"+"9d"+"19"+"10"
		// gives "029d1910", which is 43850000, and inserting a dot after three digits gives
		// "438.50000".
		String a_freqHex = aFreqBean.getByte03() + aFreqBean.getByte02() + aFreqBean.getByte01() + aFreqBean.getByte00();
		StringBuilder a_freqSb = new StringBuilder(String.valueOf(Long.valueOf(a_freqHex, 16)));
		// Three digits or fewer cannot hold three integer digits plus decimals, so the text falls
		// back to "0".
		String a_freq = a_freqSb.length() > 3 ? a_freqSb.insert(3, ".").toString() : "0";
		// An all-"ff" frequency is treated as 0, which lies outside every band.
		Double a_freqValue = Double.valueOf(TextUtils.equals("ffffffff", a_freqHex) ? "0" : a_freq);
		boolean isFreqScopeSuccess = (a_freqValue >= 108 && a_freqValue <= 174) || (a_freqValue >= 220 && a_freqValue <= 260) || (a_freqValue >= 350 && a_freqValue <= 520);
		// The field is left blank only when the value is out of range and byte00 is "ff". An
		// out-of-range value with any other byte00 is shown as decoded.
		if (!isFreqScopeSuccess && TextUtils.equals("ff", aFreqBean.getByte00())) {
			mEt_A_Freq.setInputInfo(""); // A接收频率
		} else {
			mEt_A_Freq.setInputInfo(a_freq); // A接收频率
		}

		// The offset is joined from both beans: byte02, byte01 and byte00 of 32784, then byte15 of
		// 32768.
		String a_freqDiffHex = channelaFreqBean.getByte02() + channelaFreqBean.getByte01() + channelaFreqBean.getByte00() + aFreqBean.getByte15();
		StringBuilder a_freqDiffSb = new StringBuilder(String.valueOf(Long.valueOf(a_freqDiffHex, 16)));
		String a_freqDiff = String.valueOf(a_freqDiffSb);
		// The number of decimal digits decides where the point goes. Six digits give two integer
		// digits (999500 becomes "99.9500"). Five give one (55000 becomes "5.5000"). Fewer give
		// "0." padded with zeros to four decimals (500 becomes "0.0500").
		if (a_freqDiffSb.length() == 6) {
			a_freqDiff = a_freqDiffSb.insert(2, ".").toString();
		} else if (a_freqDiffSb.length() == 5) {
			a_freqDiff = a_freqDiffSb.insert(1, ".").toString();
		} else {
			String complete = "";
			for (int i = 0; i < 4 - a_freqDiffSb.length(); i++) {
				complete += "0";
			}
			a_freqDiff = "0." + complete + a_freqDiff;
		}
		// A high byte starting with "ff" counts as 0 in the range test, but the next check still
		// blanks the field when that byte is exactly "ff".
		Double a_freqDiffValue = Double.valueOf(channelaFreqBean.getByte02().startsWith("ff") ? "0" : a_freqDiff);
		boolean isFreqDiffSuccess = a_freqDiffValue >= 0 && a_freqDiffValue <= 99.95;
		if (isFreqDiffSuccess && !TextUtils.equals("ff", channelaFreqBean.getByte02())) {
			mEt_A_FreqDiff.setInputInfo(a_freqDiff);
		} else {
			mEt_A_FreqDiff.setInputInfo(""); // A接收--发送频率偏差
		}
		// parseHexMute turns the two mute bytes back into display text, the reverse of
		// parseDecimalMute in the mute listeners and the dialog.
		String resultARM = InterphoneUtil.parseHexMute(aFreqBean.getByte04() + aFreqBean.getByte05());// A异频接收静噪哑音
		mTv_A_ReceiveMute.setInputInfo(resultARM);
		String resultATM = InterphoneUtil.parseHexMute(aFreqBean.getByte06() + aFreqBean.getByte07());
		mTv_A_TransmitMute.setInputInfo(resultATM);
		// byte08 is read as hex; the switch writes "01" or "00", and any nonzero value reads
		// as on.
		mSbtn_A_BusyLockout.setChecked(Integer.valueOf(aFreqBean.getByte08(), 16) != 0); // A频道忙锁
		// byte09 is shown as a decimal number. The signal-code dialog offers 0–19 and stores the
		// chosen position, so the position and the shown number agree.
		mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(aFreqBean.getByte09(), 16)));
		// Power: "01" is mid, "02" is low, and anything else is high. This matches the dialog
		// order high, mid, low at positions 0, 1 and 2.
		if (aFreqBean.getByte10().equals("01"))
			mTv_A_Power.setText(getString(R.string.mid_power));
		else if (aFreqBean.getByte10().equals("02"))
			mTv_A_Power.setText(getString(R.string.low_power));
		else
			mTv_A_Power.setText(getString(R.string.high_power));
		// On for any nonzero byte11; the switch listener writes "01" or "00".
		mSbtn_A_Band.setChecked(Integer.valueOf(aFreqBean.getByte11(), 16) != 0);
		// Only "01" to "08" are shown as scramble 1–8. The byte is parsed in base 10, which gives
		// the same result as hex for these eight values. Anything else shows as off, the same as
		// dialog position 0.
		if (aFreqBean.getByte12().equals("01") || aFreqBean.getByte12().equals("02") || aFreqBean.getByte12().equals("03") || aFreqBean.getByte12().equals("04") || aFreqBean.getByte12().equals("05") || aFreqBean.getByte12().equals("06") || aFreqBean.getByte12().equals("07") || aFreqBean.getByte12().equals("08")) {
			String scramble = getString(R.string.scramble);
			mTv_A_FreqHopping.setText(scramble + Integer.parseInt(aFreqBean.getByte12()));
		} else {
			mTv_A_FreqHopping.setText(getString(R.string.off));
		}
		// byte13 is a hex index into the step names. The step dialog stores the position picked
		// from InterphoneUtil.stepFreqs.
		mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(aFreqBean.getByte13(), 16)));

		// Offset direction: "01" is +, "02" is -, and anything else is off, in the dialog order
		// off, +, -.
		if (aFreqBean.getByte14().equals("01"))
			mTv_A_FreqDiffD.setText("+");
		else if (aFreqBean.getByte14().equals("02"))
			mTv_A_FreqDiffD.setText("-");
		else
			mTv_A_FreqDiffD.setText(R.string.off);

		// The mute way is stored in byte03 of 32784: "01" and "02" select ways 1 and 2, and
		// anything else selects way 0, in the same order the dialog lists them.
		if (channelaFreqBean.getByte03().equals("01"))
			mTv_A_MuteWay.setText(R.string.channel_mute_way_1);
		else if (channelaFreqBean.getByte03().equals("02"))
			mTv_A_MuteWay.setText(R.string.channel_mute_way_2);
		else
			mTv_A_MuteWay.setText(R.string.channel_mute_way_0);

		// Frequency hopping is byte04 of 32784 and is on for any nonzero value.
		mSbtn_A_FreqHopping.setChecked(Integer.valueOf(channelaFreqBean.getByte04(), 16) != 0);
		// The signal system is byte10 of 32784, with the same rule: "01", "02", anything else.
		if (channelaFreqBean.getByte10().equals("01"))
			mTv_A_SignalSystem.setText(R.string.channel_signal_system_1);
		else if (channelaFreqBean.getByte10().equals("02"))
			mTv_A_SignalSystem.setText(R.string.channel_signal_system_2);
		else
			mTv_A_SignalSystem.setText(R.string.channel_signal_system_0);

		// B相关设置
		DataByteBean bFreqBean = Variables.channelDataMap.get(32800);
		// The B half repeats the A decoding on the 32800 and 32816 beans.
		DataByteBean channelbFreqBean = Variables.channelDataMap.get(32816);
		mSbtn_B_FreqBand.setChecked(Integer.parseInt(channelbFreqBean.getByte09(), 16) != 0); // B频道频段
		String b_freqHex = bFreqBean.getByte03() + bFreqBean.getByte02() + bFreqBean.getByte01() + bFreqBean.getByte00();
		StringBuilder b_freqSb = new StringBuilder(String.valueOf(Long.valueOf(b_freqHex, 16)));
		String b_freq = b_freqSb.length() > 3 ? b_freqSb.insert(3, ".").toString() : "0";
		Double b_freqValue = Double.valueOf(TextUtils.equals("ffffffff", b_freqHex) ? "0" : b_freq);
		boolean isBfreqSuccess = (b_freqValue >= 108 && b_freqValue <= 174) || (b_freqValue >= 220 && b_freqValue <= 260) || (b_freqValue >= 350 && b_freqValue <= 520);
		if (!isBfreqSuccess && TextUtils.equals("ff", bFreqBean.getByte00())) {
			mEt_B_Freq.setInputInfo(""); // B接收频率
		} else {
			mEt_B_Freq.setInputInfo(b_freq); // B接收频率
		}

		// Same two-bean offset layout as A: byte02 to byte00 of 32816, then byte15 of 32800.
		String b_freqDiffHex = channelbFreqBean.getByte02() + channelbFreqBean.getByte01() + channelbFreqBean.getByte00() + bFreqBean.getByte15();
		StringBuilder b_freqDiffSb = new StringBuilder(String.valueOf(Long.valueOf(b_freqDiffHex, 16)));
		String b_freqDiff = String.valueOf(b_freqDiffSb);
		if (b_freqDiffSb.length() == 6) {
			b_freqDiff = b_freqDiffSb.insert(2, ".").toString();
		} else if (b_freqDiffSb.length() == 5) {
			b_freqDiff = b_freqDiffSb.insert(1, ".").toString();
		} else {
			String complete = "";
			for (int i = 0; i < 4 - b_freqDiffSb.length(); i++) {
				complete += "0";
			}
			b_freqDiff = "0." + complete + b_freqDiff;
		}
		Double b_freqDiffValue = Double.valueOf(channelbFreqBean.getByte02().startsWith("ff") ? "0" : b_freqDiff);
		boolean isBfreqDiffSuccess = b_freqDiffValue >= 0 && b_freqDiffValue <= 99.95;
		if (isBfreqDiffSuccess && !TextUtils.equals("ff", channelbFreqBean.getByte02())) {
			mEt_B_FreqDiff.setInputInfo(b_freqDiff);
		} else {
			mEt_B_FreqDiff.setInputInfo(""); // B接收--发送频率偏差
		}
		String resultBRM = InterphoneUtil.parseHexMute(bFreqBean.getByte04() + bFreqBean.getByte05());
		mTv_B_ReceiveMute.setInputInfo(resultBRM);
		String resultBTM = InterphoneUtil.parseHexMute(bFreqBean.getByte06() + bFreqBean.getByte07());
		mTv_B_TransmitMute.setInputInfo(resultBTM);
		mSbtn_B_BusyLockout.setChecked(Integer.valueOf(bFreqBean.getByte08(), 16) != 0); // B频道忙锁
		mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(bFreqBean.getByte09(), 16)));
		if (bFreqBean.getByte10().equals("01"))
			mTv_B_Power.setText(getString(R.string.mid_power));
		else if (bFreqBean.getByte10().equals("02"))
			mTv_B_Power.setText(getString(R.string.low_power));
		else
			mTv_B_Power.setText(getString(R.string.high_power));
		mSbtn_B_Band.setChecked(Integer.valueOf(bFreqBean.getByte11(), 16) != 0);
		if (bFreqBean.getByte12().equals("01") || bFreqBean.getByte12().equals("02") || bFreqBean.getByte12().equals("03") || bFreqBean.getByte12().equals("04") || bFreqBean.getByte12().equals("05") || bFreqBean.getByte12().equals("06") || bFreqBean.getByte12().equals("07") || bFreqBean.getByte12().equals("08")) {
			String scramble = getString(R.string.scramble);
			mTv_B_FreqHopping.setText(scramble + Integer.parseInt(bFreqBean.getByte12()));
		} else {
			mTv_B_FreqHopping.setText(getString(R.string.off));
		}
		mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(bFreqBean.getByte13(), 16)));

		if (bFreqBean.getByte14().equals("01"))
			mTv_B_FreqDiffD.setText("+");
		else if (bFreqBean.getByte14().equals("02"))
			mTv_B_FreqDiffD.setText("-");
		else
			mTv_B_FreqDiffD.setText(R.string.off);
		if (channelbFreqBean.getByte03().equals("01"))
			mTv_B_MuteWay.setText(R.string.channel_mute_way_1);
		else if (channelbFreqBean.getByte03().equals("02"))
			mTv_B_MuteWay.setText(R.string.channel_mute_way_2);
		else
			mTv_B_MuteWay.setText(R.string.channel_mute_way_0);

		mSbtn_B_FreqHopping.setChecked(Integer.valueOf(channelbFreqBean.getByte04(), 16) != 0);
		if (channelbFreqBean.getByte10().equals("01"))
			mTv_B_SignalSystem.setText(R.string.channel_signal_system_1);
		else if (channelbFreqBean.getByte10().equals("02"))
			mTv_B_SignalSystem.setText(R.string.channel_signal_system_2);
		else
			mTv_B_SignalSystem.setText(R.string.channel_signal_system_0);
	}

	/**
	 * Looks up every view from the cached root, sets the input rules and attaches the listeners.
	 * It must run before initDialog, initListener and setData.
	 */
	private void initUI() {
		// datas is created here, before any click can fill it.
		datas = new ArrayList<>();
		mSbtn_A_FreqBand = inflate.findViewById(R.id.sbtn_A_freq_band);
		mEt_A_Freq = inflate.findViewById(R.id.et_A_freq);
		mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff);
		mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute);
		mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute);
		mSbtn_A_BusyLockout = inflate.findViewById(R.id.sbtn_A_busy_lockout);
		mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code);
		mTv_A_Power = inflate.findViewById(R.id.tv_A_power);
		mSbtn_A_Band = inflate.findViewById(R.id.sbtn_A_band);
		mTv_A_FreqHopping = inflate.findViewById(R.id.tv_A_freq_hopping);
		mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq);
		mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d);
		mTv_A_MuteWay = inflate.findViewById(R.id.tv_A_channel_mute_way);
		mSbtn_A_FreqHopping = inflate.findViewById(R.id.sbtn_A_freq_hopping);
		mTv_A_iecvFreqHopping = inflate.findViewById(R.id.iecv_A_freq_hopping);
		mTv_A_SignalSystem = inflate.findViewById(R.id.tv_A_channel_signal_system);

		mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band);
		mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);
		mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);
		mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);
		mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);
		mSbtn_B_BusyLockout = inflate.findViewById(R.id.sbtn_B_busy_lockout);
		mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);
		mTv_B_Power = inflate.findViewById(R.id.tv_B_power);
		mSbtn_B_Band = inflate.findViewById(R.id.sbtn_B_band);
		mTv_B_FreqHopping = inflate.findViewById(R.id.tv_B_freq_hopping);
		mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq);
		mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);
		mTv_B_MuteWay = inflate.findViewById(R.id.tv_B_channel_mute_way);
		mSbtn_B_FreqHopping = inflate.findViewById(R.id.sbtn_B_freq_hopping);
		mTv_B_iecvFreqHopping = inflate.findViewById(R.id.iecv_B_freq_hopping);
		mTv_B_SignalSystem = inflate.findViewById(R.id.tv_B_channel_signal_system);

		//频率设为3位整数，5位小数
		mEt_A_Freq.setSeletionEnd();
		mEt_A_Freq.setReservedDecimal(3, 5, null);
		mEt_A_FreqDiff.setSeletionEnd();
		// The offset fields use FreqDiffFilter instead, which allows at most two integer digits
		// and four decimals.
		mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());

		mEt_B_Freq.setSeletionEnd();
		mEt_B_Freq.setReservedDecimal(3, 5, null);
		mEt_B_FreqDiff.setSeletionEnd();
		mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

		mTv_A_iecvFreqHopping.setSeletionEnd();
		mTv_B_iecvFreqHopping.setSeletionEnd();

		// The mute fields are set up differently. A receive and A transmit get
		// setReservedDecimal(3, 1), while B receive and B transmit get an autocomplete list from
		// getMuteList. setSeletionEnd is applied to A receive and B transmit.
		mTv_A_ReceiveMute.setSeletionEnd();
		mTv_B_TransmitMute.setSeletionEnd();
		mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
		mTv_B_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
		mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
		mTv_B_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

		// Each clickable view gets its own OnClickListener, which records the view and loads the
		// dialog options. Every switch gets an OnSwitchBtnChangeListener that dispatches on the
		// view id.
		inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
		inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
		mSbtn_A_BusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mTv_A_SignalCode.setOnClickListener(new OnClickListener());
		mTv_A_Power.setOnClickListener(new OnClickListener());
		mSbtn_A_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mTv_A_FreqHopping.setOnClickListener(new OnClickListener());
		mTv_A_StepFreq.setOnClickListener(new OnClickListener());
		mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
		mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mTv_A_MuteWay.setOnClickListener(new OnClickListener());
		mSbtn_A_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mTv_A_SignalSystem.setOnClickListener(new OnClickListener());

		inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
		inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
		mSbtn_B_BusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mTv_B_SignalCode.setOnClickListener(new OnClickListener());
		mTv_B_Power.setOnClickListener(new OnClickListener());
		mSbtn_B_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mTv_B_FreqHopping.setOnClickListener(new OnClickListener());
		mTv_B_StepFreq.setOnClickListener(new OnClickListener());
		mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
		mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mTv_B_MuteWay.setOnClickListener(new OnClickListener());
		mSbtn_B_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mTv_B_SignalSystem.setOnClickListener(new OnClickListener());
	}

	private void initDialog() {
		// One dialog serves every list field. What a picked position means is decided from
		// editView when the item is clicked.
		mDialog = new ListViewDialog(getContext(), "");
		mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
			@Override
			public void onScrollBottom() {
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataByteBean aFreqBean = Variables.channelDataMap.get(32768);
				DataByteBean channelaFreqBean = Variables.channelDataMap.get(32784);

				DataByteBean bFreqBean = Variables.channelDataMap.get(32800);
				DataByteBean channelbFreqBean = Variables.channelDataMap.get(32816);
				// editView was set by OnClickListener when the list was loaded. Ids that have no
				// case here are ignored.
				switch (editView.getId()) {
					case R.id.iv_A_receive_mute:
						// Mute picks read from getMuteList, not datas, matching what
						// OnClickListener loaded for these ids.
						mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String ARMresult = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						aFreqBean.setByte04(ARMresult.substring(0, 2));
						aFreqBean.setByte05(ARMresult.substring(2));
						break;
					case R.id.iv_A_transmit_mute:
						mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String ATMresult = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						aFreqBean.setByte06(ATMresult.substring(0, 2));
						aFreqBean.setByte07(ATMresult.substring(2));
						break;
					case R.id.iv_B_receive_mute:
						mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String BRMresult = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						bFreqBean.setByte04(BRMresult.substring(0, 2));
						bFreqBean.setByte05(BRMresult.substring(2));
						break;
					case R.id.iv_B_transmit_mute:
						mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String BTMresult = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						bFreqBean.setByte06(BTMresult.substring(0, 2));
						bFreqBean.setByte07(BTMresult.substring(2));
						break;
					// For the other lists the picked position itself is stored through
					// decimal2Hex, and datas supplies the shown text. For example, picking low
					// (position 2) in the power list stores decimal2Hex(2), which setData shows as
					// low when the byte reads "02".
					case R.id.tv_A_power:
						mTv_A_Power.setText(datas.get(position));
						aFreqBean.setByte10(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_A_signal_code:
						mTv_A_SignalCode.setText(datas.get(position));
						aFreqBean.setByte09(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_A_step_freq:
						mTv_A_StepFreq.setText(datas.get(position));
						aFreqBean.setByte13(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_A_freq_hopping:
						mTv_A_FreqHopping.setText(datas.get(position));
						aFreqBean.setByte12(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_A_freq_diff_d:
						mTv_A_FreqDiffD.setText(datas.get(position));
						aFreqBean.setByte14(MathUtil.decimal2Hex(position));
						break;
					// Mute way and signal system are stored in the 32784 bean, not in 32768.
					case R.id.tv_A_channel_mute_way:
						mTv_A_MuteWay.setText(datas.get(position));
						channelaFreqBean.setByte03(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_A_channel_signal_system:
						mTv_A_SignalSystem.setText(datas.get(position));
						channelaFreqBean.setByte10(MathUtil.decimal2Hex(position));
						break;

					// The B cases mirror the A cases, using the 32800 and 32816 beans.
					case R.id.tv_B_power:
						mTv_B_Power.setText(datas.get(position));
						bFreqBean.setByte10(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_B_signal_code:
						mTv_B_SignalCode.setText(datas.get(position));
						bFreqBean.setByte09(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_B_step_freq:
						mTv_B_StepFreq.setText(datas.get(position));
						bFreqBean.setByte13(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_B_freq_hopping:
						mTv_B_FreqHopping.setText(datas.get(position));
						bFreqBean.setByte12(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_B_freq_diff_d:
						mTv_B_FreqDiffD.setText(datas.get(position));
						bFreqBean.setByte14(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_B_channel_mute_way:
						mTv_B_MuteWay.setText(datas.get(position));
						channelbFreqBean.setByte03(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_B_channel_signal_system:
						mTv_B_SignalSystem.setText(datas.get(position));
						channelbFreqBean.setByte10(MathUtil.decimal2Hex(position));
						break;
				}
			}
		});
	}

	/**
	 * Mirrors each switch into one byte as "01" or "00". Band and busy lockout go to the main bean
	 * (byte11 and byte08), and frequency hopping goes to the channel bean (byte04). The two band
	 * switches also use this listener but have no case here, so toggling them writes nothing.
	 */
	class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

		@Override
		public void onSwitchBtnChange(View btn, boolean isChecked) {
			DataByteBean aFreqBean = Variables.channelDataMap.get(32768);
			DataByteBean channelaFreqBean = Variables.channelDataMap.get(32784);

			DataByteBean bFreqBean = Variables.channelDataMap.get(32800);
			DataByteBean channelbFreqBean = Variables.channelDataMap.get(32816);
			switch (btn.getId()) {
				case R.id.sbtn_A_band:
					// The state is read from the field itself, not from the isChecked argument.
					aFreqBean.setByte11(mSbtn_A_Band.isChecked() ? "01" : "00");
					break;
				case R.id.sbtn_A_busy_lockout:
					aFreqBean.setByte08(mSbtn_A_BusyLockout.isChecked() ? "01" : "00");
					break;
				case R.id.sbtn_A_freq_hopping:
					channelaFreqBean.setByte04(mSbtn_A_FreqHopping.isChecked() ? "01" : "00");
					break;
				case R.id.sbtn_B_band:
					bFreqBean.setByte11(mSbtn_B_Band.isChecked() ? "01" : "00");
					break;
				case R.id.sbtn_B_busy_lockout:
					bFreqBean.setByte08(mSbtn_B_BusyLockout.isChecked() ? "01" : "00");
					break;
				case R.id.sbtn_B_freq_hopping:
					channelbFreqBean.setByte04(mSbtn_B_FreqHopping.isChecked() ? "01" : "00");
					break;

			}
		}
	}

	/**
	 * Records the clicked view for onItemClick and loads the matching options into the dialog.
	 * datas is cleared on every click, so positions always start at 0 for the list just loaded.
	 */
	class OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			editView = v;
			datas.clear();

			switch (v.getId()) {
				case R.id.iv_A_receive_mute:
				case R.id.iv_A_transmit_mute:
				case R.id.iv_B_receive_mute:
				case R.id.iv_B_transmit_mute:
					// The mute icons use the shared mute list directly, and datas stays empty for
					// them.
					mDialog.setDataList(InterphoneUtil.getMuteList());
					break;
				case R.id.tv_A_power:
				case R.id.tv_B_power:
					// The order sets the stored code: high is 0, mid is 1, low is 2.
					datas.add(getString(R.string.high_power));
					datas.add(getString(R.string.mid_power));
					datas.add(getString(R.string.low_power));
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_signal_code:
				case R.id.tv_B_signal_code:
					// Signal codes 0 to 19, so the position equals the shown number.
					for (int i = 0; i < 20; i++) {
						datas.add(String.valueOf(i));
					}
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_step_freq:
				case R.id.tv_B_step_freq:
					datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_freq_hopping:
				case R.id.tv_B_freq_hopping:
					// Off is at position 0 and scramble 1–8 at positions 1–8, matching the
					// "01"–"08" check in setData.
					datas.add(getString(R.string.off));
					for (int i = 1; i < 9; i++) {
						datas.add(getString(R.string.scramble) + String.valueOf(i));
					}
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_freq_diff_d:
				case R.id.tv_B_freq_diff_d:
					// Off is 0, + is 1 and - is 2, the codes setData maps back.
					datas.add(getString(R.string.off));
					datas.add("+");
					datas.add("-");
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_channel_mute_way:
				case R.id.tv_B_channel_mute_way:
					// Positions 0, 1 and 2 are the same way codes that setData reads from byte03.
					datas.add(getString(R.string.channel_mute_way_0));
					datas.add(getString(R.string.channel_mute_way_1));
					datas.add(getString(R.string.channel_mute_way_2));
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_channel_signal_system:
				case R.id.tv_B_channel_signal_system:
					// Positions 0, 1 and 2 are the same signal-system codes that setData reads
					// from byte10.
					datas.add(getString(R.string.channel_signal_system_0));
					datas.add(getString(R.string.channel_signal_system_1));
					datas.add(getString(R.string.channel_signal_system_2));
					mDialog.setDataList(datas);
					break;
			}
		}
	}

	/**
	 * Limits offset text to at most two integer digits and four decimals and inserts the point
	 * automatically. Following the InputFilter contract, returning null keeps the input as typed,
	 * "" drops it, and any other text replaces it.
	 */
	class FreqDiffFilter implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String sourceText = source.toString();//即将输入的文字
			String destText = dest.toString();//已有的文字

			// Once some text exists, a letter typed after a leading digit is dropped, and if the
			// text starts with a letter every input is kept unfiltered.
			if (!Objects.equals(destText, "") && !Objects.equals(sourceText, "")) {
				if (Character.isDigit(destText.charAt(0)) && Character.isLetter(sourceText.charAt(0))) {
					return "";
				}
				if (Character.isLetter(destText.charAt(0))) {
					return null;
				}
			}
			// An empty source is a deletion; returning "" lets the selected range be removed as
			// usual.
			if (TextUtils.isEmpty(sourceText)) {
				return "";
			}
			//开头输入“.”时自动补0
			if (sourceText.equals(".") && destText.length() == 0) {
				// Typing "." into an empty field gives "0.".
				return "0.";
			}
			//开头是0时自动添加小数点
			if (destText.startsWith("0") && !destText.contains(".") && !sourceText.equals(".")) {
				// "0" followed by "5" becomes "0.5", so a second integer digit after a leading
				// zero is never kept.
				return "." + sourceText;
			}
			//有小数点
			if (destText.contains(".")) {
				// dend is the edit position. With "1.2345" and the cursor at the end, dend minus
				// the index of the point is 5, so a fifth decimal is dropped. A second "." is also
				// dropped.
				if (dend - destText.indexOf(".") >= 5 || sourceText.equals(".")) {//小数位数过多或重复小数点
					return "";
				}
			} else if (destText.length() == 2 && !sourceText.equals(".")) {//整数位数过多，自动添加小数点
				// "12" followed by "3" becomes "12.3", so the integer part stays at two digits,
				// within the 99.95 limit checked by the listeners.
				return "." + sourceText;
			}
			// Any other input is kept as typed.
			return null;
		}
	}
}
