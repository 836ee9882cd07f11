/*
 * Base for the Robolectric tests. Before each test it resets the static Variables state, puts a
 * fresh RadioDevice behind the GATT shadow, turns Bluetooth on and stores flag 2; after each test
 * it disconnects. Subclasses call launch first and then drive the screens through helpers that act
 * on a view and then advance the main looper with idle, so that posted work has run before a test
 * asserts.
 */
package com.dorreren.kdhRadio;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorreren.kdhRadio.activity.MainActivity;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.libinterphone.SqliteUtil;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.widget.IconEditClearView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import radio.RadioDevice;
import radio.RadioGattShadow;
import radio.RadioScannerShadow;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the manifest does, with the radio stand-in in reach and Bluetooth on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RadioGattShadow.class, RadioScannerShadow.class})
public abstract class AppTesting {
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void setUpApp() {
        // Variables is static and outlives a test, so the model, case name, channel and both maps
        // are reset here or each test would start with the previous test's data.
        Variables.currDeviceModelId = "";
        Variables.currCaseName = "";
        Variables.currChannelNum = 0;
        Variables.channelDataMap.clear();
        Variables.freqDefScopeMap.clear();
        // A new RadioDevice for each test keeps memory written by one test out of the next.
        RadioGattShadow.radio = new RadioDevice();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // English, so the first-start hint stays away unless a test clears it.
        SqliteUtil.User_Write_isfirst(RuntimeEnvironment.getApplication(), "2");
    }

    @After
    public void tearDownApp() {
        // Drops any Bluetooth link the test opened; the idle lets the disconnect's posted
        // callbacks run before the next test's setup.
        BluetoothBleUtil.disconnect();
        idle(10);
    }

    protected MainActivity launch() {
        // Starts MainActivity from the package's launch intent, so it receives the same intent as
        // from the launcher; setup runs it through create, start and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dorreren.kdhRadio");
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        idle(50);
        return activity;
    }

    /**
     * Lets millis pass on the main looper, a little real time too for the transfer's timer.
     */
    protected void idle(long millis) {
        // Steps in 10 ms slices, so idle(50) advances five times; a value that is not a multiple
        // of 10 rounds up, 25 giving three slices, 30 ms.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected void connect() {
        // Connects to the address the scanner shadow offers, where the test's RadioDevice answers.
        BluetoothBleUtil.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(RadioScannerShadow.RADIO_ADDRESS));
        idle(50);
    }

    protected void showTab(int tab) {
        activity.setTab(tab);
        idle(50);
    }

    // Returns the first attached fragment of the class, or null; tests use the null to tell which
    // tab is showing.
    protected <T extends Fragment> T page(Class<T> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    protected void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        idle(50);
    }

    // Focuses the input and sets the whole text in one change; it returns the view so the test can
    // check its error state.
    protected IconEditClearView type(Fragment page, int id, String text) {
        IconEditClearView view = page.getView().findViewById(id);
        view.getInputView().requestFocus();
        view.getInputView().setText(text);
        return view;
    }

    /**
     * Types text a key at a time, as a keyboard does: what the input refuses does not arrive.
     */
    protected String typeKeys(IconEditClearView view, String text) {
        // Appending one character at a time runs the input's checks per character, so a refused
        // character is dropped and the rest stay: "14x.5" ends as "14.5".
        view.getInputView().setText("");
        for (int i = 0; i < text.length(); i++) {
            view.getInputView().append(text.substring(i, i + 1));
        }
        return view.getInputView().getText().toString();
    }

    /**
     * Picks row position of the list dialog on top.
     */
    protected void pick(int position) {
        // Clicks a row of the first ListView found in the newest dialog's view tree.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = findList(root);
        shadowOf(list).performItemClick(position);
        idle(50);
    }

    private ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A ListView is returned at once, a ViewGroup is searched in turn and any other view
            // gives null, so the first list in child order wins.
            ListView list = child instanceof ListView ? (ListView) child : child instanceof ViewGroup ? findList((ViewGroup) child) : null;
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    protected View view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }
}
