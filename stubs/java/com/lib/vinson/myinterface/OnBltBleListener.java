/*
 * Stand-in for the outside library com.lib.vinson, written from the app's callers: the listener
 * of BluetoothBleUtil. Every method is optional, so it is an abstract class.
 */
package com.lib.vinson.myinterface;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public abstract class OnBltBleListener {
    /**
     * @param connectState a BluetoothProfile.STATE_* value
     */
    public void onConnectState(int connectState) {
    }

    /**
     * Bluetooth was turned on (true) or off (false).
     */
    public void onTurnState(boolean turnState) {
    }

    /**
     * The block size one write may carry changed (the negotiated MTU less 3).
     */
    public void onBleDataBlockChanged(BluetoothDevice blDevice, int blockSize, int status) {
    }

    /**
     * The radio sent a notification.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }
}
