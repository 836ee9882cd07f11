/*
 * Stand-in for the outside library com.lib.vinson, written from the app's callers: Bluetooth LE
 * through Android's own API (state broadcast, scan, connect, notifications, split writes). Android
 * takes one gatt operation at a time, so they wait in a queue until the one before has answered.
 */
package com.lib.vinson.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.lib.vinson.myinterface.OnBltBleListener;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class BluetoothBleUtil {
    // The radio's serial service and its characteristic, written to and notifying.
    private static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    // The client configuration descriptor that turns the radio's notifications on.
    private static final UUID CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static Context sContext;
    private static OnBltBleListener sListener;
    private static BluetoothGatt sGatt;
    private static BluetoothGattCharacteristic sCharacteristic;
    private static boolean isConnected;
    private static int sBlockSize = 20;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final ArrayDeque<Runnable> sOperations = new ArrayDeque<>();
    private static boolean isBusy;

    private static final BroadcastReceiver sReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (sListener != null && (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF)) {
                sListener.onTurnState(state == BluetoothAdapter.STATE_ON);
            }
        }
    };

    /**
     * The application context every other call uses; the app hands it over at start-up.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setOnBluetoothBleListener(OnBltBleListener listener) {
        sListener = listener;
    }

    public static void registerBroadcast() {
        sContext.registerReceiver(sReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public static void unRegisterBroadcast() {
        sContext.unregisterReceiver(sReceiver);
    }

    private static BluetoothAdapter getAdapter() {
        return ((BluetoothManager) sContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public static boolean isEnabled() {
        return getAdapter() != null && getAdapter().isEnabled();
    }

    public static void startScan(ScanCallback callback) {
        getAdapter().getBluetoothLeScanner().startScan(callback);
    }

    public static void stopScan(ScanCallback callback) {
        getAdapter().getBluetoothLeScanner().stopScan(callback);
    }

    public static boolean isConnected() {
        return isConnected;
    }

    public static BluetoothDevice getConnectedDevice() {
        return isConnected ? sGatt.getDevice() : null;
    }

    public static void connect(BluetoothDevice device) {
        disconnect();
        synchronized (sOperations) {
            sOperations.clear();
            isBusy = false;
        }
        sGatt = device.connectGatt(sContext, false, sGattCallback);
        sGatt.connect();
    }

    public static void disconnect() {
        if (sGatt != null) {
            sGatt.disconnect();
            sGatt.close();
            sGatt = null;
            sCharacteristic = null;
            if (isConnected) {
                isConnected = false;
                notifyConnectState(BluetoothProfile.STATE_DISCONNECTED);
            }
        }
    }

    //打开通知
    public static void setNotify() {
        if (sGatt != null && sCharacteristic != null) {
            enableNotification(sGatt, sCharacteristic);
        }
    }

    /**
     * Turns notifications on in the phone and, through the client configuration descriptor, in the radio.
     */
    private static void enableNotification(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        gatt.setCharacteristicNotification(characteristic, true);
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CONFIG_DESCRIPTOR_UUID);
        enqueue(new Runnable() {
            @Override
            public void run() {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        });
    }

    /**
     * Writes data to the radio in pieces of the negotiated block size, each after the one before is written.
     */
    public static void write(byte[] data) {
        if (sGatt == null || sCharacteristic == null) {
            return;
        }
        final BluetoothGatt gatt = sGatt;
        final BluetoothGattCharacteristic characteristic = sCharacteristic;
        for (int i = 0; i < data.length; i += sBlockSize) {
            final byte[] piece = Arrays.copyOfRange(data, i, Math.min(data.length, i + sBlockSize));
            enqueue(new Runnable() {
                @Override
                public void run() {
                    characteristic.setValue(piece);
                    gatt.writeCharacteristic(characteristic);
                }
            });
        }
    }

    private static void enqueue(Runnable operation) {
        synchronized (sOperations) {
            sOperations.add(operation);
            if (isBusy) {
                return;
            }
        }
        next();
    }

    //上一个操作完成后执行下一个
    private static void next() {
        Runnable operation;
        synchronized (sOperations) {
            operation = sOperations.poll();
            isBusy = operation != null;
        }
        if (operation != null) {
            operation.run();
        }
    }

    private static void notifyConnectState(final int state) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null) {
                    sListener.onConnectState(state);
                }
            }
        });
    }

    private static final BluetoothGattCallback sGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && isConnected) {
                isConnected = false;
                notifyConnectState(newState);
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service == null) {
                return;
            }
            sCharacteristic = service.getCharacteristic(CHARACTERISTIC_UUID);
            enableNotification(gatt, sCharacteristic);
            isConnected = true;
            notifyConnectState(BluetoothProfile.STATE_CONNECTED);
            enqueue(new Runnable() {
                @Override
                public void run() {
                    gatt.requestMtu(247);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            next();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            next();
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                sBlockSize = mtu - 3;
                if (sListener != null) {
                    sListener.onBleDataBlockChanged(gatt.getDevice(), sBlockSize, status);
                }
            }
            next();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (sListener != null) {
                sListener.onCharacteristicChanged(gatt, characteristic);
            }
        }
    };
}
