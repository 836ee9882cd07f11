package com.dorreren.kdhRadio;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreren.kdhRadio.activity.BluetoothListActivity;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.fragment.HomePageFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exercises the home tab: connecting through BluetoothListActivity to the one radio the scanner
 * shadow offers, asking to enable Bluetooth when it is off and opening the list once the state
 * broadcast reports it on, and reloading the factory default when a model is chosen.
 */
public class HomePageTest extends AppTesting {

    @Test
    public void connectsThroughTheDeviceList() {
        launch();
        click(page(HomePageFrag.class), R.id.tv_connect);

        // Robolectric only records the started intent, so the test builds the device list from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothListActivity.class.getName(), started.getComponent().getClassName());
        BluetoothListActivity list = Robolectric.buildActivity(BluetoothListActivity.class, started).setup().get();
        ListView lvDevice = list.findViewById(R.id.lv_device);
        shadowOf(lvDevice).populateItems();
        assertEquals(1, lvDevice.getCount());
        shadowOf(lvDevice).performItemClick(0);
        // 100 ms lets the connection and the reload of the home tab finish before the checks.
        idle(100);

        assertTrue(list.isFinishing());
        // The connection reloaded the home tab, which now names the radio.
        TextView state = (TextView) view(page(HomePageFrag.class), R.id.tv_connect_state);
        assertEquals("Connected: YF-6800 (00:11:22:33:44:55)", state.getText().toString());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnThenOpensTheList() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        launch();
        click(page(HomePageFrag.class), R.id.tv_connect);
        // With Bluetooth off the click asks the system to enable it instead of opening the list.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

        // The broadcast stands in for the system's report that Bluetooth came on; the app answers
        // it by opening the device list.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle(50);
        assertEquals(BluetoothListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingTheModelStartsFromItsFactoryDefault() {
        launch();
        // Before any read the first model is chosen, with its factory default.
        assertEquals("YF_6800", Variables.currDeviceModelId);
        // 46336 bytes in 16-byte rows give 2896 rows.
        assertEquals(46336 / 16, Variables.channelDataMap.size());

        Variables.currDeviceModelId = "BF_UV5R";
        // Another model id and an empty map make sure the pick below, not the launch, is what
        // reloads the data.
        Variables.channelDataMap.clear();
        click(page(HomePageFrag.class), R.id.tv_model);
        pick(0);

        assertEquals("YF_6800", Variables.currDeviceModelId);
        assertEquals(64, Variables.channelCount);
        assertEquals(46336 / 16, Variables.channelDataMap.size());
        // The factory default, not an empty memory, fills row 0: its first byte is 04 rather than
        // ff.
        assertEquals("04", Variables.channelDataMap.get(0).getByte00());
    }
}
