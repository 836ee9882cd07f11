/*
 * Stand-in for the air between phone and radio, in Robolectric (the host): every Bluetooth LE
 * scan finds the radio.
 */
package radio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each scan first adds the radio as a result, named and at a fixed address with strength -50, then
 * scans as Robolectric's shadow does.
 */
@Implements(BluetoothLeScanner.class)
public class RadioScannerShadow extends ShadowBluetoothLeScanner {
    public static final String RADIO_ADDRESS = "00:11:22:33:44:55";
    public static final String RADIO_NAME = "YF-6800";

    @Implementation
    @Override
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        BluetoothDevice radio = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(RADIO_ADDRESS);
        shadowOf(radio).setName(RADIO_NAME);
        addScanResult(new ScanResult(radio, null, -50, 0));
        super.startScan(filters, settings, callback);
    }
}
