/*
 * Edits two radio channels, A and B, whose settings are kept as hex-string bytes in the shared
 * Variables.channelDataMap: channel A uses keys 32768 and 32784, and channel B uses 32800 and
 * 32816. onCreateView builds the view once, then setData decodes those bytes into the text fields,
 * labels and switches. Text listeners check each typed frequency, offset and sub-tone value, write
 * accepted values straight back into the map, and set an error on the field otherwise. Picker rows
 * go through one shared ListViewDialog whose item handler depends on editView and datas, both set
 * by the click that opened the list. isRightData clears focus, then reports whether any of the
 * eight inputs holds an error.
 */
package com.dorreren.kdhRadio.fragment.JJCCA37;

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
 * The widget fields are filled by initUI from inflate, so none of them can be used before
 * onCreateView has run once.
 */
public class FreqModelFrag extends Fragment {

	/**
	 * Root view, inflated once and kept; later onCreateView calls return this same instance
	 * instead of inflating again.
	 */
	private View inflate;
	private IconEditClearView mEt_A_Freq;
	private IconEditClearView mEt_A_FreqDiff;
	private IconEditClearView mTv_A_ReceiveMute;
	private IconEditClearView mTv_A_TransmitMute;
	private TextView mTv_A_FreqDiffD;
	private TextView mTv_A_SignalCode;
	private TextView mTv_A_StepFreq;
	private IconEditClearView mEt_B_Freq;
	private IconEditClearView mEt_B_FreqDiff;
	private IconEditClearView mTv_B_ReceiveMute;
	private IconEditClearView mTv_B_TransmitMute;
	private TextView mTv_B_FreqDiffD;
	private TextView mTv_B_SignalCode;
	private TextView mTv_B_StepFreq;
	private SwitchButton mSbtn_A_FreqBand;
	private TextView mTv_A_Power;
	private TextView mTv_A_FreqHopping;
	private SwitchButton mSbtn_A_Band;
	private SwitchButton mSbtn_B_FreqBand;
	private TextView mTv_B_Power;
	private TextView mTv_B_FreqHopping;
	private SwitchButton mSbtn_B_Band;
	/**
	 * A single dialog serves every picker; its item handler uses editView to decide which field
	 * and bytes to update.
	 */
	private ListViewDialog mDialog;
	/**
	 * Set only in OnClickListener.onClick and read in the dialog's onItemClick, so picking an item
	 * needs an earlier click.
	 */
	private View editView;
	/**
	 * Rows for the direction, signal code, step, power and hopping pickers; sub-tone pickers use
	 * InterphoneUtil.getMuteList instead, so this list stays empty for them.
	 */
	private ArrayList<String> datas;

	/**
	 * 返回软件输入是否正确
	 */
	public boolean isRightData() {
		//清除焦点，并提示错误信息
		isClearFocus();
		// Error flags are read only after focus is cleared, so any check that runs when a field
		// loses focus has already run; one input in error makes the result false.
		return !mEt_A_Freq.isHasError() && !mEt_A_FreqDiff.isHasError() && !mTv_A_ReceiveMute.isHasError() && !mTv_A_TransmitMute.isHasError() && !mEt_B_Freq.isHasError() && !mEt_B_FreqDiff.isHasError() && !mTv_B_ReceiveMute.isHasError() && !mTv_B_TransmitMute.isHasError();
	}

	/**
	 * 清除输入焦点
	 */
	private void isClearFocus() {
		// Covers exactly the eight inputs whose error flags isRightData reads; the picker labels
		// and switches have no error state.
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
		// Because inflate survives view recreation, setup, listener wiring and the first setData
		// run only on the first call; later calls return the already populated view.
		if (inflate == null) {
			// Inflated without a parent; the fragment's container attaches the returned view.
			inflate = inflater.inflate(R.layout.frag_freq_jjcca37, null);
			initUI();
			// The dialog must exist before any click reaches OnClickListener, which calls
			// mDialog.setDataList.
			initDialog();
			initListener();
			// Runs after initUI because it writes into the views that initUI found.
			setData();
		}
		return inflate;
	}

	/**
	 * 监听输入的变化
	 */
	private void initListener() {
		// Channel A frequency: the band goes into byte02 of key 32784 and the eight digits go into
		// bytes 00 to 07 of key 32768.
		mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {


			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text and a lone dot can't be parsed by Double.valueOf, so they are flagged
				// before notEmpty runs.
				if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
					mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
				} else {
					notEmpty(s.toString());
				}


			}

