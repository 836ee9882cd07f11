package com.dorreren.kdhRadio;

import android.app.Application;

import com.lib.vinson.util.BluetoothBleUtil;

/**
 * Hands BluetoothBleUtil the context it works with before MainActivity registers its broadcast.
 */
public class KdhApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothBleUtil.init(this);
    }
}
