/*
 * Stand-in for the radio's Bluetooth LE side, in Robolectric (the host): every gatt the app opens
 * reaches the radio, which offers its serial service, takes each write to its characteristic and
 * answers as notifications through the app's gatt callback on the main looper.
 */
package radio;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

@Implements(BluetoothGatt.class)
public class RadioGattShadow extends ShadowBluetoothGatt {
    private static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static RadioDevice radio = new RadioDevice();

    @RealObject
    private BluetoothGatt realGatt;

    @Implementation
    @Override
    protected boolean connect() {
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(characteristic);
        addDiscoverableService(service);
        allowCharacteristicNotification(characteristic);
        return super.connect();
    }

    @Override
    public boolean writeIncomingCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean written = super.writeIncomingCharacteristic(characteristic);
        for (final byte[] answer : radio.receive(characteristic.getValue())) {
            final BluetoothGattCharacteristic notification = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            notification.setValue(answer);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getGattCallback().onCharacteristicChanged(realGatt, notification);
                }
            });
        }
        return written;
    }
}
