/*
 * Switches the app between simplified Chinese and English. The choice is stored through SqliteUtil
 * as "1" or "2", the values onCreateView reads back to mark the selected option, and is then
 * applied with AppUtil.changeAppLanguage. The view is inflated once and reused on later
 * onCreateView calls.
 */
package com.dorreren.kdhRadio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lib.vinson.util.AppUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.dorreren.kdhRadio.R;
import com.dorreren.kdhRadio.activity.MainActivity;
import com.dorreren.kdhRadio.libinterphone.SqliteUtil;

import java.util.Locale;

/**
 * Settings tab: the language, Chinese (flag 1) or English (flag 2).
 */
public class SettingFrag extends Fragment implements View.OnClickListener {
    private View inflate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Listeners and selection marks are set only when the view is first inflated.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_setting, null);
            inflate.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
            inflate.findViewById(R.id.tv_chinese).setOnClickListener(this);
            inflate.findViewById(R.id.tv_english).setOnClickListener(this);
            // 当前语言
            int flag = SqliteUtil.User_Read_isfirst(getContext());
            inflate.findViewById(R.id.tv_chinese).setSelected(flag == 1);
            inflate.findViewById(R.id.tv_english).setSelected(flag == 2);
        }
        return inflate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chinese:
                // The value is stored before the language change and reload, so the rebuilt tab
                // marks the new choice.
                SqliteUtil.User_Write_isfirst(getContext(), "1");
                AppUtil.changeAppLanguage(getActivity(), Locale.SIMPLIFIED_CHINESE);
                break;
            case R.id.tv_english:
                SqliteUtil.User_Write_isfirst(getContext(), "2");
                AppUtil.changeAppLanguage(getActivity(), Locale.ENGLISH);
                break;
        }
        // Rebuilds every tab in the new language with this tab selected.
        ((MainActivity) getActivity()).reloadActivity(2);
    }
}
