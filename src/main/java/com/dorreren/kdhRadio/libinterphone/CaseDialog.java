/*
 * Lets the user name the current case and save it. On OK, a non-empty trimmed name and the model
 * id form a cache key, and a CaseDataBean of the model and Variables.channelDataMap is stored
 * under that key. The name then becomes the current case name, and the case tab of the owning
 * MainActivity is refreshed. Cancel only closes the dialog.
 */
package com.dorreren.kdhRadio.libinterphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lib.vinson.util.ACache;
import com.lib.vinson.util.ToastUtil;
import com.dorreren.kdhRadio.R;
import com.dorreren.kdhRadio.activity.MainActivity;
import com.dorreren.kdhRadio.bean.CaseDataBean;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.fragment.CaseFrag;

/**
 * Asks for a case name and stores the current case under it in cache "CaseData".
 */
public class CaseDialog extends Dialog implements View.OnClickListener {
    private EditText mEt_CaseName;

    public CaseDialog(Context context) {
        super(context);
        // The context must be an Activity, and onClick later casts that owner to MainActivity.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_case);
        mEt_CaseName = findViewById(R.id.et_case_name);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String name = mEt_CaseName.getText().toString().trim();
                // A blank or all-space name shows a toast and leaves the dialog open with nothing
                // saved.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.Toast(getContext(), getContext().getString(R.string.case_name_empty));
                    return;
                }
                // The key is the package name, "&", the case name, "@" and the model id.
                String key = getContext().getPackageName() + "&" + name + "@" + Variables.currDeviceModelId;
                CaseDataBean caseBean = new CaseDataBean(key, Variables.currDeviceModelId, Variables.channelDataMap);
                // Saving a name already used for the same model replaces the earlier case stored
                // under that key.
                ACache.get(getContext(), "CaseData").put(key, caseBean);
                Variables.currCaseName = name;
                ToastUtil.Toast(getContext(), getContext().getString(R.string.save_success));
                dismiss();
                // The case tab is rebuilt so that its title shows the name.
                ((MainActivity) getOwnerActivity()).refreshFrag(1, CaseFrag.class);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
