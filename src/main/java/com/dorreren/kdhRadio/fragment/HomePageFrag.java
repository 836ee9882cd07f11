/*
 * Shows the connection state and the current model, and forwards read and write to MainActivity.
 * The view is built once and reused on later onCreateView calls, so initUI, initListener and
 * setData run only the first time, in that order because each uses what the one before set up.
 * Choosing a model, from the dialog or as the first of Variables.DEVICE_MODEL when none is set,
 * goes through setModel, which resets the shared case state. The connect label disconnects, opens
 * BluetoothListActivity or asks to turn Bluetooth on, depending on the state.
 */
package com.dorreren.kdhRadio.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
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
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.dorreren.kdhRadio.R;
import com.dorreren.kdhRadio.activity.BluetoothListActivity;
import com.dorreren.kdhRadio.activity.MainActivity;
import com.dorreren.kdhRadio.bean.DeviceBean;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.libinterphone.DeviceUtil;
import com.dorreren.kdhRadio.libinterphone.InterphoneUtil;

import java.util.ArrayList;

/**
 * Home tab: the connected radio, connecting, the model and the read and write buttons.
 */
public class HomePageFrag extends Fragment implements View.OnClickListener {
    private View inflate;
    private TextView mTv_ConnectState; //连接状态
    private TextView mTv_Connect; //连接/断开
    private TextView mTv_Model; //机型
    private ListViewDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the same view without running setData again, so its texts are those
        // set earlier or by setModel.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_home, null);
            initUI();
            initListener();
            setData();
        }
        return inflate;
    }

    private void initUI() {
        // Top padding by the status bar height keeps the content below the status bar.
        inflate.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        mTv_ConnectState = inflate.findViewById(R.id.tv_connect_state);
        mTv_Connect = inflate.findViewById(R.id.tv_connect);
        mTv_Model = inflate.findViewById(R.id.tv_model);
        // The dialog's items are not set here; each tv_model click passes the current names.
        mDialog = new ListViewDialog(getContext(), getString(R.string.choose_model));
    }

    private void initListener() {
        mTv_Connect.setOnClickListener(this);
        mTv_Model.setOnClickListener(this);
        inflate.findViewById(R.id.btn_read).setOnClickListener(this);
        inflate.findViewById(R.id.btn_write).setOnClickListener(this);
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes DEVICE_MODEL because the names were built from it in the
                // same order.
                setModel(Variables.DEVICE_MODEL[position]);
            }

            @Override
            public void onScrollBottom() {
            }
        });
    }

    private void setData() {
        // Before any read the first model starts from its factory default, so the case tab has data.
        if (TextUtils.isEmpty(Variables.currDeviceModelId) && Variables.DEVICE_MODEL.length > 0) {
            setModel(Variables.DEVICE_MODEL[0]);
        }
        // If no model has the current id, the label keeps the text from the layout.
        for (DeviceBean deviceBean : Variables.DEVICE_MODEL) {
            if (deviceBean.getId().equals(Variables.currDeviceModelId)) {
                mTv_Model.setText(deviceBean.getName());
            }
        }

        // A null device means no connection; otherwise the connected string is formatted with
        // name, then address.
        BluetoothDevice device = BluetoothBleUtil.getConnectedDevice();
        if (device != null) {
            mTv_ConnectState.setText(String.format(getString(R.string.connected), device.getName(), device.getAddress()));
            mTv_Connect.setText(getString(R.string.disconnect));
        } else {
            mTv_ConnectState.setText(getString(R.string.not_connected));
            mTv_Connect.setText(getString(R.string.connect));
        }
    }

    /**
     * A newly chosen model starts from its factory default, as CaseFrag's button makes it.
     */
    private void setModel(DeviceBean deviceBean) {
        mTv_Model.setText(deviceBean.getName());
        // Choosing the model already in use only updates the label, so edited case data is kept.
        if (deviceBean.getId().equals(Variables.currDeviceModelId)) {
            return;
        }
        Variables.currDeviceModelId = deviceBean.getId();
        // channelCount is set before defaultNewData, which is given it as the channel count of the
        // new data.
        Variables.channelCount = DeviceUtil.GetChannelNum(Variables.currDeviceModelId);
        // The default data belongs to no saved case, so the case name is cleared.
        Variables.currCaseName = "";
        Variables.isEnableFreqDefScope = true;
        MainActivity.parseBaseData(InterphoneUtil.defaultNewData(false, Variables.channelCount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_connect:
                if (BluetoothBleUtil.isConnected()) {
                    BluetoothBleUtil.disconnect();
                } else if (BluetoothBleUtil.isEnabled()) {
                    startActivity(new Intent(getContext(), BluetoothListActivity.class));
                } else {
                    // Once Bluetooth is on, MainActivity's onTurnState opens the device list.
                    startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                }
                break;
            case R.id.tv_model:
                ArrayList<String> names = new ArrayList<>();
                for (DeviceBean deviceBean : Variables.DEVICE_MODEL) {
                    names.add(deviceBean.getName());
                }
                // The names follow DEVICE_MODEL order, which onItemClick relies on to map a
                // position back to a model.
                mDialog.setDataList(names);
                break;
            case R.id.btn_read:
                ((MainActivity) getActivity()).read();
                break;
            case R.id.btn_write:
                ((MainActivity) getActivity()).write();
                break;
        }
    }
}
