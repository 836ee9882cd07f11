/*
 * Finds saved cases by scanning every key of the "CaseData" cache and keeping those with the
 * package prefix and the current model's suffix. The text between prefix and suffix is the name
 * shown. mKeys and mNames are filled in step, so a tapped position maps back to its key. Picking a
 * case reads its CaseDataBean from the cache again, passes its map to MainActivity.parseBaseData,
 * records the name in Variables.currCaseName and returns RESULT_OK.
 */
package com.dorreren.kdhRadio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lib.vinson.util.ACache;
import com.dorreren.kdhRadio.R;
import com.dorreren.kdhRadio.bean.CaseDataBean;
import com.dorreren.kdhRadio.bean.Variables;

import java.util.ArrayList;

/**
 * Lists the saved cases of the current model by name; picking one loads it and returns.
 */
public class CaseListActivity extends Activity {
    private final ArrayList<String> mKeys = new ArrayList<>();
    private final ArrayList<String> mNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        setData();
        initUI();
    }

    private void setData() {
        // Keys are the package name, "&", the case name, "@" and the model id.
        String prefix = getPackageName() + "&";
        // Only cases saved under the current model id match; changing the model hides the others.
        String suffix = "@" + Variables.currDeviceModelId;
        for (String key : ACache.get(this, "CaseData").getKeys()) {
            if (key.startsWith(prefix) && key.endsWith(suffix)) {
                mKeys.add(key);
                // With prefix "p&" and suffix "@7", the key "p&Home@7" gives the name "Home".
                mNames.add(key.substring(prefix.length(), key.length() - suffix.length()));
            }
        }
    }

    private void initUI() {
        ListView lvCase = findViewById(R.id.lv_case);
        // With no matching keys the list is replaced by the tv_no_case view.
        lvCase.setEmptyView(findViewById(R.id.tv_no_case));
        lvCase.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames));
        lvCase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored object is cast to CaseDataBean, the type that holds the address map
                // parseBaseData takes.
                CaseDataBean caseBean = (CaseDataBean) ACache.get(CaseListActivity.this, "CaseData").getAsObject(mKeys.get(position));
                MainActivity.parseBaseData(caseBean.getChannelDataMap());
                Variables.currCaseName = mNames.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
