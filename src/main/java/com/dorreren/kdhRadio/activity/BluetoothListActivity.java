/*
 * Lists each Bluetooth LE device the scan reports once, by name (or the unknown-device text when
 * the name is null) and address, and connects to the one tapped. onCreate builds the adapter in
 * initUI before starting the scan, because onScanResult calls mAdapter.notifyDataSetChanged. The
 * scan stops in onDestroy, which finish() after a tap also leads to. mDevices and mNames grow
 * together, so a list position picks the matching device.
 */
package com.dorreren.kdhRadio.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lib.vinson.util.BluetoothBleUtil;
import com.dorreren.kdhRadio.R;

import java.util.ArrayList;

/**
 * Lists the Bluetooth LE devices found; picking one connects to it and returns.
 */
public class BluetoothListActivity extends Activity {
    /**
     * Index-aligned with mNames: entry i here is the device shown on row i.
     */
    private final ArrayList<BluetoothDevice> mDevices = new ArrayList<>();
    private final ArrayList<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // BluetoothDevice.equals compares addresses, so repeated results for one device add no
            // second row.
            if (!mDevices.contains(device)) {
                mDevices.add(device);
                // Each row is two lines, name then address, for example
                // "Radio\nAA:BB:CC:DD:EE:FF".
                mNames.add((device.getName() == null ? getString(R.string.unknown_device) : device.getName()) + "\n" + device.getAddress());
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_list);
        initUI();
        BluetoothBleUtil.startScan(mScanCallback);
    }

    private void initUI() {
        ListView lvDevice = findViewById(R.id.lv_device);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        lvDevice.setAdapter(mAdapter);
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDevices because both lists were appended in the same order
                // in onScanResult.
                BluetoothBleUtil.connect(mDevices.get(position));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothBleUtil.stopScan(mScanCallback);
    }
}