			private void notEmpty(String s) {
				int addr = 32784;
				Double num = Double.valueOf(s);
				// A value in the VHF range stores band 0 and one in the UHF range stores band 1;
				// any other value sets an error and returns before the digits are touched.
				if (num >= Variables.freqScopeVhfMin && num <= Variables.freqScopeVhfMax) {//VHF段
					Variables.channelDataMap.get(addr).setByte02(MathUtil.decimal2Hex(0));
				} else if (num >= Variables.freqScopeUhfMin && num <= Variables.freqScopeUhfMax) {//uhf段
					Variables.channelDataMap.get(addr).setByte02(MathUtil.decimal2Hex(1));
				} else {
					mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
					return;
				}
				//频率步进校验
				if (InterphoneUtil.getDouble(num * 100000) % 5 != 0) {
					// Reached when getDouble of the value times 100000 is not divisible by 5; with
					// a scaled value of 14550003 the remainder is 3.
					mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
					return;
				} else {
					// Locale.US keeps the separator a dot, which the replace relies on: 145.5
					// becomes "145.50000", then "14550000", and each character is stored with a
					// leading "0", so byte00 is "01" and byte07 is "00".
					DecimalFormat df = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
					String format = df.format(num);
					String replace = format.replace(".", "");
					char[] freqChars = replace.toCharArray();
					// Key 32768 holds the digits while the band went into key 32784, so one valid
					// entry updates two map entries.
					Variables.channelDataMap.get(32768).setByte07("0" + freqChars[7]);
					Variables.channelDataMap.get(32768).setByte06("0" + freqChars[6]);
					Variables.channelDataMap.get(32768).setByte05("0" + freqChars[5]);
					Variables.channelDataMap.get(32768).setByte04("0" + freqChars[4]);
					Variables.channelDataMap.get(32768).setByte03("0" + freqChars[3]);
					Variables.channelDataMap.get(32768).setByte02("0" + freqChars[2]);
					Variables.channelDataMap.get(32768).setByte01("0" + freqChars[1]);
					Variables.channelDataMap.get(32768).setByte00("0" + freqChars[0]);
				}
				// The error is cleared only on this fully valid path; each early return leaves its
				// message in place.
				mEt_A_Freq.clearError();

			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				//小数后补0
				if (!hasFocus) {
					// The 5 matches the five decimal places that notEmpty stores.
					InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
				}
			}
		});
		// Channel A frequency offset, stored in bytes 04 to 10 of key 32784.
		mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {

			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
					mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
				} else {
					notEmpty(s);
				}
			}

			private void notEmpty(CharSequence s) {
				Double num = Double.valueOf(s.toString());
				// Accepts 0 through 99.95 inclusive; anything outside sets the range error and
				// stores nothing.
				if (!(num >= 0 && num <= 99.95)) {
					mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
					return;
				}
				// Requires getDouble of the value times 10000 to be divisible by 5: 1.2345 gives
				// 12345 and passes, while 1.2341 gives 12341 and fails.
				if (InterphoneUtil.getDouble(num * 10000) % 5 != 0) {
					mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
					return;
				} else {
					int addr = 32784;
					// The 00.0000 pattern always yields six digits: 5.25 becomes "05.2500", then
					// "052500". That gives byte05 "00", byte06 "05", byte07 "02", byte08 "05", and
					// "00" for byte09 and byte10.
					DecimalFormat df = new DecimalFormat("00.0000", new DecimalFormatSymbols(Locale.US));
					String format = df.format(Double.valueOf(s.toString()));//规范为四位小数格式
					String replace = format.replace(".", "");//去除小数点
					char[] freqChars = replace.toCharArray();
					// byte04 is set to "00" here, and setData does not read it back for the
					// offset.
					Variables.channelDataMap.get(addr).setByte04("00");
					Variables.channelDataMap.get(addr).setByte05("0" + freqChars[0]);
					Variables.channelDataMap.get(addr).setByte06("0" + freqChars[1]);
					Variables.channelDataMap.get(addr).setByte07("0" + freqChars[2]);
					Variables.channelDataMap.get(addr).setByte08("0" + freqChars[3]);
					Variables.channelDataMap.get(addr).setByte09("0" + freqChars[4]);
					Variables.channelDataMap.get(addr).setByte10("0" + freqChars[5]);
					mEt_A_FreqDiff.setErrorInfo("");
				}

			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				//小数后补0
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 6);
				}
			}
		});
		// Same checks as channel A's frequency listener, but the band goes into key 32816 and the
		// digits into key 32800.
		mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {


			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
					mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
				} else {
					notEmpty(s.toString());
				}


			}

			private void notEmpty(String s) {
				// This key matches the one setData reads for channel B's band switch.
				int addr = 32816;
				Double num = Double.valueOf(s);
				if (num >= Variables.freqScopeVhfMin && num <= Variables.freqScopeVhfMax) {//VHF段
					Variables.channelDataMap.get(addr).setByte02(MathUtil.decimal2Hex(0));
				} else if (num >= Variables.freqScopeUhfMin && num <= Variables.freqScopeUhfMax) {//uhf段
					Variables.channelDataMap.get(addr).setByte02(MathUtil.decimal2Hex(1));
				} else {
					mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
					return;
				}
				//频率步进校验
				if (InterphoneUtil.getDouble(num * 100000) % 5 != 0) {
					mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
					return;
				} else {
					DecimalFormat df = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
					String format = df.format(num);
					String replace = format.replace(".", "");
					char[] freqChars = replace.toCharArray();
					Variables.channelDataMap.get(32800).setByte07("0" + freqChars[7]);
					Variables.channelDataMap.get(32800).setByte06("0" + freqChars[6]);
					Variables.channelDataMap.get(32800).setByte05("0" + freqChars[5]);
					Variables.channelDataMap.get(32800).setByte04("0" + freqChars[4]);
					Variables.channelDataMap.get(32800).setByte03("0" + freqChars[3]);
					Variables.channelDataMap.get(32800).setByte02("0" + freqChars[2]);
					Variables.channelDataMap.get(32800).setByte01("0" + freqChars[1]);
					Variables.channelDataMap.get(32800).setByte00("0" + freqChars[0]);
				}
				mEt_B_Freq.clearError();

			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				//小数后补0
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
				}
			}
		});
		// Mirrors channel A's offset listener, writing bytes 04 to 10 of key 32816.
		mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {

			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
					mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
				} else {
					notEmpty(s);
				}
			}

			private void notEmpty(CharSequence s) {
				Double num = Double.valueOf(s.toString());
				if (!(num >= 0 && num <= 99.95)) {
					mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
					return;
				}
				if (InterphoneUtil.getDouble(num * 10000) % 5 != 0) {
					mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
					return;
				} else {
					int addr = 32816;
					DecimalFormat df = new DecimalFormat("00.0000", new DecimalFormatSymbols(Locale.US));
					String format = df.format(Double.valueOf(s.toString()));
					String replace = format.replace(".", "");
					char[] freqChars = replace.toCharArray();
					Variables.channelDataMap.get(addr).setByte04("00");
					Variables.channelDataMap.get(addr).setByte05("0" + freqChars[0]);
					Variables.channelDataMap.get(addr).setByte06("0" + freqChars[1]);
					Variables.channelDataMap.get(addr).setByte07("0" + freqChars[2]);
					Variables.channelDataMap.get(addr).setByte08("0" + freqChars[3]);
					Variables.channelDataMap.get(addr).setByte09("0" + freqChars[4]);
					Variables.channelDataMap.get(addr).setByte10("0" + freqChars[5]);
					mEt_B_FreqDiff.setErrorInfo("");
				}

			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				//小数后补0
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 6);
				}
			}
		});
		// Channel A receive sub-tone, stored in byte08 and byte09 of key 32768; the transmit field
		// below uses byte10 and byte11 of the same entry.
		mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {

			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean dataByteBean = Variables.channelDataMap.get(32768);
				if (!TextUtils.isEmpty(s)) {
					// The D-prefix test comes before the digit test, so text in code form never
					// reaches Double.valueOf.
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						//结尾必须为N或I
						String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());//模拟量规范，以便匹配
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {//如果不包含字典中的，则更换为模拟量
							mTv_A_ReceiveMute.setInputInfo(simulateMute);
						}
						mTv_A_ReceiveMute.clearError();
						// The result is split into its first two characters and the rest, so it
						// must be at least two characters long or substring throws.
						String parseDecimalMute = InterphoneUtil.parseDecimalMute(simulateMute);
						dataByteBean.setByte08(parseDecimalMute.substring(0, 2));
						dataByteBean.setByte09(parseDecimalMute.substring(2));

					} else if (Character.isDigit(s.charAt(0))) {//开头数字
						// Numeric tones are accepted from 60 to 259.9 inclusive, and that same
						// text is passed to parseDecimalMute.
						Double value = Double.valueOf(s.toString());
						if (value >= 60 && value <= 259.9) {
							mTv_A_ReceiveMute.clearError();
							String parseDecimalMute = InterphoneUtil.parseDecimalMute(s.toString());
							dataByteBean.setByte08(parseDecimalMute.substring(0, 2));
							dataByteBean.setByte09(parseDecimalMute.substring(2));

						} else {
							mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						}
					} else if (TextUtils.equals(s.toString(), "OFF")) {
						// Only the exact text OFF stores both bytes as "00"; setData passes these
						// bytes to parseHexMute when reading back.
						mTv_A_ReceiveMute.clearError();
						dataByteBean.setByte08("00");
						dataByteBean.setByte09("00");
					} else {
						// Any other non-empty text, lowercase off included, is an error and leaves
						// the stored bytes unchanged.
						mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
					}
				} else {
					mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// The 1 matches the single decimal place of the numeric tone range.
					InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
				}
			}
		});
		// Same parsing as the receive field, but it writes byte10 and byte11 of key 32768.
		mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {

			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean dataByteBean = Variables.channelDataMap.get(32768);
				if (!TextUtils.isEmpty(s)) {
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						//结尾必须为N或I
						String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());//模拟量规范，以便匹配
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {//如果不包含字典中的，则更换为模拟量
							mTv_A_TransmitMute.setInputInfo(simulateMute);
						}
						mTv_A_TransmitMute.clearError();
						String parseDecimalMute = InterphoneUtil.parseDecimalMute(simulateMute);
						dataByteBean.setByte10(parseDecimalMute.substring(0, 2));
						dataByteBean.setByte11(parseDecimalMute.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {//开头数字
						Double value = Double.valueOf(s.toString());
						if (value >= 60 && value <= 259.9) {
							mTv_A_TransmitMute.clearError();
							String parseDecimalMute = InterphoneUtil.parseDecimalMute(s.toString());
							dataByteBean.setByte10(parseDecimalMute.substring(0, 2));
							dataByteBean.setByte11(parseDecimalMute.substring(2));
						} else {
							mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
						}
					} else if (TextUtils.equals(s.toString(), "OFF")) {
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
					InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
				}
			}
		});

		// Channel B receive sub-tone, written to byte08 and byte09 of key 32800.
		mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {

			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean dataByteBean = Variables.channelDataMap.get(32800);
				if (!TextUtils.isEmpty(s)) {
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						//结尾必须为N或I
						String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());//模拟量规范，以便匹配
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {//如果不包含字典中的，则更换为模拟量
							mTv_B_ReceiveMute.setInputInfo(simulateMute);
						}
						mTv_B_ReceiveMute.clearError();
						String parseDecimalMute = InterphoneUtil.parseDecimalMute(simulateMute);
						dataByteBean.setByte08(parseDecimalMute.substring(0, 2));
						dataByteBean.setByte09(parseDecimalMute.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {//开头数字
						Double value = Double.valueOf(s.toString());
						if (value >= 60 && value <= 259.9) {
							mTv_B_ReceiveMute.clearError();
							String parseDecimalMute = InterphoneUtil.parseDecimalMute(s.toString());
							dataByteBean.setByte08(parseDecimalMute.substring(0, 2));
							dataByteBean.setByte09(parseDecimalMute.substring(2));
						} else {
							mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						}
					} else if (TextUtils.equals(s.toString(), "OFF")) {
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
					InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
				}
			}
		});
		// Channel B transmit sub-tone, written to byte10 and byte11 of key 32800.
		mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {

			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean dataByteBean = Variables.channelDataMap.get(32800);
				if (!TextUtils.isEmpty(s)) {
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						//结尾必须为N或I
						String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());//模拟量规范，以便匹配
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {//如果不包含字典中的，则更换为模拟量
							mTv_B_TransmitMute.setInputInfo(simulateMute);
						}
						mTv_B_TransmitMute.clearError();
						String parseDecimalMute = InterphoneUtil.parseDecimalMute(simulateMute);
						dataByteBean.setByte10(parseDecimalMute.substring(0, 2));
						dataByteBean.setByte11(parseDecimalMute.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {//开头数字
						Double value = Double.valueOf(s.toString());
						if (value >= 60 && value <= 259.9) {
							mTv_B_TransmitMute.clearError();
							String parseDecimalMute = InterphoneUtil.parseDecimalMute(s.toString());
							dataByteBean.setByte10(parseDecimalMute.substring(0, 2));
							dataByteBean.setByte11(parseDecimalMute.substring(2));
						} else {
							mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
						}
					} else if (TextUtils.equals(s.toString(), "OFF")) {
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
					InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
				}
			}
		});
	}

	/**
	 * Decodes the four map entries into the widgets; the getters are parsed as hex, so any byte
	 * that can't be parsed throws a NumberFormatException here.
	 */
	public void setData() {
		//通道一
		DataByteBean a_dataByteBean = Variables.channelDataMap.get(32768);
		DataByteBean a_channelDataBean = Variables.channelDataMap.get(32784);
		// The band switch is on for any nonzero byte02, which the frequency listeners set to 1 for
		// UHF.
		mSbtn_A_FreqBand.setChecked(Integer.parseInt(a_channelDataBean.getByte02(), 16) != 0);
		// Each digit byte is parsed as hex and appended as a decimal number: bytes 01 04 05 05 00
		// 00 00 00 give "145.50000".
		String a_freq = "" + Integer.parseInt(a_dataByteBean.getByte00(), 16) + Integer.parseInt(a_dataByteBean.getByte01(), 16) + Integer.parseInt(a_dataByteBean.getByte02(), 16) + "." + Integer.parseInt(a_dataByteBean.getByte03(), 16) + Integer.parseInt(a_dataByteBean.getByte04(), 16) + Integer.parseInt(a_dataByteBean.getByte05(), 16) + Integer.parseInt(a_dataByteBean.getByte06(), 16) + Integer.parseInt(a_dataByteBean.getByte07(), 16);
		Double a_freqValue = Double.valueOf(a_freq);
		String a_freqText = "";
		boolean a_isUhf = a_freqValue >= Variables.freqScopeUhfMin && a_freqValue <= Variables.freqScopeUhfMax;
		boolean a_isVhf = a_freqValue >= Variables.freqScopeVhfMin && a_freqValue <= Variables.freqScopeVhfMax;
		// A value outside both ranges, such as 000.00000, leaves the field empty instead of
		// showing it.
		if (a_isUhf || a_isVhf) {
			a_freqText = a_freq;
		}
		mEt_A_Freq.setInputInfo(a_freqText);

		//频差
		String a_freqDiff = "" + Integer.parseInt(a_channelDataBean.getByte05(), 16) + Integer.parseInt(a_channelDataBean.getByte06(), 16) + "." + Integer.parseInt(a_channelDataBean.getByte07(), 16) + Integer.parseInt(a_channelDataBean.getByte08(), 16) + Integer.parseInt(a_channelDataBean.getByte09(), 16) + Integer.parseInt(a_channelDataBean.getByte10(), 16);
		// Rebuilds the offset from byte05 to byte10 as "dd.dddd" and reformats it: bytes 00 05 02
		// 05 00 00 read as "05.2500".
		DecimalFormat df = new DecimalFormat("00.0000", new DecimalFormatSymbols(Locale.US));
		String a_freqDiffText = df.format(Double.valueOf(a_freqDiff));//规范为四位小数格式

		// A zero offset is shown as "0" instead of "00.0000".
		mEt_A_FreqDiff.setInputInfo(Double.valueOf(a_freqDiffText) == 0 ? "0" : a_freqDiffText);
		//接收亚音
		String a_receiveMute = a_dataByteBean.getByte08() + a_dataByteBean.getByte09();//获取接收亚音值
		// The two stored tone bytes are joined into one four-character string before conversion.
		mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(a_receiveMute));
		//发射亚音
		String a_transmitMute = a_dataByteBean.getByte10() + a_dataByteBean.getByte11();
		mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(a_transmitMute));
		//频差符号，校码

		int[] a_byte14 = MathUtil.hex2BinaryInt(a_dataByteBean.getByte14());

		// Indices are used with 0 as the lowest bit: bits 3 to 0 form the signal code, and bits 4
		// and 5 give the + and - direction. For byte14 "1a" the code bits are 1010, which is 10,
		// shown as 11, and bit 4 shows +.
		String a_code = "" + a_byte14[3] + a_byte14[2] + a_byte14[1] + a_byte14[0];
		// + is tested first, so if both direction bits are set, + is shown.
		if (a_byte14[4] == 1) {//+
			mTv_A_FreqDiffD.setText("+");
		} else if (a_byte14[5] == 1) {//-
			mTv_A_FreqDiffD.setText("-");
		} else {
			mTv_A_FreqDiffD.setText(getString(R.string.off));
		}
		// Stored codes 0 to 14 show as 1 to 15, the same rows the signal code picker lists.
		mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(a_code, 2) + 1));//校码
		// byte03 is the same row position that the step picker writes.
		mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(a_channelDataBean.getByte03(), 16)));
		//发射功率、跳频、频段
		if (a_channelDataBean.getByte00().charAt(1) == '1') {
			// Only the second character of byte00 is read: '1' is low, '2' is mid and anything
			// else is high. The power picker lists high, low, mid, so positions 0, 1 and 2 line
			// up.
			mTv_A_Power.setText(getString(R.string.low_power));
		} else if (a_channelDataBean.getByte00().charAt(1) == '2') {
			mTv_A_Power.setText(getString(R.string.mid_power));
		} else {
			mTv_A_Power.setText(getString(R.string.high_power));
		}
		// Bits 5 and 4 form the hopping index: 00 off, 01 mode 1, 10 mode 2, 11 mode 3, in the
		// same order as the hopping picker; bit 6 is the band.
		int[] a_flags = MathUtil.hex2BinaryInt(a_channelDataBean.getByte01());
		if (a_flags[5] == 0) {
			if (a_flags[4] == 0) {
				mTv_A_FreqHopping.setText(getString(R.string.off));
			} else {
				mTv_A_FreqHopping.setText(getString(R.string.freq_hopping_1));
			}
		} else {
			if (a_flags[4] == 0) {
				mTv_A_FreqHopping.setText(getString(R.string.freq_hopping_2));
			} else {
				mTv_A_FreqHopping.setText(getString(R.string.freq_hopping_3));
			}
		}
		// OnSwitchBtnChangeListener writes this bit back when the switch changes.
		if (a_flags[6] == 0) {//低频
			mSbtn_A_Band.setChecked(false);
		} else {//高频
			mSbtn_A_Band.setChecked(true);
		}

		// Channel B repeats the same decoding with keys 32800 and 32816.
		DataByteBean b_dataByteBean = Variables.channelDataMap.get(32800);
		DataByteBean b_channelDataBean = Variables.channelDataMap.get(32816);
		mSbtn_B_FreqBand.setChecked(Integer.parseInt(b_channelDataBean.getByte02(), 16) != 0);
		String b_freq = "" + Integer.parseInt(b_dataByteBean.getByte00(), 16) + Integer.parseInt(b_dataByteBean.getByte01(), 16) + Integer.parseInt(b_dataByteBean.getByte02(), 16) + "." + Integer.parseInt(b_dataByteBean.getByte03(), 16) + Integer.parseInt(b_dataByteBean.getByte04(), 16) + Integer.parseInt(b_dataByteBean.getByte05(), 16) + Integer.parseInt(b_dataByteBean.getByte06(), 16) + Integer.parseInt(b_dataByteBean.getByte07(), 16);
		Double b_freqValue = Double.valueOf(b_freq);
		String b_freqText = "";
		boolean b_isUhf = b_freqValue >= Variables.freqScopeUhfMin && b_freqValue <= Variables.freqScopeUhfMax;
		boolean b_isVhf = b_freqValue >= Variables.freqScopeVhfMin && b_freqValue <= Variables.freqScopeVhfMax;
		if (b_isUhf || b_isVhf) {
			b_freqText = b_freq;
		}
		mEt_B_Freq.setInputInfo(b_freqText);
		//频差
		String b_freqDiff = "" + Integer.parseInt(b_channelDataBean.getByte05(), 16) + Integer.parseInt(b_channelDataBean.getByte06(), 16) + "." + Integer.parseInt(b_channelDataBean.getByte07(), 16) + Integer.parseInt(b_channelDataBean.getByte08(), 16) + Integer.parseInt(b_channelDataBean.getByte09(), 16) + Integer.parseInt(b_channelDataBean.getByte10(), 16);
		// Reuses the df formatter created for channel A.
		String b_freqDiffText = df.format(Double.valueOf(b_freqDiff));//规范为四位小数格式
		mEt_B_FreqDiff.setInputInfo(Double.valueOf(b_freqDiffText) == 0 ? "0" : b_freqDiffText);
		//接收亚音
		String b_receiveMute = b_dataByteBean.getByte08() + b_dataByteBean.getByte09();//获取接收亚音值
		mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(b_receiveMute));
		//发射亚音
		String b_transmitMute = b_dataByteBean.getByte10() + b_dataByteBean.getByte11();
		mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(b_transmitMute));

		//频差符号，校码

		int[] b_byte14 = MathUtil.hex2BinaryInt(b_dataByteBean.getByte14());

		String b_code = "" + b_byte14[3] + b_byte14[2] + b_byte14[1] + b_byte14[0];
		if (b_byte14[4] == 1) {//+
			mTv_B_FreqDiffD.setText("+");
		} else if (b_byte14[5] == 1) {//-
			mTv_B_FreqDiffD.setText("-");
		} else {
			mTv_B_FreqDiffD.setText(getString(R.string.off));
		}
		mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(b_code, 2) + 1));//校码
		mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(b_channelDataBean.getByte03(), 16)));
		//发射功率、跳频、频段
		if (b_channelDataBean.getByte00().charAt(1) == '1') {
			mTv_B_Power.setText(getString(R.string.low_power));
		} else if (b_channelDataBean.getByte00().charAt(1) == '2') {
			mTv_B_Power.setText(getString(R.string.mid_power));
		} else {
			mTv_B_Power.setText(getString(R.string.high_power));
		}
		int[] b_flags = MathUtil.hex2BinaryInt(b_channelDataBean.getByte01());
		if (b_flags[5] == 0) {
			if (b_flags[4] == 0) {
				mTv_B_FreqHopping.setText(getString(R.string.off));
			} else {
				mTv_B_FreqHopping.setText(getString(R.string.freq_hopping_1));
			}
		} else {
			if (b_flags[4] == 0) {
				mTv_B_FreqHopping.setText(getString(R.string.freq_hopping_2));
			} else {
				mTv_B_FreqHopping.setText(getString(R.string.freq_hopping_3));
			}
		}
		if (b_flags[6] == 0) {//低频
			mSbtn_B_Band.setChecked(false);
		} else {//高频
			mSbtn_B_Band.setChecked(true);
		}

	}

	private void initUI() {
		// Created here, before any picker can open, because OnClickListener clears and fills it.
		datas = new ArrayList<>();
		mSbtn_A_FreqBand = inflate.findViewById(R.id.sbtn_A_freq_band);//频率频段
		mEt_A_Freq = inflate.findViewById(R.id.et_A_freq);//频率
		mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff);//频差
		mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute);//接收亚音
		mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute);//发射亚音
		mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d);//频差方向
		mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code);//接收校码
		mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq);//步进频率
		mTv_A_Power = inflate.findViewById(R.id.tv_A_power);//发射功率
		mTv_A_FreqHopping = inflate.findViewById(R.id.tv_A_freq_hopping);//跳频
		mSbtn_A_Band = inflate.findViewById(R.id.sbtn_A_band);//频段
		mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band);//频率频段
		mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);//频率
		mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);//频差
		mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);//接收亚音
		mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);//发射亚音
		mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);//频差方向
		mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);//接收校码
		mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq);//步进频率
		mTv_B_Power = inflate.findViewById(R.id.tv_B_power);//发射功率
		mTv_B_FreqHopping = inflate.findViewById(R.id.tv_B_freq_hopping);//跳频
		mSbtn_B_Band = inflate.findViewById(R.id.sbtn_B_band);//频段

		//光标在末尾，限制输入规则
		mEt_A_Freq.setSeletionEnd();
		// The 3 and 5 match the digit counts of the 000.00000 form that notEmpty stores.
		mEt_A_Freq.setReservedDecimal(3, 5, null);
		mEt_A_FreqDiff.setSeletionEnd();
		// The offset fields use FreqDiffFilter instead of setReservedDecimal, which gives them
		// automatic dot insertion.
		mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
		mEt_B_Freq.setSeletionEnd();
		mEt_B_Freq.setReservedDecimal(3, 5, null);
		mEt_B_FreqDiff.setSeletionEnd();
		mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());
		//接收、发射亚音

		//光标在末尾
		mTv_A_ReceiveMute.setSeletionEnd();
		mTv_A_TransmitMute.setSeletionEnd();
		//限制输入小数规则
		mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
		//设置自动填充亚音表
		mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

		//限制输入小数规则
		mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
		//设置自动填充亚音表
		mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

		//频差方向，信道编码
		//添加点击下拉框按钮的监听事件
		inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
		// Each control gets its own OnClickListener instance, but all of them share the fragment's
		// editView, datas and mDialog.
		inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());

		mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
		mTv_A_SignalCode.setOnClickListener(new OnClickListener());
		mTv_A_StepFreq.setOnClickListener(new OnClickListener());
		// The frequency band switch uses the same listener class as the band switch, but that
		// listener only acts on the sbtn_A_band and sbtn_B_band ids.
		mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		//发射功率
		mTv_A_Power.setOnClickListener(new OnClickListener());
		//跳频
		mTv_A_FreqHopping.setOnClickListener(new OnClickListener());
		//频段
		mSbtn_A_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

		// Channel B is wired the same way as channel A.
		inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
		inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());

		mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
		mTv_B_SignalCode.setOnClickListener(new OnClickListener());
		mTv_B_StepFreq.setOnClickListener(new OnClickListener());
		mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		//发射功率
		mTv_B_Power.setOnClickListener(new OnClickListener());
		//跳频
		mTv_B_FreqHopping.setOnClickListener(new OnClickListener());
		//频段
		mSbtn_B_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
	}

	private void initDialog() {
		// Created once with an empty title; each click only replaces its data list.
		mDialog = new ListViewDialog(getContext(), "");
		mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {

			// No paging is done, because OnClickListener builds each list in full.
			@Override
			public void onScrollBottom() {

			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataByteBean a_dataByteBean = Variables.channelDataMap.get(32768);
				DataByteBean a_channelDataBean = Variables.channelDataMap.get(32784);
				DataByteBean b_dataByteBean = Variables.channelDataMap.get(32800);
				DataByteBean b_channelDataBean = Variables.channelDataMap.get(32816);
				// editView is the view from the last click; a pick before any click would
				// dereference null here.
				switch (editView.getId()) {
					case R.id.iv_A_receive_mute:
						// Sub-tone rows are read from getMuteList, not from datas, because onClick
						// hands that list straight to the dialog.
						mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String a_receiveMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));//转16进制
						// The converted text is split as in the typed-input listeners: the first
						// two characters go to byte08 and the rest to byte09.
						a_dataByteBean.setByte08(a_receiveMute.substring(0, 2));
						a_dataByteBean.setByte09(a_receiveMute.substring(2));
						break;
					case R.id.iv_A_transmit_mute:
						mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String a_transmitMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));//转16进制
						a_dataByteBean.setByte10(a_transmitMute.substring(0, 2));
						a_dataByteBean.setByte11(a_transmitMute.substring(2));
						break;
					case R.id.iv_B_receive_mute:
						mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String b_receiveMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));//转16进制
						b_dataByteBean.setByte08(b_receiveMute.substring(0, 2));
						b_dataByteBean.setByte09(b_receiveMute.substring(2));
						break;
					case R.id.iv_B_transmit_mute:
						mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String b_transmitMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));//转16进制
						b_dataByteBean.setByte10(b_transmitMute.substring(0, 2));
						b_dataByteBean.setByte11(b_transmitMute.substring(2));
						break;
					case R.id.tv_A_freq_diff_d:
						mTv_A_FreqDiffD.setText(datas.get(position));
						// The int position and the String are concatenated, not added. The new
						// high digit is the direction index (0 off, 1 +, 2 -) and the low digit,
						// the signal code, is kept: position 2 with "3" gives "23". setData reads
						// + from a_byte14[4] and - from a_byte14[5], so these indices must stay in the
						// order off, +, -.
						a_dataByteBean.setByte14(position + a_dataByteBean.getByte14().substring(1, 2));
						break;
					case R.id.tv_A_signal_code:
						mTv_A_SignalCode.setText(datas.get(position));
						// Keeps the direction digit and replaces the low digit with the position
						// in hex: position 10, shown as "11", stores "a", so a high digit "1"
						// gives "1a".
						a_dataByteBean.setByte14(a_dataByteBean.getByte14().substring(0, 1) + Integer.toHexString(position));
						break;
					case R.id.tv_A_step_freq:
						mTv_A_StepFreq.setText(datas.get(position));
						// The step row's position becomes byte03, which setData passes to
						// getStepFreqName.
						a_channelDataBean.setByte03(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_A_power://发射功率
						mTv_A_Power.setText(datas.get(position));
						// Writes the whole byte00 from the position; setData reads only its second
						// character.
						a_channelDataBean.setByte00(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_A_freq_hopping:
						mTv_A_FreqHopping.setText(datas.get(position));
						// Example: byte01 "4a" with position 3 gives 3 | (4 & 0xc) = 7, so the
						// result is "7a" and the band bit inside the 4 survives.
						String a_lowDigit = a_channelDataBean.getByte01().substring(1, 2);
						// Only bits 5 and 4 of byte01, the low two bits of its high hex digit, take
						// the hopping index 0..3. The band bit 6, bit 7 and the low digit are kept,
						// so each write leaves the rest of that byte as it was.
						a_channelDataBean.setByte01(Integer.toHexString(position | (Integer.parseInt(a_channelDataBean.getByte01().substring(0, 1), 16) & 0xc)) + a_lowDigit);
						break;
					case R.id.tv_B_freq_diff_d:
						mTv_B_FreqDiffD.setText(datas.get(position));
						// Same concatenation as channel A: the direction index becomes the high
						// digit.
						b_dataByteBean.setByte14(position + b_dataByteBean.getByte14().substring(1, 2));
						break;
					case R.id.tv_B_signal_code:
						mTv_B_SignalCode.setText(datas.get(position));
						b_dataByteBean.setByte14(b_dataByteBean.getByte14().substring(0, 1) + Integer.toHexString(position));
						break;
					case R.id.tv_B_step_freq:
						mTv_B_StepFreq.setText(datas.get(position));
						b_channelDataBean.setByte03(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_B_power://发射功率
						mTv_B_Power.setText(datas.get(position));
						b_channelDataBean.setByte00(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_B_freq_hopping:
						mTv_B_FreqHopping.setText(datas.get(position));
						String b_lowDigit = b_channelDataBean.getByte01().substring(1, 2);
						// Same bit merge as channel A's hopping case, applied to key 32816.
						b_channelDataBean.setByte01(Integer.toHexString(position | (Integer.parseInt(b_channelDataBean.getByte01().substring(0, 1), 16) & 0xc)) + b_lowDigit);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Shapes typed offset text toward the dd.dddd form that is stored; returning null accepts the
	 * input as typed, and returning "" drops it.
	 */
	class FreqDiffFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String sourceText = source.toString();//即将输入的内容
			String destText = dest.toString();//原有内容

			//只对两边都不是空内容才执行下面逻辑
			if (!Objects.equals(destText, "") && !Objects.equals(sourceText, "")) {
				//原有内容是数字时不允许输入字母
				char destChar = destText.charAt(0);
				char sourceChar = sourceText.charAt(0);
				boolean destIsNumber = Character.isDigit(destChar);
				boolean destIsLetter = Character.isLetter(destChar);
				boolean sourceIsLetter = Character.isLetter(sourceChar);

				// Only first characters are compared: a letter after digits is refused, and once
				// the text starts with a letter every input is accepted unchanged, skipping the
				// rules below.
				if (destIsNumber && sourceIsLetter) {
					return "";
				} else if (destIsLetter) {
					return null;
				}

			}

			//防无内容输入
			if (TextUtils.isEmpty(sourceText)) {
				// An empty source, as in a deletion, comes back empty, so deletions still go
				// through.
				return "";
			}

			//第一个输入小数点调整
			if (sourceText.equals(".") && destText.length() == 0) {
				// A dot typed into an empty field becomes "0.".
				return "0.";
			}
			//以0开头时自动补小数点
			else if (destText.startsWith("0") && !destText.contains(".") && !sourceText.equals(".")) {
				// After a lone leading 0, a typed digit gets a dot first: "0" then "5" gives
				// "0.5".
				return "." + sourceText;
			}

			//如果原有已经包含小数，输入小数点无效
			if (destText.contains(".")) {
				//小数已满4位后不允许输入，xx.xxxx
				if (dend - destText.indexOf(".") >= 5 && !sourceText.equals(".")) {
					// The distance from the dot to dend is 5 or more once four decimals sit before
					// the cursor: in "12.3456" the dot is at 2 and dend is 7, so a fifth decimal
					// is refused.
					return "";
				} else if (sourceText.equals(".")) {
					// A second dot is always refused.
					return "";
				}
			}

			//整数已有两位时，自动补小数点
			else if (destText.length() == 2 && !sourceText.equals(".")) {
				// With two integer digits and no dot, the next digit gets a dot before it: "12"
				// then "3" gives "12.3".
				return "." + sourceText;
			}

			// Everything else, such as a first or second integer digit, is accepted unchanged.
			return null;

		}
	}

	/**
	 * Writes band switch changes back into bit 6 of byte01.
	 */
	class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

		@Override
		public void onSwitchBtnChange(View view, boolean isChecked) {
			DataByteBean a_channelDataBean = Variables.channelDataMap.get(32784);
			DataByteBean b_channelDataBean = Variables.channelDataMap.get(32816);
			// Both band switches share this listener, and the view id picks whether channel A's or
			// channel B's byte01 bit 6 is edited and written back.
			int[] a_flags = MathUtil.hex2BinaryInt(a_channelDataBean.getByte01());
			int[] b_flags = MathUtil.hex2BinaryInt(b_channelDataBean.getByte01());
			// A null bit array for either channel stops the handler, so neither channel is
			// updated.
			if (a_flags == null || b_flags == null) {
				return;
			}
			switch (view.getId()) {
				case R.id.sbtn_A_band://频段
					// The new state is read from the switch field, and binaryInt2Hex rebuilds
					// byte01 from the edited array, keeping the other bits as parsed, including
					// hopping bits 5 and 4.
					a_flags[6] = mSbtn_A_Band.isChecked() ? 1 : 0;
					a_channelDataBean.setByte01(MathUtil.binaryInt2Hex(a_flags, 2));
					break;
				case R.id.sbtn_B_band://频段
					b_flags[6] = mSbtn_B_Band.isChecked() ? 1 : 0;
					b_channelDataBean.setByte01(MathUtil.binaryInt2Hex(b_flags, 2));
					break;
			}
		}
	}

	class OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Recorded before the list is built so the dialog's item handler knows which field and
			// bytes to update.
			editView = v;
			// Emptied on every click so rows from the previous picker do not remain.
			datas.clear();
			switch (v.getId()) {
				case R.id.iv_A_receive_mute:
				case R.id.iv_A_transmit_mute:
				case R.id.iv_B_receive_mute:
				case R.id.iv_B_transmit_mute:
					// Sub-tone buttons pass the mute list directly and leave datas empty;
					// onItemClick reads the mute list for them as well.
					mDialog.setDataList(InterphoneUtil.getMuteList());
					break;
				case R.id.tv_A_freq_diff_d:
				case R.id.tv_B_freq_diff_d:
					// The row order off, +, - is the direction index stored as byte14's high
					// digit.
					datas.add(getString(R.string.off));
					datas.add("+");
					datas.add("-");
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_signal_code:
				case R.id.tv_B_signal_code:
					// Fifteen codes, 1 to 15; a row position from 0 to 14 fits in one hex digit of
					// byte14.
					for (int i = 0; i < 15; i++) {
						datas.add(String.valueOf(i + 1));
					}
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_step_freq:
				case R.id.tv_B_step_freq:
					// Rows follow the order of InterphoneUtil.stepFreqs, and the chosen position
					// is what onItemClick stores in byte03.
					datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_power:
				case R.id.tv_B_power:
					datas.clear();
					// The order high, low, mid gives positions 0, 1 and 2, which setData maps back
					// through the second character of byte00.
					datas.add(getString(R.string.high_power));
					datas.add(getString(R.string.low_power));
					datas.add(getString(R.string.mid_power));
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_freq_hopping:
				case R.id.tv_B_freq_hopping:
					datas.clear();
					// Row positions 0 to 3 are the two hopping bits: 1 sets bit 4, 2 sets bit 5,
					// and 3 sets both.
					datas.add(getString(R.string.off));
					datas.add(getString(R.string.freq_hopping_1));
					datas.add(getString(R.string.freq_hopping_2));
					datas.add(getString(R.string.freq_hopping_3));
					mDialog.setDataList(datas);
					break;
			}
		}
	}

}
