/*
 * Stand-in for the radio's Bluetooth LE side, in Robolectric (the host): every gatt the app opens
 * reaches the radio, which offers its serial service, takes each write to its characteristic and
 * answers as notifications through the app's gatt callback on the main looper. As on a phone, a
 * write is refused while the one before waits for its callback, and the radio notifies only once
 * its client configuration descriptor has been written.
 */
package radio;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * connect registers the radio's service, its characteristic and the notification descriptor as
 * discoverable before Robolectric connects. Both write paths share isWriting to refuse overlapping
 * writes. The radio answers at once, while callbacks and notifications are posted to the main
 * looper. isNotifying follows the value of the most recent descriptor write.
 */
@Implements(BluetoothGatt.class)
public class RadioGattShadow extends ShadowBluetoothGatt {
    private static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static RadioDevice radio = new RadioDevice();
    private boolean isWriting;
    private boolean isNotifying;

    @RealObject
    private BluetoothGatt realGatt;

    @Implementation
    @Override
    protected boolean connect() {
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CONFIG_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        addDiscoverableService(service);
        allowCharacteristicNotification(characteristic);
        return super.connect();
    }

    @Implementation
    @Override
    protected boolean writeDescriptor(final BluetoothGattDescriptor descriptor) {
        if (isWriting) {
            return false;
        }
        isWriting = true;
        isNotifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                isWriting = false;
                getGattCallback().onDescriptorWrite(realGatt, descriptor, BluetoothGatt.GATT_SUCCESS);
            }
        });
        return true;
    }

    @Override
    public boolean writeIncomingCharacteristic(final BluetoothGattCharacteristic characteristic) {
        if (isWriting) {
            return false;
        }
        isWriting = true;
        final List<byte[]> answers = radio.receive(characteristic.getValue());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                isWriting = false;
                // Every callback here reports GATT_SUCCESS, whereas Android passes the status the
                // remote device returned.
                getGattCallback().onCharacteristicWrite(realGatt, characteristic, BluetoothGatt.GATT_SUCCESS);
                for (byte[] answer : isNotifying ? answers : new ArrayList<byte[]>()) {
                    BluetoothGattCharacteristic notification = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                            BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
                    notification.setValue(answer);
                    getGattCallback().onCharacteristicChanged(realGatt, notification);
                }
            }
        });
        return true;
    }
}
