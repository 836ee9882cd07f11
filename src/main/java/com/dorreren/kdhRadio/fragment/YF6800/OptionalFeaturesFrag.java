/*
 * Builds thirteen labelled DTMF fields and ties each one to a five-byte slot of shared data.
 * initUI creates the fields, and setData then fills them from Variables.dtmfDataList. Each field's
 * listener checks the code on every change. When the code is valid, the listener writes the same
 * bytes into the field's 16-byte row of Variables.channelDataMap and into its DtmfBean.
 * isRightData lets a caller reject the page while any field shows an error.
 */
package com.dorreren.kdhRadio.fragment.YF6800;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.dorreren.kdhRadio.R;
import com.dorreren.kdhRadio.bean.DataByteBean;
import com.dorreren.kdhRadio.bean.DtmfBean;
import com.dorreren.kdhRadio.bean.Variables;

import java.util.ArrayList;

/**
 * Optional features page: the DTMF codes in rows 0xA020 to 0xA0E0, bytes 00-04, one DTMF symbol
 * a byte (0-9 as 00-09, A-D as 0a-0d, * as 0e, # as 0f) and "ff" for an empty place.
 */
public class OptionalFeaturesFrag extends Fragment {
    private static final String DTMF_SYMBOLS = "0123456789ABCD*#";
    private static final int DTMF_ADDR = 0xA020;
    /**
     * With rows 16 bytes apart, the last code sits at 0xA020 + 12 * 16 = 0xA0E0.
     */
    private static final int DTMF_COUNT = 13;

    private View inflate;
    private final ArrayList<IconEditClearView> mEt_Dtmfs = new ArrayList<>(); //DTMF码

    /**
     * 判断是否正确验证了输入值
     */
    public boolean isRightData() {
        // Stops at the first field with an error, so later fields are not touched; an empty list
        // gives true.
        for (IconEditClearView etDtmf : mEt_Dtmfs) {
            etDtmf.getInputView().clearFocus();
            if (etDtmf.isHasError()) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and filled only once, so later calls return it with the fields as the
        // user left them; setData must follow initUI because it writes into mEt_Dtmfs.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_optional_yf6800, null);
            initUI();
            setData();
        }
        return inflate;
    }

    private void initUI() {
        LinearLayout llDtmf = inflate.findViewById(R.id.ll_dtmf);
        for (int i = 0; i < DTMF_COUNT; i++) {
            TextView tvLabel = new TextView(getContext());
            tvLabel.setText(getString(R.string.dtmf_code) + (i + 1));
            llDtmf.addView(tvLabel);
            final IconEditClearView etDtmf = new IconEditClearView(getContext());
            // Field i owns row DTMF_ADDR + i * 16 and list entry i, e.g. i = 2 uses row 0xA040 and
            // dtmfDataList.get(2).
            final int index = i;
            etDtmf.setOnIconEditClearListener(new OnIconEditClearListener() {
                @Override
                public void OnTextChanged(CharSequence s, int start, int before, int count) {
                    // Too many symbols, or a character not in DTMF_SYMBOLS, returns before
                    // anything is written, so the stored code keeps its last valid value.
                    if (s.length() > 5) {
                        etDtmf.setErrorInfo(getString(R.string.dtmf_scope));
                        return;
                    }
                    // A symbol's index in DTMF_SYMBOLS is its byte value, e.g. "1*" gives 1 and 14
                    // in places 0 and 1; the unused places stay ff, so an empty field stores an
                    // empty code.
                    String[] bytes = {"ff", "ff", "ff", "ff", "ff"};
                    for (int j = 0; j < s.length(); j++) {
                        int symbol = DTMF_SYMBOLS.indexOf(s.charAt(j));
                        if (symbol < 0) {
                            etDtmf.setErrorInfo(getString(R.string.dtmf_scope));
                            return;
                        }
                        bytes[j] = MathUtil.decimal2Hex(symbol);
                    }
                    etDtmf.clearError();
                    // Both copies get the same bytes so they stay equal; the row and the list
                    // entry must already exist.
                    DataByteBean dataByteBean = Variables.channelDataMap.get(DTMF_ADDR + index * 16);
                    dataByteBean.setByte00(bytes[0]);
                    dataByteBean.setByte01(bytes[1]);
                    dataByteBean.setByte02(bytes[2]);
                    dataByteBean.setByte03(bytes[3]);
                    dataByteBean.setByte04(bytes[4]);
                    DtmfBean dtmfBean = Variables.dtmfDataList.get(index);
                    dtmfBean.setByte00(bytes[0]);
                    dtmfBean.setByte01(bytes[1]);
                    dtmfBean.setByte02(bytes[2]);
                    dtmfBean.setByte03(bytes[3]);
                    dtmfBean.setByte04(bytes[4]);
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
            llDtmf.addView(etDtmf);
            mEt_Dtmfs.add(etDtmf);
        }
    }

    /**
     * Shows the DTMF codes of Variables.dtmfDataList; a code ends at its first empty place.
     */
    public void setData() {
        for (int i = 0; i < DTMF_COUNT && i < Variables.dtmfDataList.size(); i++) {
            DtmfBean dtmfBean = Variables.dtmfDataList.get(i);
            StringBuilder code = new StringBuilder();
            for (String b : new String[]{dtmfBean.getByte00(), dtmfBean.getByte01(), dtmfBean.getByte02(), dtmfBean.getByte03(), dtmfBean.getByte04()}) {
                // An empty place ff parses to 255, past the last index 15, so the code ends there;
                // e.g. bytes 01 0e ff ff ff show "1*".
                int symbol = Integer.parseInt(b, 16);
                if (symbol >= DTMF_SYMBOLS.length()) {
                    break;
                }
                code.append(DTMF_SYMBOLS.charAt(symbol));
            }
            mEt_Dtmfs.get(i).setInputInfo(code.toString());
        }
    }
}
