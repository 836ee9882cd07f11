/*
 * Runs the three-tab main screen and the Bluetooth LE exchange that reads or writes a handheld
 * radio's memory for the model that DeviceUtil.GetDeviceID() reports. read() or write() starts a
 * 2-second watchdog, creates a serial number and shows the progress dialog. After that, each BLE
 * notification reaches onCharacteristicChanged, which appends its hex text to one shared buffer
 * and passes it to the state machine for that model. Every state machine keeps its position in the
 * shared fields step, addr, progress and error_num, and puts step, addr and progress back to zero
 * when it finishes. When a read finishes, parseBaseData fills the static Variables holder with
 * channel names, zone names and DTMF entries; three models also store the result in ACache before
 * the Case tab opens.
 */
package com.dorreren.kdhRadio.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.lib.vinson.myinterface.OnBltBleListener;
import com.lib.vinson.util.ACache;
import com.lib.vinson.util.AppUtil;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.lib.vinson.util.StringUtil;
import com.lib.vinson.widget.TabHostView;
import com.dorreren.kdhRadio.R;
import com.dorreren.kdhRadio.bean.CaseBean;
import com.dorreren.kdhRadio.bean.CaseDataBean;
import com.dorreren.kdhRadio.bean.ChannelDataBean;
import com.dorreren.kdhRadio.bean.DataByteBean;
import com.dorreren.kdhRadio.bean.DeviceBean;
import com.dorreren.kdhRadio.bean.DtmfBean;
import com.dorreren.kdhRadio.bean.FreqDefScope;
import com.dorreren.kdhRadio.bean.ShareResBean;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.fragment.CaseFrag;
import com.dorreren.kdhRadio.fragment.HomePageFrag;
import com.dorreren.kdhRadio.fragment.SettingFrag;
import com.dorreren.kdhRadio.libinterphone.DeviceUtil;
import com.dorreren.kdhRadio.libinterphone.DialogHint;
import com.dorreren.kdhRadio.libinterphone.DialogR98Password;
import com.dorreren.kdhRadio.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadio.libinterphone.ProgressDialog;
import com.dorreren.kdhRadio.libinterphone.ScreenFitUtil;
import com.dorreren.kdhRadio.libinterphone.SqliteUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All members except parseBaseData work on instance state. parseBaseData is static and writes only
 * into Variables, so code that has a block map can call it without going through this activity.
 */
public class MainActivity extends FragmentActivity {
    private DialogR98Password MyDialogR98Password;
    /**
     * One dialog serves the whole life of the activity. read() and write() set its maximum and
     * show it, onCharacteristicChanged passes it the current progress, and every completion or
     * watchdog abort cancels it.
     */
    private ProgressDialog mProgressDialog;   //模拟加载弹窗
    /**
     * read() sets this to true and write() sets it to false. Each handler checks it after the
     * handshake to choose the read branch or the write branch, and again at the end to decide
     * whether to clear currCaseName and open the Case tab.
     */
    private boolean isRead;
    private DialogHint myDialogHint;
    /**
     * Also serves as the main-thread Handler. The handshake loops and setTab post their Runnables
     * on this view, so those Runnables run on the UI thread whatever thread started them.
     */
    private TabHostView thv;

    /**
     * The language is applied before setContentView so the layout and the tab labels below are
     * inflated in it. A stored value of 2 selects English and 1 selects simplified Chinese. Any
     * other value, such as the 0 seen on a first run, leaves the system locale in place until
     * getPermission records a choice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //设置语言
        if (SqliteUtil.User_Read_isfirst(MainActivity.this) == 2) {
            AppUtil.changeAppLanguage(this, Locale.ENGLISH);
        } else if (SqliteUtil.User_Read_isfirst(MainActivity.this) == 1) {
            AppUtil.changeAppLanguage(this, Locale.SIMPLIFIED_CHINESE);
        }
        setContentView(R.layout.activity_main);
        // initData must run before the tabs are built, because it fills the global share menus,
        // the model table and the frequency bounds that the fragments read.
        initData();

        //透明状态栏
        StatusBarUtil.setTransucentStatus(this, false);

        //TabHost定义
        thv = findViewById(R.id.thv_main);
        // Tabs are indexed in the order they are added: 0 is home, 1 is case, 2 is settings.
        // setTab(1) in the handlers and reloadFragView(0, HomePageFrag.class) in the watchdog
        // depend on this order.
        thv.addTab(this, getString(R.string.icon_home_def), getString(R.string.icon_home_sel), getString(R.string.home_page), HomePageFrag.class);
        thv.addTab(this, getString(R.string.icon_case_def), getString(R.string.icon_case_sel), getString(R.string.case_page), CaseFrag.class);
        thv.addTab(this, getString(R.string.icon_set_def), getString(R.string.icon_set_sel), getString(R.string.setting), SettingFrag.class);

        //权限
        getPermission();

        // This single dialog instance is reused by every later read() and write(), which set its
        // maximum before showing it.
        mProgressDialog = new ProgressDialog(this);
        // Paired with unRegisterBroadcast in onDestroy, so the registration lasts for the life of
        // the activity.
        BluetoothBleUtil.registerBroadcast();
    }

    /**
     * Does anything only while the stored value is still 0 and the API level is 23 or higher. It
     * records 1 for a Chinese system language and 2 for any other, so the next onCreate switches
     * locale, and then shows the location prompt. Below API 23 nothing is written, so the value
     * stays 0 and no locale is forced.
     */
    private void getPermission() {
        if (SqliteUtil.User_Read_isfirst(MainActivity.this) == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // 6.0权限处理
                Variables.first_ble = false;
                Variables.first_file = false;
                String currentLanguage;
                // API 24 replaced the single locale with a locale list; its first entry is the
                // user's primary language. Older releases expose only the locale field, which is
                // read in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    currentLanguage = getResources().getConfiguration().getLocales().get(0).getLanguage();
                } else {
                    currentLanguage = getResources().getConfiguration().locale.getLanguage();
                }
                // Locale.CHINESE.toString() is "zh", and getLanguage returns only the language
                // code, so both zh_CN and zh_TW store 1. Every other language, English included,
                // stores 2.
                if (TextUtils.equals(currentLanguage, Locale.CHINESE.toString())) {
                    SqliteUtil.User_Write_isfirst(MainActivity.this, "1");
                } else {
                    SqliteUtil.User_Write_isfirst(MainActivity.this, "2");
                }
                hint_dialog();
            }
        }
    }

    /**
     * Agreeing asks for ACCESS_FINE_LOCATION with request code 3 and closes the prompt. Declining
     * calls System.exit, which does not return, so the whole process ends there.
     */
    private void hint_dialog() {
        myDialogHint = new DialogHint(this);
        myDialogHint.setBtnOklickListener(new DialogHint.onBtnOklickListener() {
            @Override
            public void onOneClick() {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
                if (myDialogHint != null) {
                    myDialogHint.cancel();
                }
            }
        });
        myDialogHint.setBtnCancellickListener(new DialogHint.onBtnCancellickListener() {
            @Override
            public void onTwoClick() {
                System.exit(0);
                if (myDialogHint != null) {
                    myDialogHint.cancel();
                }
            }
        });
        myDialogHint.show();
    }

    /**
     * Refills the global share menus, the model list and the frequency bound map each time it
     * runs. onCreate and reloadActivity both call it. Only YF_6800 is listed as a model, with 64
     * passed as its third argument.
     */
    private void initData() {
        // 设置数据
        Variables.SHARE_FILE = new ShareResBean[]{
                new ShareResBean(getString(R.string.qq_friend), R.drawable.icon_share_qq),
                new ShareResBean(getString(R.string.wx_friend), R.drawable.icon_share_wx),
        };
        Variables.SHARE_APP = new ShareResBean[]{
                new ShareResBean(getString(R.string.qq_friend), R.drawable.icon_share_qq),
                new ShareResBean(getString(R.string.wx_friend), R.drawable.icon_share_wx),
                new ShareResBean(getString(R.string.generate_img), R.drawable.icon_generate_img),
                new ShareResBean(getString(R.string.cope_link), R.drawable.icon_share_link),
        };
        Variables.DEVICE_MODEL = new DeviceBean[]{
                new DeviceBean(getString(R.string.YF_6800), "YF_6800", 64),
        };
        // parseBaseData finds this entry by Variables.currDeviceModelId, so the key must match the
        // id string given to the DeviceBean above. Example: when the current model id is YF_6800,
        // the copy takes the values 100, 520, 100, 520.
        Variables.freqDefScopeMap.put("YF_6800", new FreqDefScope(100, 520, 100, 520));
        // Arms the one-time copy of bounds: the next parseBaseData copies them into the freqScope
        // fields and clears this flag. Later reads therefore keep whatever bounds are current,
        // until initData runs again.
        Variables.isEnableFreqDefScope = true;
    }

    //销毁界面
    @Override
    protected void onDestroy() {
        // The watchdog is cancelled so that a pending 2-second task cannot reset state or post a
        // tab reload once the activity is gone.
        super.onDestroy();
        BluetoothBleUtil.unRegisterBroadcast();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Posting to the tab host's queue lets the BLE handlers call this from any thread; the tab
     * switch itself runs later on the main thread.
     */
    public void setTab(final int tabIndex) {
        thv.post(new Runnable() {
            @Override
            public void run() {
                thv.setTab(tabIndex);
            }
        });
    }

    public void refreshFrag(int tabIndex, Class<?> fragClass) {
        thv.reloadFragView(tabIndex, fragClass);
    }

    //读频率and写频率
    public void read() {
        // Nothing is sent to the radio here. Step 0 of each handler waits for a notification equal
        // to a key derived from the new serialNum. The watchdog starts first, so if no reply
        // arrives within 2 seconds the attempt is aborted and the home tab reloads.
        isRead = true;
        communicationTimer();
        serialNum = InterphoneUtil.generateSerialNum();
        int deviceID = DeviceUtil.GetDeviceID();
        // The dialog maximum depends on the model ID and the direction. Example: ID 0 reads up to
        // 69 but writes up to 280, and any ID outside 0 to 8 uses 100. The handlers raise progress
        // once for each block handled.
        switch (deviceID) {
            case 1:
            case 2:
                mProgressDialog.setMaxProgress(50);
                break;
            case 0:
            case 4:
                mProgressDialog.setMaxProgress(69);
                break;
            case 3:
            case 7:
                mProgressDialog.setMaxProgress(180);
                break;
            case 5:
                mProgressDialog.setMaxProgress(138);
                break;
            case 8:
                mProgressDialog.setMaxProgress(280);
                break;
            case 6:
                mProgressDialog.setMaxProgress(150);
                break;
            default:
                mProgressDialog.setMaxProgress(100);
        }
        // Only a read clears the current case name; write() leaves it, because the data being
        // written comes from Variables.
        Variables.currCaseName = "";
        mProgressDialog.show();
    }

    public void write() {
        // Same start-up as read(), but with isRead false, so after the handshake each handler
        // takes its write branch and sends Variables.channelDataMap, or for BF_UV5R
        // Variables.channelDataList.
        isRead = false;
        communicationTimer();
        serialNum = InterphoneUtil.generateSerialNum();
        int deviceID = DeviceUtil.GetDeviceID();
        // Write maxima differ from the read ones for IDs 0, 1, 2, 4, 5 and 7, and match for 3, 6
        // and 8. Example: ID 4 reads to 69 but writes to 138.
        switch (deviceID) {
            case 0:
                mProgressDialog.setMaxProgress(280);
                break;
            case 1:
                mProgressDialog.setMaxProgress(32);
                break;
            case 2:
                mProgressDialog.setMaxProgress(47);
                break;
            case 3:
                mProgressDialog.setMaxProgress(180);
                break;
            case 4:
                mProgressDialog.setMaxProgress(138);
                break;
            case 5:
            case 7:
                mProgressDialog.setMaxProgress(128);
                break;
            case 8:
                mProgressDialog.setMaxProgress(280);
                break;
            case 6:
                mProgressDialog.setMaxProgress(150);
                break;
            default:
                mProgressDialog.setMaxProgress(100);
        }
        mProgressDialog.show();
    }

    @Override
    protected void onStart() {
        // The BLE listener is installed on every start. Notifications reach the protocol handlers
        // only after this call has run at least once.
        super.onStart();
        initBluetooth();
    }

    /**
     * A single watchdog is shared by all handlers. Only the newest Timer is referenced here, so
     * each restart cancels the countdown of the one before.
     */
    private Timer mTimer = null;

    /**
     * 启动通信超时计数器
     */
    private void communicationTimer() {
        // Cancelling the old Timer first makes each call a restart: the abort branch runs only
        // when 2000 ms pass with no further call. java.util.Timer runs its task on a thread of its
        // own, which is why the tab reload below goes through runOnUiThread.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        // A new Timer is created every time because a cancelled Timer cannot schedule again. The
        // thread is non-daemon and named communication.
        mTimer = new Timer("communication", false);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // SHX_GT12 (ID 7) gets up to five resends of the current step's command before it
                // gives up. error_num is shared with the in-handler retries of SHX_GT12, so both
                // kinds of retry use the same budget. Example: two CRC rereads and then three
                // timeouts bring it to 5, and the next timeout aborts.
                if (DeviceUtil.GetDeviceID() == 7) {
                    if (error_num < 5) {
                        // Re-arms the watchdog from inside its own task. cancel() on the running
                        // Timer lets this task finish, and the new Timer carries the next
                        // countdown.
                        communicationTimer();
                        error_num++;
                        sbChannelData.setLength(0);
                        // Steps 0, 1 and 6 have no resend here. At those steps the re-armed timer
                        // only waits longer, until error_num reaches 5 and the next timeout
                        // aborts.
                        if (step == 2) {
                            InterphoneUtil.handshakeCode_GT12(0);
                        } else if (step == 3) {
                            InterphoneUtil.handshakeCode_GT12(1);
                        } else if (step == 4) {
                            InterphoneUtil.readData(addr);
                        } else if (step == 5) {
                            InterphoneUtil.writeNewData_GT12(addr, Variables.channelDataMap);
                        }
                    } else {
                        // Giving up empties all collected data and resets the machine to step 0 at
                        // address 0, so the next read() or write() starts clean. The home fragment
                        // is then rebuilt on the UI thread.
                        isInterruptionCommunication = true;
                        channelDataList.clear();
                        channelDataMap.clear();
                        addr = 0;
                        progress = 0;
                        step = 0;
                        error_num = 0;
                        sbChannelData.setLength(0);
                        mProgressDialog.cancel();
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer.purge();
                        }

                        //UI线程，通信超时回到首页
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                //执行重新加载
                                thv.reloadFragView(0, HomePageFrag.class);
                            }
                        });
                    }
                } else {
                    //够频失败
                    isInterruptionCommunication = true;
                    // Every other model aborts at the first timeout with no resend. error_num is
                    // not touched on this path, and the home tab is rebuilt as in the SHX_GT12
                    // branch.
                    channelDataList.clear();
                    channelDataMap.clear();
                    addr = 0;
                    progress = 0;
                    step = 0;
                    sbChannelData.setLength(0);
                    mProgressDialog.cancel();
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }

                    //UI线程，通信超时回到首页
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //执行重新加载
                            thv.reloadFragView(0, HomePageFrag.class);
                        }
                    });
                }
            }
        }, 2000);
    }

    /**
     * read() and write() create a fresh value. Step 0 of every handler accepts only a notification
     * equal to generateSecretKey or generateSecretKey_new of this value.
     */
    private byte[] serialNum;
    /**
     * Holds the hex text of every notification since the last clear. Handlers clear it each time
     * they send a new request, so the reply to that request is parsed from position 0, where the
     * header checks look.
     */
    private StringBuilder sbChannelData = new StringBuilder();
    /**
     * Used only by BF_UV5R, whose parse step returns a list of channels rather than a map keyed by
     * address.
     */
    private ArrayList<ChannelDataBean> channelDataList = new ArrayList<>();
    /**
     * Collects blocks keyed by address for the other models. On a finished read it goes to
     * parseBaseData, which copies its entries into Variables.channelDataMap.
     */
    private HashMap<Integer, DataByteBean> channelDataMap = new HashMap<>();
    /**
     * Address of the block being read or written. InterphoneUtil.getValidAddr computes the next
     * one from it, and each model compares the result against its own end address.
     */
    private int addr = 0;
    /**
     * State of the current exchange; 0 means idle or waiting for the key. The meaning of each
     * number differs by handler: for example, 5 is writing in BF_UV5R, while BF_480 writes in step
     * 4.
     */
    private int step = 0;
    private int progress = 0; //读/写频率进度
    /**
     * Retry counter used by SHX_GT12 and by the watchdog for ID 7. A good reply resets it to 0,
     * and retries stop once it reaches 5.
     */
    private int error_num = 0;
    private boolean isInterruptionCommunication; //够频是否因通信超时中断通信，true:中断通信；false:不中断通信

    /**
     * One listener handles every BLE event: connection changes, Bluetooth being turned on, block
     * size changes and characteristic notifications. The notifications drive the per-model state
     * machines defined inside it.
     */
    private void initBluetooth() {
        BluetoothBleUtil.setOnBluetoothBleListener(new OnBltBleListener() {

            // Any change in connection state rebuilds the home tab. Exceptions from the reload are
            // caught and dropped, so this callback cannot crash the app when the view is not
            // ready.
            @Override
            public void onConnectState(int connectState) {
                try {
                    thv.reloadFragView(0, HomePageFrag.class);
                } catch (Exception e) {
                }
            }

            // Only a switch to on opens BluetoothListActivity; turning Bluetooth off does nothing
            // here.
            @Override
            public void onTurnState(boolean turnState) {
                if (turnState) {
                    // 开启蓝牙
                    Intent intent = new Intent(getBaseContext(), BluetoothListActivity.class);
                    startActivity(intent);
                }
            }

            // After the base handling, the reported block size is stored in Variables.BleMtu,
            // where other code can read it.
            @Override
            public void onBleDataBlockChanged(BluetoothDevice blDevice, int blockSize, int status) {
                super.onBleDataBlockChanged(blDevice, blockSize, status);
                Variables.BleMtu = blockSize;
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Each notification is appended to the buffer before any check, so a reply split
                // across notifications builds up there until a handler judges it complete.
                String hexValue = MathUtil.bytesToHexFun1(characteristic.getValue());
                sbChannelData.append(hexValue);
                mProgressDialog.setProgress(progress); //写入进度条
                // Hex text of 3 to 7 characters stays in the buffer but is not dispatched. A
                // two-character reply such as 06, and any text of 8 characters or more, reaches a
                // handler. Example: a notification of hex length 6 returns here, while one of
                // length 8 goes on.
                if ((hexValue.length() > 2) && (hexValue.length() < 8)) {
                    return;
                }
                System.out.println("hexValue:" + hexValue);
                // Dispatch uses the numeric ID from DeviceUtil. IDs 1 and 2 share BF_480, IDs
                // outside 0 to 8 are ignored, and each handler has its own handshake, block size
                // and end address.
                switch (DeviceUtil.GetDeviceID()) {
                    case 0:  // BF_UV5R
                        BF_UV5R(hexValue);
                        break;
                    case 1:  // BF_UV82
                    case 2:  // BF_S56
                        BF_480(hexValue);
                        break;
                    case 3:  // JJCC_8629
                        JJCC_8629(hexValue);
                        break;
                    case 4:  // SHX_8800
                        SHX_8800(hexValue);
                        break;
                    case 5:  // TDX_60D
                        TDX_60D(hexValue);
                        break;
                    case 6:  // JJCC_A37
                        JJCC_A37(hexValue);
                        break;
                    case 7:  // SHX_GT12
                        SHX_GT12(hexValue);
                        break;
                    case 8:  // YF_6800
                        YF_6800(hexValue);
                        break;
                    default:
                        break;
                }
            }

            // Handshake: step 0 waits for the key. Step 1 repeats handshakeCode every 20 ms until
            // a 06. Step 2 repeats setNotify with sendSingleInfo(2) every 500 ms until any reply
            // arrives. Step 3 sends sendSingleInfo(6) and waits for 06. A read then runs step 4
            // and a write runs steps 5 and 6. The watchdog restarts on every notification,
            // matching or not.
            private void BF_UV5R(String hexValue) {
                communicationTimer(); //启动通信超时计数器
                // Either key form is accepted, so both generators of the key open the same
                // handshake.
                if (step == 0 && (InterphoneUtil.generateSecretKey(serialNum).equals(hexValue) || InterphoneUtil.generateSecretKey_new(serialNum).equals(hexValue))) {
                    step = 1;
                    // This loop sends first and checks step afterwards, so the 06 that moves step
                    // to 2 stops it within about 20 ms, with at most one extra handshakeCode sent
                    // after the change.
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InterphoneUtil.handshakeCode();
                            if (step == 1) {
                                thv.postDelayed(this, 20);
                            }
                        }
                    }, 20);
                } else if (step == 1 && TextUtils.equals("06", hexValue)) {
                    step = 2;
                    // This loop checks step before sending. Once the next reply sets step to 3, no
                    // further setNotify or sendSingleInfo(2) goes out.
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (step == 2) {
                                InterphoneUtil.setNotify();
                                InterphoneUtil.sendSingleInfo(2);
                                thv.postDelayed(this, 500);
                            }
                        }
                    }, 20);
                } else if (step == 2) {
                    // At step 2 any notification counts as the answer, whatever its content.
                    step = 3;
                    InterphoneUtil.sendSingleInfo(6);
                } else if (step == 3 && TextUtils.equals("06", hexValue)) {
                    // The buffer is cleared before the first block request, so only block data is
                    // in it when step 4 measures its length.
                    sbChannelData.setLength(0);
                    if (isRead) {
                        step = 4;
                        InterphoneUtil.readData(addr);
                    } else {
                        step = 5;
                        InterphoneUtil.writeData(addr, Variables.channelDataList);
                    }
                } else if (step == 4) {
                    // A block is complete at exactly 136 or 138 characters. A shorter buffer waits
                    // for the next notification, with the watchdog restarted meanwhile.
                    if (sbChannelData.length() == 136 || sbChannelData.length() == 138) {
                        ArrayList<ChannelDataBean> list = InterphoneUtil.parseData(addr, sbChannelData.toString());
                        channelDataList.addAll(list);
                        sbChannelData.setLength(0);
                        progress++;
                        addr = InterphoneUtil.getValidAddr(addr, 64);
                        // The read ends once the next address passes 8128. The radio then gets
                        // sendSingleInfo(6), the collected list replaces Variables.channelDataList
                        // and is cached, and the Case tab opens.
                        if (addr > 8128) {
                            // The watchdog is stopped before anything else so its task cannot
                            // clear the finished result or reload the home tab.
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer.purge();
                            }
                            mProgressDialog.cancel();
                            InterphoneUtil.sendSingleInfo(6);
                            step = 0;
                            progress = 0;
                            addr = 0;

                            Variables.channelDataList.clear();
                            Variables.channelDataList.addAll(channelDataList);
                            // The key joins the package name, the local class name, ".def", "@"
                            // and the current model id. Example: with model id YF_6800 the key
                            // ends in ".def@YF_6800".
                            String key = getPackageName() + "&" + getLocalClassName() + ".def" + "@" + Variables.currDeviceModelId;
                            CaseBean caseBean = new CaseBean(key, Variables.currDeviceModelId, Variables.channelDataList);
                            ACache.get(getBaseContext(), "CaseData").put(key, caseBean);
                            // The local list is emptied only after Variables.channelDataList has
                            // received its entries through addAll, so the cached and global data
                            // keep the channels.
                            channelDataList.clear();
                            setTab(1);
                        } else {
                            InterphoneUtil.readData(addr);
                        }
                    }
                } else if (step == 5 && TextUtils.equals("06", hexValue)) {
                    // Each 06 confirms one written block. Once the next address reaches 6144,
                    // writeData(-1, null) goes out as a final request and step 6 waits for its 06.
                    progress++;
                    addr = InterphoneUtil.getValidAddr(addr, 16);
                    if (addr >= 6144) {
                        InterphoneUtil.writeData(-1, null);
                        step = 6;
                    } else {
                        InterphoneUtil.writeData(addr, Variables.channelDataList);
                    }
                } else if (step == 6 && TextUtils.equals("06", hexValue)) {
                    // Write completion closes the dialog and resets state, but opens no tab.
                    mProgressDialog.cancel();
                    sbChannelData.setLength(0);
                    addr = 0;
                    step = 0;
                    progress = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }
                }
            }

            // Handshake: after the key, step 1 sends setNotify and handshakeCode every 500 ms
            // until a 06. Step 7 answers the next reply with sendSingleInfo(6), and step 2 treats
            // the reply after that as the start signal. Reads then alternate between steps 3 and 8
            // for each block, writes stay in step 4, and step 6 closes a read. Steps are used in
            // the order 1, 7, 2, then 3 and 8 or 4.
            private void BF_480(String hexValue) {
                communicationTimer(); //启动通信超时计数器
                if (step == 0 && (InterphoneUtil.generateSecretKey(serialNum).equals(hexValue) || InterphoneUtil.generateSecretKey_new(serialNum).equals(hexValue))) {
                    step = 1;
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (step == 1) {
                                // The buffer is cleared before each handshake resend so a partial
                                // earlier reply does not join the next one.
                                sbChannelData.setLength(0);
                                InterphoneUtil.setNotify();
                                InterphoneUtil.handshakeCode();
                                if (step == 1) {
                                    thv.postDelayed(this, 500);
                                }
                            }
                        }
                    }, 20);
                } else if (step == 1) {
                    if (TextUtils.equals("06", hexValue)) {
                        // Moves to 7, not 2: one more round of sendSingleInfo(2) followed by
                        // sendSingleInfo(6) comes before the data phase.
                        step = 7;
                        communicationTimer(); //启动通信超时计数器
                        sbChannelData.setLength(0);
                        InterphoneUtil.sendSingleInfo(2);
                    }
                } else if (step == 2) {
                    communicationTimer(); //启动通信超时计数器
                    sbChannelData.setLength(0);
                    if (isRead) {
                        step = 3;
                        InterphoneUtil.readData(addr);
                    } else {
                        step = 4;
                        InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                    }
                } else if (step == 3) {
                    communicationTimer(); //启动通信超时计数器
                    // At least 8 characters are needed to test the header: "57" in the first two
                    // and "08" in characters 6 and 7 (zero-based).
                    if (sbChannelData.length() >= 8) {
                        if (TextUtils.equals("57", sbChannelData.substring(0, 2)) && TextUtils.equals("08", sbChannelData.substring(6, 8))) {
                            // Exactly 24 characters make a block. Example: at 16 characters
                            // nothing happens, and the next notification can complete the block.
                            if (sbChannelData.length() == 24) {
                                HashMap<Integer, DataByteBean> data = InterphoneUtil.setData_8(addr, sbChannelData.toString());
                                channelDataMap.putAll(data);
                                sbChannelData.setLength(0);
                                progress += 1;
                                addr = InterphoneUtil.getValidAddr(addr, 8);
                                // The read ends once the next address passes 984. parseBaseData
                                // copies the map into Variables.channelDataMap, which the cached
                                // CaseDataBean receives, so clearing the local map afterwards
                                // leaves the cached and global data intact.
                                if (addr > 984) {
                                    step = 6;
                                    MainActivity.parseBaseData(channelDataMap);
                                    String key = getPackageName() + "&" + getLocalClassName() + ".def" + "@" + Variables.currDeviceModelId;
                                    CaseDataBean caseBean = new CaseDataBean(key, Variables.currDeviceModelId, Variables.channelDataMap);

                                    ACache.get(getBaseContext(), "CaseData").put(key, caseBean);

                                    channelDataMap.clear();
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.sendSingleInfo(6);
                                } else {
                                    // Not the last block: it is acknowledged with
                                    // sendSingleInfo(6), and step 8 waits for the radio's 06
                                    // before asking for the next address.
                                    sbChannelData.setLength(0);
                                    step = 8;
                                    InterphoneUtil.sendSingleInfo(6);
                                }
                            }
                        } else {
                            // Header mismatch: the calling thread sleeps 400 ms, then the buffer
                            // is dropped and the same address is asked for again through the step
                            // 8 acknowledgement path, since addr has not moved.
                            try {
                                Thread.sleep(400);
                                sbChannelData.setLength(0);
                                step = 8;
                                InterphoneUtil.sendSingleInfo(6);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (step == 4) {
                    if (TextUtils.equals("06", hexValue)) {
                        // Each 06 confirms one block. Once the next address passes 984,
                        // sendSingleInfo(69) is sent and state resets at once, without waiting for
                        // another reply.
                        communicationTimer(); //启动通信超时计数器
                        progress++;
                        addr = InterphoneUtil.getValidAddr(addr, 8);
                        if (addr > 984) {
                            InterphoneUtil.sendSingleInfo(69);
                            mProgressDialog.cancel();
                            sbChannelData.setLength(0);
                            addr = 0;
                            step = 0;
                            progress = 0;
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer.purge();
                            }
                        } else {
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        }
                    } else {
                        // Any other reply makes the thread sleep 300 ms and then resends the same
                        // block; addr stays put.
                        try {
                            Thread.sleep(300);
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (step == 6) {
                    // Reached by the reply to the last acknowledgement of a read.
                    // sendSingleInfo(69) ends the session, and the Case tab opens.
                    InterphoneUtil.sendSingleInfo(69);
                    mProgressDialog.cancel();
                    sbChannelData.setLength(0);
                    addr = 0;
                    step = 0;
                    progress = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }
                    if (isRead) {
                        Variables.currCaseName = "";
                        setTab(1);
                    }
                } else if (step == 7) {
                    // Any reply at step 7 is accepted. sendSingleInfo(6) follows, and step 2 waits
                    // for the answer that starts the data phase.
                    step = 2;
                    InterphoneUtil.sendSingleInfo(6);
                } else if (step == 8) {
                    // Only a 06 leads to the next block read. Anything else sleeps 300 ms and
                    // repeats the acknowledgement.
                    if (TextUtils.equals("06", hexValue)) {
                        step = 3;
                        sbChannelData.setLength(0);
                        InterphoneUtil.readData(addr);
                    } else {
                        try {
                            Thread.sleep(300);
                            sbChannelData.setLength(0);
                            InterphoneUtil.sendSingleInfo(6);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Handshake: after the key, setNotify and handshakeCode repeat every 500 ms until a
            // 06. Then sendSingleInfo(70) goes out, and its reply, whatever it contains, starts
            // the data phase. Reads take one block per readData and accept only 136 characters
            // with a matching header. Writes send one block per 06. Both directions end with
            // sendSingleInfo(69), and step 6 finishes on its reply.
            private void SHX_8800(String hexValue) {
                // At step 0 a notification that does not match the key neither advances the state
                // nor restarts the watchdog, so the countdown started by read() or write() keeps
                // running.
                if (step == 0 && (InterphoneUtil.generateSecretKey(serialNum).equals(hexValue) || InterphoneUtil.generateSecretKey_new(serialNum).equals(hexValue))) {
                    step = 1;
                    communicationTimer(); //启动通信超时计数器
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (step == 1) {
                                sbChannelData.setLength(0);
                                InterphoneUtil.setNotify();
                                InterphoneUtil.handshakeCode();
                                if (step == 1) {
                                    thv.postDelayed(this, 500);
                                }
                            }
                        }
                    }, 20);
                } else if (step == 1) {
                    if (TextUtils.equals("06", hexValue)) {
                        step = 2;
                        communicationTimer(); //启动通信超时计数器
                        sbChannelData.setLength(0);
                        InterphoneUtil.sendSingleInfo(70);
                    }
                } else if (step == 2) {
                    // Any reply at step 2 starts the data phase at addr, which is 0 unless a
                    // previous session was left unfinished.
                    communicationTimer(); //启动通信超时计数器
                    sbChannelData.setLength(0);
                    if (isRead) {
                        step = 3;
                        InterphoneUtil.readData(addr);
                    } else {
                        step = 4;
                        InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                    }
                } else if (step == 3) {
                    communicationTimer(); //启动通信超时计数器
                    if (sbChannelData.length() >= 8) {
                        // The header is tested once 8 characters have arrived: "52" at the start
                        // and "40" in characters 6 and 7. Only a buffer of exactly 136 characters
                        // is then parsed.
                        if (TextUtils.equals("52", sbChannelData.substring(0, 2)) && TextUtils.equals("40", sbChannelData.substring(6, 8))) {
                            if (sbChannelData.length() == 136) {
                                HashMap<Integer, DataByteBean> data = InterphoneUtil.setData(addr, sbChannelData.toString());
                                channelDataMap.putAll(data);
                                sbChannelData.setLength(0);
                                progress++;
                                addr = InterphoneUtil.getValidAddr(addr, 64);
                                // The read ends after the next address passes 7136. Data is parsed
                                // and cached as in BF_480, then sendSingleInfo(69) goes out, and
                                // step 6 completes on the reply.
                                if (addr > 7136) {
                                    step = 6;
                                    MainActivity.parseBaseData(channelDataMap);

                                    String key = getPackageName() + "&" + getLocalClassName() + ".def" + "@" + Variables.currDeviceModelId;
                                    CaseDataBean caseBean = new CaseDataBean(key, Variables.currDeviceModelId, Variables.channelDataMap);

                                    ACache.get(getBaseContext(), "CaseData").put(key, caseBean);

                                    channelDataMap.clear();
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.sendSingleInfo(69);
                                } else {
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.readData(addr);
                                }
                            }
                        } else {
                            // Wrong header: sleep 400 ms, drop the buffer, and ask for the same
                            // address again.
                            try {
                                Thread.sleep(400);
                                sbChannelData.setLength(0);
                                InterphoneUtil.readData(addr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (step == 4) {
                    if (TextUtils.equals("06", hexValue)) {
                        communicationTimer(); //启动通信超时计数器
                        progress++;
                        // Writes pass 32 to getValidAddr, where reads pass 64, and stop once the
                        // next address passes 7152.
                        addr = InterphoneUtil.getValidAddr(addr, 32);
                        if (addr > 7152) {
                            InterphoneUtil.sendSingleInfo(69);
                            step = 6;
                        } else {
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        }
                    } else {
                        try {
                            Thread.sleep(300);
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (step == 6) {
                    // Finishes both directions; only a read clears currCaseName and switches to
                    // the Case tab.
                    mProgressDialog.cancel();
                    sbChannelData.setLength(0);
                    addr = 0;
                    step = 0;
                    progress = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }
                    if (isRead) {
                        Variables.currCaseName = "";
                        setTab(1);
                    }
                }
            }

            // Same handshake and block checks as SHX_8800, with the data phase ending at address
            // 15424 or above. The end adds one exchange: a read sends sendRead350MEnable, and a
            // write sends sendWirte350MEnable with Variables.OptionalEnable350M. Step 6 answers
            // that reply with sendSingleInfo(69), and step 7 finishes on the next reply. Read data
            // goes into Variables but is not cached.
            private void JJCC_8629(String hexValue) {
                if (step == 0 && (InterphoneUtil.generateSecretKey(serialNum).equals(hexValue) || InterphoneUtil.generateSecretKey_new(serialNum).equals(hexValue))) {
                    step = 1;
                    communicationTimer(); //启动通信超时计数器
                    // The handshake loop resends every 500 ms and stops itself once step leaves 1,
                    // which happens when the 06 arrives.
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (step == 1) {
                                sbChannelData.setLength(0);
                                InterphoneUtil.setNotify();
                                InterphoneUtil.handshakeCode();
                                if (step == 1) {
                                    thv.postDelayed(this, 500);
                                }
                            }
                        }
                    }, 20);
                } else if (step == 1) {
                    if (TextUtils.equals("06", hexValue)) {
                        step = 2;
                        communicationTimer(); //启动通信超时计数器
                        sbChannelData.setLength(0);
                        InterphoneUtil.sendSingleInfo(70);
                    }
                } else if (step == 2) {
                    communicationTimer(); //启动通信超时计数器
                    sbChannelData.setLength(0);
                    if (isRead) {
                        step = 3;
                        InterphoneUtil.readData(addr);
                    } else {
                        step = 4;
                        InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                    }
                } else if (step == 3) {
                    communicationTimer(); //启动通信超时计数器
                    if (sbChannelData.length() >= 8) {
                        if (TextUtils.equals("52", sbChannelData.substring(0, 2)) && TextUtils.equals("40", sbChannelData.substring(6, 8))) {
                            if (sbChannelData.length() == 136) {
                                progress++;
                                HashMap<Integer, DataByteBean> data = InterphoneUtil.setData(addr, sbChannelData.toString());
                                channelDataMap.putAll(data);
                                sbChannelData.setLength(0);
                                addr = InterphoneUtil.getValidAddr(addr, 64);
                                // The loop ends the first time the next address is 15424 or above.
                                // That block is the last one merged before parseBaseData runs.
                                if (addr >= 15424) {
                                    step = 6;
                                    MainActivity.parseBaseData(channelDataMap);
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.sendRead350MEnable();
                                } else {
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.readData(addr);
                                }
                            }
                        } else {
                            // Wrong header: sleep 400 ms, clear, and read the same address again;
                            // progress does not change.
                            try {
                                Thread.sleep(400);
                                sbChannelData.setLength(0);
                                InterphoneUtil.readData(addr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (step == 4) {
                    if (TextUtils.equals("06", hexValue)) {
                        communicationTimer(); //启动通信超时计数器
                        progress++;
                        addr = InterphoneUtil.getValidAddr(addr, 64);
                        if (addr >= 15424) {
                            // The stored flag goes to the radio after the last block. After a
                            // read, step 6 sets the flag from the radio's reply instead.
                            InterphoneUtil.sendWirte350MEnable(Variables.OptionalEnable350M);
                            step = 6;
                        } else {
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        }
                    } else {
                        // A reply other than 06 sleeps 300 ms and rewrites the same block.
                        try {
                            Thread.sleep(300);
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (step == 6) {
                    // At step 6 the buffer holds the reply to the 350M request; the read branch
                    // below inspects its hex text before the session moves to step 7.
                    communicationTimer(); //启动通信超时计数器
                    InterphoneUtil.sendSingleInfo(69);
                    step = 7;

                    if (isRead) {
                        // On a read, a reply with any nonzero digit stores 1 and an all-zero one
                        // stores 0. After a write the value is left as it was.
                        if (!hexValue.matches("0+")) {
                            Variables.OptionalEnable350M = 1;
                        } else {
                            Variables.OptionalEnable350M = 0;
                        }
                    }
                } else if (step == 7) {
                    System.out.println("完成");
                    // The final reply stops the watchdog and resets state; a read also clears
                    // currCaseName and opens the Case tab.
                    mProgressDialog.cancel();
                    sbChannelData.setLength(0);
                    addr = 0;
                    step = 0;
                    progress = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }
                    if (isRead) {
                        Variables.currCaseName = "";
                        setTab(1);
                    }
                }
            }

            // Follows JJCC_8629's handshake and block checks, but the data phase runs until the
            // address is 45824 or above. It then sends sendSingleInfo(69) directly and sets step
            // 7, and the reply to that finishes the session. Read data goes into Variables without
            // caching.
            private void TDX_60D(String hexValue) {
                if (step == 0 && (InterphoneUtil.generateSecretKey(serialNum).equals(hexValue) || InterphoneUtil.generateSecretKey_new(serialNum).equals(hexValue))) {
                    step = 1;
                    communicationTimer(); //启动通信超时计数器
                    // Same self-stopping handshake loop as the other models: resend every 500 ms
                    // while step stays 1.
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (step == 1) {
                                sbChannelData.setLength(0);
                                InterphoneUtil.setNotify();
                                InterphoneUtil.handshakeCode();
                                if (step == 1) {
                                    thv.postDelayed(this, 500);
                                }
                            }
                        }
                    }, 20);
                } else if (step == 1) {
                    if (TextUtils.equals("06", hexValue)) {
                        step = 2;
                        communicationTimer(); //启动通信超时计数器
                        sbChannelData.setLength(0);
                        InterphoneUtil.sendSingleInfo(70);
                    }
                } else if (step == 2) {
                    communicationTimer(); //启动通信超时计数器
                    sbChannelData.setLength(0);
                    if (isRead) {
                        step = 3;
                        InterphoneUtil.readData(addr);
                    } else {
                        step = 4;
                        InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                    }
                } else if (step == 3) {
                    communicationTimer(); //启动通信超时计数器
                    if (sbChannelData.length() >= 8) {
                        if (TextUtils.equals("52", sbChannelData.substring(0, 2)) && TextUtils.equals("40", sbChannelData.substring(6, 8))) {
                            if (sbChannelData.length() == 136) {
                                progress++;
                                HashMap<Integer, DataByteBean> data = InterphoneUtil.setData(addr, sbChannelData.toString());
                                channelDataMap.putAll(data);
                                sbChannelData.setLength(0);
                                addr = InterphoneUtil.getValidAddr(addr, 64);
                                // Jumps straight to step 7, so the reply to sendSingleInfo(69) is
                                // the last notification handled in this session.
                                if (addr >= 45824) {
                                    step = 7;
                                    //解析数据
                                    MainActivity.parseBaseData(channelDataMap);
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.sendSingleInfo(69);
                                } else {
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.readData(addr);
                                }
                            }
                        } else {
                            // Wrong header: sleep 400 ms and request the same address again.
                            try {
                                Thread.sleep(400);
                                sbChannelData.setLength(0);
                                InterphoneUtil.readData(addr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (step == 4) {
                    if (TextUtils.equals("06", hexValue)) {
                        communicationTimer(); //启动通信超时计数器
                        progress++;
                        addr = InterphoneUtil.getValidAddr(addr, 64);
                        // Write ends at 45824 or above with sendSingleInfo(69); step 7 then closes
                        // on the reply without opening a tab.
                        if (addr >= 45824) {
                            InterphoneUtil.sendSingleInfo(69);
                            step = 7;
                        } else {
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        }
                    } else {
                        try {
                            Thread.sleep(300);
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (step == 6) {
                    communicationTimer(); //启动通信超时计数器
                    InterphoneUtil.sendSingleInfo(69);
                    step = 7;

                    if (isRead) {
                        if (!hexValue.matches("0+")) {
                            Variables.OptionalEnable350M = 1;
                        } else {
                            Variables.OptionalEnable350M = 0;
                        }
                    }
                } else if (step == 7) {
                    System.out.println("完成");
                    mProgressDialog.cancel();
                    sbChannelData.setLength(0);
                    addr = 0;
                    step = 0;
                    progress = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }
                    if (isRead) {
                        Variables.currCaseName = "";
                        setTab(1);
                    }
                }
            }

            // Same handshake and block checks as SHX_8800, up to address 46336. On the last block
            // it sends sendSingleInfo(69) and finishes in the same call, without waiting for a
            // reply. Step is set to 6 and then straight back to 0, so any later notification is
            // seen at step 0 and only passes the key check.
            private void JJCC_A37(String hexValue) {
                if (step == 0 && (InterphoneUtil.generateSecretKey(serialNum).equals(hexValue) || InterphoneUtil.generateSecretKey_new(serialNum).equals(hexValue))) {
                    step = 1;
                    communicationTimer(); //启动通信超时计数器
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (step == 1) {
                                sbChannelData.setLength(0);
                                InterphoneUtil.setNotify();
                                InterphoneUtil.handshakeCode();
                                if (step == 1) {
                                    thv.postDelayed(this, 500);
                                }
                            }
                        }
                    }, 20);
                } else if (step == 1) {
                    if (TextUtils.equals("06", hexValue)) {
                        step = 2;
                        communicationTimer(); //启动通信超时计数器
                        sbChannelData.setLength(0);
                        InterphoneUtil.sendSingleInfo(70);
                    }
                } else if (step == 2) {
                    // The reply at step 2 starts reading or writing from addr.
                    communicationTimer(); //启动通信超时计数器
                    sbChannelData.setLength(0);
                    if (isRead) {
                        step = 3;
                        InterphoneUtil.readData(addr);
                    } else {
                        step = 4;
                        InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                    }
                } else if (step == 3) {
                    communicationTimer(); //启动通信超时计数器
                    if (sbChannelData.length() >= 8) {
                        if (TextUtils.equals("52", sbChannelData.substring(0, 2)) && TextUtils.equals("40", sbChannelData.substring(6, 8))) {
                            if (sbChannelData.length() == 136) {
                                progress++;
                                HashMap<Integer, DataByteBean> data = InterphoneUtil.setData(addr, sbChannelData.toString());
                                channelDataMap.putAll(data);
                                sbChannelData.setLength(0);
                                addr = InterphoneUtil.getValidAddr(addr, 64);
                                System.out.println("addr : " + addr);
                                System.out.println("map : " + data);
                                // At 46336 or above the map is parsed, the session ends and state
                                // resets in one pass.
                                if (addr >= 46336) {
                                    step = 6;
                                    //解析数据
                                    MainActivity.parseBaseData(channelDataMap);
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.sendSingleInfo(69);
                                    System.out.println("完成");
                                    mProgressDialog.cancel();
                                    sbChannelData.setLength(0);
                                    addr = 0;
                                    step = 0;
                                    progress = 0;
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        mTimer.purge();
                                    }
                                    // Step 3 is entered only on a read, so isRead is true here and
                                    // the Case tab opens.
                                    if (isRead) {
                                        Variables.currCaseName = "";
                                        setTab(1);
                                    }
                                } else {
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.readData(addr);
                                }
                            }
                        } else {
                            // Wrong header: sleep 400 ms, drop the buffer and read the same
                            // address again.
                            try {
                                Thread.sleep(400);
                                sbChannelData.setLength(0);
                                InterphoneUtil.readData(addr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (step == 4) {
                    if (TextUtils.equals("06", hexValue)) {
                        communicationTimer(); //启动通信超时计数器
                        progress++;
                        addr = InterphoneUtil.getValidAddr(addr, 64);
                        // Write completion also resets right after sendSingleInfo(69) and opens no
                        // tab.
                        if (addr >= 46336) {
                            InterphoneUtil.sendSingleInfo(69);
                            step = 6;

                            System.out.println("完成");
                            mProgressDialog.cancel();
                            sbChannelData.setLength(0);
                            addr = 0;
                            step = 0;
                            progress = 0;
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer.purge();
                            }
                        } else {
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        }
                    } else {
                        // A reply other than 06 sleeps 300 ms and writes the same block again.
                        try {
                            Thread.sleep(300);
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (step == 6) {
                    System.out.println("完成");
                    mProgressDialog.cancel();
                    sbChannelData.setLength(0);
                    addr = 0;
                    step = 0;
                    progress = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }
                    if (isRead) {
                        Variables.currCaseName = "";
                        setTab(1);
                    }
                }
            }

            // Replies here are framed: after the shared key and handshake loop, each step waits
            // for at least 14 characters and looks for 06 in characters 8 and 9. Two more
            // handshakes, handshakeCode_GT12(0) and then (1), lead into the data phase. Blocks use
            // 128 with getValidAddr up to 46336, reads are checked by crc_GT12, and failed replies
            // are retried at most five times, a budget shared with the watchdog through error_num.
            private void SHX_GT12(String hexValue) {
                if (step == 0 && (InterphoneUtil.generateSecretKey(serialNum).equals(hexValue) || InterphoneUtil.generateSecretKey_new(serialNum).equals(hexValue))) {
                    step = 1;
                    communicationTimer(); //启动通信超时计数器
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (step == 1) {
                                sbChannelData.setLength(0);
                                InterphoneUtil.setNotify();
                                InterphoneUtil.handshakeCode();
                                if (step == 1) {
                                    thv.postDelayed(this, 500);
                                }
                            }
                        }
                    }, 20);
                } else if (step == 1) {
                    communicationTimer(); //启动通信超时计数器
                    // With fewer than 14 characters the reply is incomplete and the handler
                    // returns to wait. A reply without 06 at step 1 is not retried here; the
                    // watchdog handles it.
                    if (sbChannelData.length() >= 14) {
                        if (TextUtils.equals(sbChannelData.substring(8, 10), "06")) {
                            error_num = 0;
                            step = 2;
                            sbChannelData.setLength(0);
                            InterphoneUtil.handshakeCode_GT12(0);
                        }
                    }
                } else if (step == 2) {
                    communicationTimer(); //启动通信超时计数器
                    if (sbChannelData.length() >= 14) {
                        if (TextUtils.equals(sbChannelData.substring(8, 10), "06")) {
                            error_num = 0;
                            step = 3;
                            sbChannelData.setLength(0);
                            InterphoneUtil.handshakeCode_GT12(1);
                        } else if (error_num < 5) {
                            error_num++;
                            sbChannelData.setLength(0);
                            InterphoneUtil.handshakeCode_GT12(0);
                        }
                    }
                } else if (step == 3) {
                    communicationTimer(); //启动通信超时计数器
                    if (sbChannelData.length() >= 14) {
                        if (TextUtils.equals(sbChannelData.substring(8, 10), "06")) {
                            sbChannelData.setLength(0);
                            error_num = 0;
                            if (isRead) {
                                step = 4;
                                InterphoneUtil.readData(addr);
                            } else {
                                step = 5;
                                InterphoneUtil.writeNewData_GT12(addr, Variables.channelDataMap);
                            }
                        } else if (error_num < 5) {
                            error_num++;
                            sbChannelData.setLength(0);
                            InterphoneUtil.handshakeCode_GT12(1);
                        }
                    }
                } else if (step == 4) {
                    communicationTimer(); //启动通信超时计数器

                    if (sbChannelData.length() >= 10) {
                        // A block reply needs "52" in characters 4 and 5 and "06" in characters 8
                        // and 9. It is processed only once 270 or more characters are buffered.
                        if (TextUtils.equals("52", sbChannelData.substring(4, 6)) && TextUtils.equals("06", sbChannelData.substring(8, 10))) {
                            if (sbChannelData.length() >= 270) {
                                // 数据校验
                                if (InterphoneUtil.crc_GT12(sbChannelData.toString(), sbChannelData.length())) {
                                    error_num = 0;
                                    ++progress;
                                    HashMap<Integer, DataByteBean> data = InterphoneUtil.setData_GT12(addr, sbChannelData.toString());
                                    channelDataMap.putAll(data);
                                    sbChannelData.setLength(0);
                                    addr = InterphoneUtil.getValidAddr(addr, 128);
                                    // The last block is parsed into Variables and the session
                                    // resets straight after sendSingleInfo(69). This branch opens
                                    // no tab and leaves currCaseName unchanged.
                                    if (addr >= 46336) {
                                        step = 6;
                                        error_num = 0;
                                        InterphoneUtil.sendSingleInfo(69);
                                        MainActivity.parseBaseData(channelDataMap);
                                        sbChannelData.setLength(0);
                                        mProgressDialog.cancel();
                                        sbChannelData.setLength(0);
                                        addr = 0;
                                        step = 0;
                                        progress = 0;
                                        if (mTimer != null) {
                                            mTimer.cancel();
                                            mTimer.purge();
                                        }
                                    } else {
                                        sbChannelData.setLength(0);
                                        InterphoneUtil.readData(addr);
                                    }
                                } else {
                                    // 重新读
                                    if (error_num < 5) {
                                        communicationTimer(); //启动通信超时计数器
                                        sbChannelData.setLength(0);
                                        error_num++;
                                        InterphoneUtil.readData(addr);
                                    }
                                }
                            }

                        } else {
                            // Wrong header: a 5 ms pause, then the same address again while
                            // retries remain.
                            try {
                                Thread.sleep(5);
                                if (error_num < 5) {
                                    communicationTimer(); //启动通信超时计数器
                                    sbChannelData.setLength(0);
                                    error_num++;
                                    InterphoneUtil.readData(addr);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else if (step == 5) {
                    // Write acknowledgements use the same framed check, 06 in characters 8 and 9
                    // once 14 characters are in. This step restarts the watchdog only inside its
                    // branches.
                    if (sbChannelData.length() >= 14) {
                        if (TextUtils.equals("06", sbChannelData.substring(8, 10))) {
                            error_num = 0;
                            communicationTimer(); //启动通信超时计数器
                            ++progress;

                            addr = InterphoneUtil.getValidAddr(addr, 128);
                            // Write completion resets right after sendSingleInfo(69).
                            if (addr >= 46336) {
                                step = 6;
                                error_num = 0;
                                InterphoneUtil.sendSingleInfo(69);
                                mProgressDialog.cancel();
                                sbChannelData.setLength(0);
                                addr = 0;
                                step = 0;
                                progress = 0;
                                if (mTimer != null) {
                                    mTimer.cancel();
                                    mTimer.purge();
                                }
                            } else {
                                sbChannelData.setLength(0);
                                InterphoneUtil.writeNewData_GT12(addr, Variables.channelDataMap);
                            }
                        } else {
                            // Any other reply: a 5 ms pause, then the same block is written again
                            // while retries remain.
                            try {
                                Thread.sleep(5);
                                if (error_num < 5) {
                                    communicationTimer(); //启动通信超时计数器
                                    sbChannelData.setLength(0);
                                    error_num++;
                                    InterphoneUtil.writeNewData_GT12(addr, Variables.channelDataMap);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (step == 6) {
                    mProgressDialog.cancel();
                    sbChannelData.setLength(0);
                    addr = 0;
                    step = 0;
                    progress = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }
                    if (isRead) {
                        Variables.currCaseName = "";
                        setTab(1);
                    }
                }
            }

            // This is the model that initData registers. Its exchange matches JJCC_A37: the key,
            // the handshake loop every 500 ms until 06, sendSingleInfo(70), then 136-character
            // blocks with a "52" and "40" header up to address 46336. It ends with
            // sendSingleInfo(69) and an immediate reset. A finished read also opens the Case tab;
            // nothing is cached.
            private void YF_6800(String hexValue) {
                if (step == 0 && (InterphoneUtil.generateSecretKey(serialNum).equals(hexValue) || InterphoneUtil.generateSecretKey_new(serialNum).equals(hexValue))) {
                    step = 1;
                    communicationTimer(); //启动通信超时计数器
                    // The handshake loop repeats every 500 ms until the 06 reply moves step away
                    // from 1.
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (step == 1) {
                                sbChannelData.setLength(0);
                                InterphoneUtil.setNotify();
                                InterphoneUtil.handshakeCode();
                                if (step == 1) {
                                    thv.postDelayed(this, 500);
                                }
                            }
                        }
                    }, 20);
                } else if (step == 1) {
                    if (TextUtils.equals("06", hexValue)) {
                        step = 2;
                        communicationTimer(); //启动通信超时计数器
                        sbChannelData.setLength(0);
                        InterphoneUtil.sendSingleInfo(70);
                    }
                } else if (step == 2) {
                    // The reply at step 2 starts the data phase in the direction chosen by isRead.
                    communicationTimer(); //启动通信超时计数器
                    sbChannelData.setLength(0);
                    if (isRead) {
                        step = 3;
                        InterphoneUtil.readData(addr);
                    } else {
                        step = 4;
                        InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                    }
                } else if (step == 3) {
                    communicationTimer(); //启动通信超时计数器
                    if (sbChannelData.length() >= 8) {
                        if (TextUtils.equals("52", sbChannelData.substring(0, 2)) && TextUtils.equals("40", sbChannelData.substring(6, 8))) {
                            // Only exactly 136 characters are parsed at this step; a shorter
                            // buffer waits for more notifications.
                            if (sbChannelData.length() == 136) {
                                progress++;
                                System.out.println("progress: " + progress);
                                HashMap<Integer, DataByteBean> data = InterphoneUtil.setData(addr, sbChannelData.toString());
                                channelDataMap.putAll(data);
                                sbChannelData.setLength(0);
                                addr = InterphoneUtil.getValidAddr(addr, 64);
                                // At 46336 or above the whole read completes in this call: parse,
                                // send sendSingleInfo(69), stop the watchdog, reset and open the
                                // Case tab.
                                if (addr >= 46336) {
                                    step = 6;
                                    //解析数据
                                    MainActivity.parseBaseData(channelDataMap);
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.sendSingleInfo(69);
                                    System.out.println("完成");
                                    mProgressDialog.cancel();
                                    sbChannelData.setLength(0);
                                    addr = 0;
                                    step = 0;
                                    progress = 0;
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        mTimer.purge();
                                    }
                                    if (isRead) {
                                        Variables.currCaseName = "";
                                        setTab(1);
                                    }
                                } else {
                                    sbChannelData.setLength(0);
                                    InterphoneUtil.readData(addr);
                                }
                            }
                        } else {
                            // Wrong header: sleep 400 ms, clear, and ask for the same address
                            // again.
                            try {
                                Thread.sleep(400);
                                sbChannelData.setLength(0);
                                InterphoneUtil.readData(addr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (step == 4) {
                    if (TextUtils.equals("06", hexValue)) {
                        communicationTimer(); //启动通信超时计数器
                        progress++;
                        addr = InterphoneUtil.getValidAddr(addr, 64);
                        // Write completion at 46336 or above resets at once after
                        // sendSingleInfo(69); no tab change follows.
                        if (addr >= 46336) {
                            InterphoneUtil.sendSingleInfo(69);
                            step = 6;
                            System.out.println("完成");
                            mProgressDialog.cancel();
                            sbChannelData.setLength(0);
                            addr = 0;
                            step = 0;
                            progress = 0;
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer.purge();
                            }
                        } else {
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        }
                    } else {
                        // Any reply other than 06 sleeps 300 ms and resends the same block.
                        try {
                            Thread.sleep(300);
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (step == 6) {
                    System.out.println("完成");
                    mProgressDialog.cancel();
                    sbChannelData.setLength(0);
                    addr = 0;
                    step = 0;
                    progress = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }
                    if (isRead) {
                        Variables.currCaseName = "";
                        setTab(1);
                    }
                }
            }
        });
    }

    /**
     * 解析数据
     *
     * @param channelData 按地址索引的数据包
     */
    public static void parseBaseData(HashMap<Integer, DataByteBean> channelData) {
        // 当前频道
        Variables.currChannelNum = 0;
        // All four global lists are emptied and the global map is refilled before parsing, so a
        // second call leaves no stale entries. putAll copies the mappings, so the caller may clear
        // its own map afterwards.
        Variables.channelNameList.clear();
        Variables.zoneNameList.clear();
        Variables.channelDataMap.clear();
        Variables.dtmfDataList.clear();
        Variables.channelDataMap.putAll(channelData);

        // The channel count comes from the model id; the SHX_GT12 case replaces it with 32 below.
        Variables.channelCount = DeviceUtil.GetChannelNum(Variables.currDeviceModelId);
        int deviceID = DeviceUtil.GetDeviceID();
        // Each ID reads names from its own address range. Every address visited must be present in
        // channelData; a missing block makes get return null, and the next call on it throws.
        switch (deviceID) {
            case 0: // BF_UV5R
                // 信道名称
                for (int addr = 0x1000; addr < 0x17F0; addr += 0x0010) {
                    // Addresses from 0x1000 up to but not including 0x17F0, in steps of 16, give
                    // 127 names. A block whose first byte is ff adds an empty string, which keeps
                    // list positions aligned with channel order.
                    if (TextUtils.equals(channelData.get(addr).getByte00(), "ff")) {
                        Variables.channelNameList.add("");
                        continue;
                    }

                    // Twelve byte fields are joined, any field starting with ff is dropped, and
                    // the hex text is decoded as GBK. Example: fields 41 and 42 followed by ten ff
                    // fields give the hex text 4142 to decode.
                    String channelName = (channelData.get(addr).getByte00().startsWith("ff") ? "" : channelData.get(addr).getByte00()) +
                            (channelData.get(addr).getByte01().startsWith("ff") ? "" : channelData.get(addr).getByte01()) +
                            (channelData.get(addr).getByte02().startsWith("ff") ? "" : channelData.get(addr).getByte02()) +
                            (channelData.get(addr).getByte03().startsWith("ff") ? "" : channelData.get(addr).getByte03()) +
                            (channelData.get(addr).getByte04().startsWith("ff") ? "" : channelData.get(addr).getByte04()) +
                            (channelData.get(addr).getByte05().startsWith("ff") ? "" : channelData.get(addr).getByte05()) +
                            (channelData.get(addr).getByte06().startsWith("ff") ? "" : channelData.get(addr).getByte06()) +
                            (channelData.get(addr).getByte07().startsWith("ff") ? "" : channelData.get(addr).getByte07()) +
                            (channelData.get(addr).getByte08().startsWith("ff") ? "" : channelData.get(addr).getByte08()) +
                            (channelData.get(addr).getByte09().startsWith("ff") ? "" : channelData.get(addr).getByte09()) +
                            (channelData.get(addr).getByte10().startsWith("ff") ? "" : channelData.get(addr).getByte10()) +
                            (channelData.get(addr).getByte11().startsWith("ff") ? "" : channelData.get(addr).getByte11());
                    Variables.channelNameList.add(StringUtil.decode(channelName, "GBK"));
                }

                // DTMF码KEY
                for (int addr = 0xB00; addr <= 0xBE0; addr += 0x0010) {
                    // 0xB00 through 0xBE0 inclusive, in steps of 16, give 15 DTMF entries, each
                    // built from the first five byte fields of its block.
                    DtmfBean dtmfBean = new DtmfBean();
                    dtmfBean.setByte00(channelData.get(addr).getByte00());
                    dtmfBean.setByte01(channelData.get(addr).getByte01());
                    dtmfBean.setByte02(channelData.get(addr).getByte02());
                    dtmfBean.setByte03(channelData.get(addr).getByte03());
                    dtmfBean.setByte04(channelData.get(addr).getByte04());
                    Variables.dtmfDataList.add(dtmfBean);
                }

                // 频点边界解析
                if (Variables.isEnableFreqDefScope) {
                    // The flag is cleared first, so the copy happens once per initData call. Cases
                    // 0 to 3 leave the current bounds unchanged when no scope is registered for
                    // the model.
                    Variables.isEnableFreqDefScope = false;
                    FreqDefScope freqDefScope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
                    if (freqDefScope != null) {
                        Variables.freqScopeVhfMin = freqDefScope.getFreqScopeVhfMin();
                        Variables.freqScopeVhfMax = freqDefScope.getFreqScopeVhfMax();
                        Variables.freqScopeUhfMin = freqDefScope.getFreqScopeUhfMin();
                        Variables.freqScopeUhfMax = freqDefScope.getFreqScopeUhfMax();
                    }
                }

                break;
            // These two IDs have no name or DTMF tables here; only the bounds are copied.
            case 1: // BF-UV82
            case 2: // BF-S56
                // 频点边界解析
                if (Variables.isEnableFreqDefScope) {
                    Variables.isEnableFreqDefScope = false;
                    FreqDefScope freqDefScope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
                    if (freqDefScope != null) {
                        Variables.freqScopeVhfMin = freqDefScope.getFreqScopeVhfMin();
                        Variables.freqScopeVhfMax = freqDefScope.getFreqScopeVhfMax();
                        Variables.freqScopeUhfMin = freqDefScope.getFreqScopeUhfMin();
                        Variables.freqScopeUhfMax = freqDefScope.getFreqScopeUhfMax();
                    }
                }
                break;
            case 3: // JJCC-8629
                // 信道名称
                for (int addr = 0x1000; addr < 0x2000; addr += 0x0010) {
                    // 0x1000 up to 0x2000 gives 256 names, with the same ff rules as case 0.
                    if (TextUtils.equals(channelData.get(addr).getByte00(), "ff")) {
                        Variables.channelNameList.add("");
                        continue;
                    }

                    String channelName = (channelData.get(addr).getByte00().startsWith("ff") ? "" : channelData.get(addr).getByte00()) +
                            (channelData.get(addr).getByte01().startsWith("ff") ? "" : channelData.get(addr).getByte01()) +
                            (channelData.get(addr).getByte02().startsWith("ff") ? "" : channelData.get(addr).getByte02()) +
                            (channelData.get(addr).getByte03().startsWith("ff") ? "" : channelData.get(addr).getByte03()) +
                            (channelData.get(addr).getByte04().startsWith("ff") ? "" : channelData.get(addr).getByte04()) +
                            (channelData.get(addr).getByte05().startsWith("ff") ? "" : channelData.get(addr).getByte05()) +
                            (channelData.get(addr).getByte06().startsWith("ff") ? "" : channelData.get(addr).getByte06()) +
                            (channelData.get(addr).getByte07().startsWith("ff") ? "" : channelData.get(addr).getByte07()) +
                            (channelData.get(addr).getByte08().startsWith("ff") ? "" : channelData.get(addr).getByte08()) +
                            (channelData.get(addr).getByte09().startsWith("ff") ? "" : channelData.get(addr).getByte09()) +
                            (channelData.get(addr).getByte10().startsWith("ff") ? "" : channelData.get(addr).getByte10()) +
                            (channelData.get(addr).getByte11().startsWith("ff") ? "" : channelData.get(addr).getByte11());
                    Variables.channelNameList.add(StringUtil.decode(channelName, "GBK"));
                }

                // DTMF码KEY
                for (int addr = 0x3B00; addr <= 0x3BE0; addr += 0x0010) {
                    // 0x3B00 through 0x3BE0 give 15 DTMF entries.
                    DtmfBean dtmfBean = new DtmfBean();
                    dtmfBean.setByte00(channelData.get(addr).getByte00());
                    dtmfBean.setByte01(channelData.get(addr).getByte01());
                    dtmfBean.setByte02(channelData.get(addr).getByte02());
                    dtmfBean.setByte03(channelData.get(addr).getByte03());
                    dtmfBean.setByte04(channelData.get(addr).getByte04());
                    Variables.dtmfDataList.add(dtmfBean);
                }

                // 频点边界解析
                if (Variables.isEnableFreqDefScope) {
                    Variables.isEnableFreqDefScope = false;
                    FreqDefScope freqDefScope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
                    if (freqDefScope != null) {
                        Variables.freqScopeVhfMin = freqDefScope.getFreqScopeVhfMin();
                        Variables.freqScopeVhfMax = freqDefScope.getFreqScopeVhfMax();
                        Variables.freqScopeUhfMin = freqDefScope.getFreqScopeUhfMin();
                        Variables.freqScopeUhfMax = freqDefScope.getFreqScopeUhfMax();
                    }
                }

                break;
            case 4: // SHX-8800
                // 信道名称
                for (int addr = 0xC00; addr < 0x13FF; addr += 0x0010) {
                    // 0xC00 up to but not including 0x13FF, in steps of 16, gives 128 names; the
                    // last address read is 0x13F0.
                    if (TextUtils.equals(channelData.get(addr).getByte00(), "ff")) {
                        Variables.channelNameList.add("");
                        continue;
                    }

                    String channelName = (channelData.get(addr).getByte00().startsWith("ff") ? "" : channelData.get(addr).getByte00()) +
                            (channelData.get(addr).getByte01().startsWith("ff") ? "" : channelData.get(addr).getByte01()) +
                            (channelData.get(addr).getByte02().startsWith("ff") ? "" : channelData.get(addr).getByte02()) +
                            (channelData.get(addr).getByte03().startsWith("ff") ? "" : channelData.get(addr).getByte03()) +
                            (channelData.get(addr).getByte04().startsWith("ff") ? "" : channelData.get(addr).getByte04()) +
                            (channelData.get(addr).getByte05().startsWith("ff") ? "" : channelData.get(addr).getByte05()) +
                            (channelData.get(addr).getByte06().startsWith("ff") ? "" : channelData.get(addr).getByte06()) +
                            (channelData.get(addr).getByte07().startsWith("ff") ? "" : channelData.get(addr).getByte07()) +
                            (channelData.get(addr).getByte08().startsWith("ff") ? "" : channelData.get(addr).getByte08()) +
                            (channelData.get(addr).getByte09().startsWith("ff") ? "" : channelData.get(addr).getByte09()) +
                            (channelData.get(addr).getByte10().startsWith("ff") ? "" : channelData.get(addr).getByte10()) +
                            (channelData.get(addr).getByte11().startsWith("ff") ? "" : channelData.get(addr).getByte11());
                    Variables.channelNameList.add(StringUtil.decode(channelName, "GBK"));
                }

                // DTMF码KEY
                for (int addr = 0x1B00; addr <= 0x1BE0; addr += 0x0010) {
                    // 0x1B00 through 0x1BE0 give 15 DTMF entries.
                    DtmfBean dtmfBean = new DtmfBean();
                    dtmfBean.setByte00(channelData.get(addr).getByte00());
                    dtmfBean.setByte01(channelData.get(addr).getByte01());
                    dtmfBean.setByte02(channelData.get(addr).getByte02());
                    dtmfBean.setByte03(channelData.get(addr).getByte03());
                    dtmfBean.setByte04(channelData.get(addr).getByte04());
                    Variables.dtmfDataList.add(dtmfBean);
                }

                // 频点边界解析
                if (Variables.isEnableFreqDefScope) {
                    // This case needs a FreqDefScope registered under the current model id, since
                    // the four getters are called on the result directly.
                    Variables.isEnableFreqDefScope = false;
                    FreqDefScope freqDefScope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
                    Variables.freqScopeVhfMin = freqDefScope.getFreqScopeVhfMin();
                    Variables.freqScopeVhfMax = freqDefScope.getFreqScopeVhfMax();
                    Variables.freqScopeUhfMin = freqDefScope.getFreqScopeUhfMin();
                    Variables.freqScopeUhfMax = freqDefScope.getFreqScopeUhfMax();
                }

                break;
            case 5: // TDX-60D
            case 6: // JJCC-A37
                // 信道名称，每个信道占32字节，名称位于偏移16处
                for (int index = 0x00; index < 0x100; index++) {
                    // Each channel spans 32 addresses, and its name block starts 16 in: index 0
                    // reads address 16 and index 255 reads 8176, 256 names in all. The name comes
                    // from fields 04 to 15, and ff in field 04 marks it empty.
                    int addr = index * 32 + 16;
                    if (TextUtils.equals(channelData.get(addr).getByte04(), "ff")) {
                        Variables.channelNameList.add("");
                        continue;
                    }

                    String channelName = (channelData.get(addr).getByte04().startsWith("ff") ? "" : channelData.get(addr).getByte04()) +
                            (channelData.get(addr).getByte05().startsWith("ff") ? "" : channelData.get(addr).getByte05()) +
                            (channelData.get(addr).getByte06().startsWith("ff") ? "" : channelData.get(addr).getByte06()) +
                            (channelData.get(addr).getByte07().startsWith("ff") ? "" : channelData.get(addr).getByte07()) +
                            (channelData.get(addr).getByte08().startsWith("ff") ? "" : channelData.get(addr).getByte08()) +
                            (channelData.get(addr).getByte09().startsWith("ff") ? "" : channelData.get(addr).getByte09()) +
                            (channelData.get(addr).getByte10().startsWith("ff") ? "" : channelData.get(addr).getByte10()) +
                            (channelData.get(addr).getByte11().startsWith("ff") ? "" : channelData.get(addr).getByte11()) +
                            (channelData.get(addr).getByte12().startsWith("ff") ? "" : channelData.get(addr).getByte12()) +
                            (channelData.get(addr).getByte13().startsWith("ff") ? "" : channelData.get(addr).getByte13()) +
                            (channelData.get(addr).getByte14().startsWith("ff") ? "" : channelData.get(addr).getByte14()) +
                            (channelData.get(addr).getByte15().startsWith("ff") ? "" : channelData.get(addr).getByte15());
                    Variables.channelNameList.add(StringUtil.decode(channelName, "GBK"));
                }

                // DTMF码KEY
                for (int addr = 0xA020; addr <= 0xA0EF; addr += 0x0010) {
                    // 0xA020 through 0xA0E0, in steps of 16, give 13 DTMF entries; the bound
                    // 0xA0EF admits no further address.
                    DtmfBean dtmfBean = new DtmfBean();
                    dtmfBean.setByte00(channelData.get(addr).getByte00());
                    dtmfBean.setByte01(channelData.get(addr).getByte01());
                    dtmfBean.setByte02(channelData.get(addr).getByte02());
                    dtmfBean.setByte03(channelData.get(addr).getByte03());
                    dtmfBean.setByte04(channelData.get(addr).getByte04());
                    Variables.dtmfDataList.add(dtmfBean);
                }

                // 频点边界解析
                if (Variables.isEnableFreqDefScope) {
                    Variables.isEnableFreqDefScope = false;
                    FreqDefScope freqDefScope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
                    Variables.freqScopeVhfMin = freqDefScope.getFreqScopeVhfMin();
                    Variables.freqScopeVhfMax = freqDefScope.getFreqScopeVhfMax();
                    Variables.freqScopeUhfMin = freqDefScope.getFreqScopeUhfMin();
                    Variables.freqScopeUhfMax = freqDefScope.getFreqScopeUhfMax();
                }

                break;
            case 7: // SHX_GT12
                // For this model the channel count is fixed at 32, whatever GetChannelNum returned
                // above.
                Variables.channelCount = 32;

                // 信道名称
                for (int index = 0x00; index < 0x3C0; index++) {
                    // 960 names at index times 32 plus 16, the last at address 30704.
                    int addr = index * 32 + 16;
                    if (TextUtils.equals(channelData.get(addr).getByte04(), "ff")) {
                        Variables.channelNameList.add("");
                        continue;
                    }

                    String channelName = (channelData.get(addr).getByte04().startsWith("ff") ? "" : channelData.get(addr).getByte04()) +
                            (channelData.get(addr).getByte05().startsWith("ff") ? "" : channelData.get(addr).getByte05()) +
                            (channelData.get(addr).getByte06().startsWith("ff") ? "" : channelData.get(addr).getByte06()) +
                            (channelData.get(addr).getByte07().startsWith("ff") ? "" : channelData.get(addr).getByte07()) +
                            (channelData.get(addr).getByte08().startsWith("ff") ? "" : channelData.get(addr).getByte08()) +
                            (channelData.get(addr).getByte09().startsWith("ff") ? "" : channelData.get(addr).getByte09()) +
                            (channelData.get(addr).getByte10().startsWith("ff") ? "" : channelData.get(addr).getByte10()) +
                            (channelData.get(addr).getByte11().startsWith("ff") ? "" : channelData.get(addr).getByte11()) +
                            (channelData.get(addr).getByte12().startsWith("ff") ? "" : channelData.get(addr).getByte12()) +
                            (channelData.get(addr).getByte13().startsWith("ff") ? "" : channelData.get(addr).getByte13()) +
                            (channelData.get(addr).getByte14().startsWith("ff") ? "" : channelData.get(addr).getByte14()) +
                            (channelData.get(addr).getByte15().startsWith("ff") ? "" : channelData.get(addr).getByte15());
                    Variables.channelNameList.add(StringUtil.decode(channelName, "GBK"));
                }

                // 分区名称
                for (int index = 0x00; index < 0x1E; index++) {
                    // 30 zone names, 16 addresses apart starting at 32000 (32000, 32016 up to
                    // 32464), each built from fields 00 to 11.
                    int addr = index * 16 + 32000;
                    if (TextUtils.equals(channelData.get(addr).getByte00(), "ff")) {
                        Variables.zoneNameList.add("");
                        continue;
                    }

                    String zoneName = (channelData.get(addr).getByte00().startsWith("ff") ? "" : channelData.get(addr).getByte00()) +
                            (channelData.get(addr).getByte01().startsWith("ff") ? "" : channelData.get(addr).getByte01()) +
                            (channelData.get(addr).getByte02().startsWith("ff") ? "" : channelData.get(addr).getByte02()) +
                            (channelData.get(addr).getByte03().startsWith("ff") ? "" : channelData.get(addr).getByte03()) +
                            (channelData.get(addr).getByte04().startsWith("ff") ? "" : channelData.get(addr).getByte04()) +
                            (channelData.get(addr).getByte05().startsWith("ff") ? "" : channelData.get(addr).getByte05()) +
                            (channelData.get(addr).getByte06().startsWith("ff") ? "" : channelData.get(addr).getByte06()) +
                            (channelData.get(addr).getByte07().startsWith("ff") ? "" : channelData.get(addr).getByte07()) +
                            (channelData.get(addr).getByte08().startsWith("ff") ? "" : channelData.get(addr).getByte08()) +
                            (channelData.get(addr).getByte09().startsWith("ff") ? "" : channelData.get(addr).getByte09()) +
                            (channelData.get(addr).getByte10().startsWith("ff") ? "" : channelData.get(addr).getByte10()) +
                            (channelData.get(addr).getByte11().startsWith("ff") ? "" : channelData.get(addr).getByte11());
                    Variables.zoneNameList.add(StringUtil.decode(zoneName, "GBK"));
                }

                // 频点边界解析
                if (Variables.isEnableFreqDefScope) {
                    Variables.isEnableFreqDefScope = false;
                    FreqDefScope freqDefScope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
                    Variables.freqScopeVhfMin = freqDefScope.getFreqScopeVhfMin();
                    Variables.freqScopeVhfMax = freqDefScope.getFreqScopeVhfMax();
                    Variables.freqScopeUhfMin = freqDefScope.getFreqScopeUhfMin();
                    Variables.freqScopeUhfMax = freqDefScope.getFreqScopeUhfMax();
                }

                break;
            case 8: // YF_6800
                // 信道名称
                for (int index = 0x00; index < 0x200; index++) {
                    // 512 names from address 16 to 16368, laid out as in cases 5 and 6.
                    int addr = index * 32 + 16;
                    if (TextUtils.equals(channelData.get(addr).getByte04(), "ff")) {
                        Variables.channelNameList.add("");
                        continue;
                    }

                    String channelName = (channelData.get(addr).getByte04().startsWith("ff") ? "" : channelData.get(addr).getByte04()) +
                            (channelData.get(addr).getByte05().startsWith("ff") ? "" : channelData.get(addr).getByte05()) +
                            (channelData.get(addr).getByte06().startsWith("ff") ? "" : channelData.get(addr).getByte06()) +
                            (channelData.get(addr).getByte07().startsWith("ff") ? "" : channelData.get(addr).getByte07()) +
                            (channelData.get(addr).getByte08().startsWith("ff") ? "" : channelData.get(addr).getByte08()) +
                            (channelData.get(addr).getByte09().startsWith("ff") ? "" : channelData.get(addr).getByte09()) +
                            (channelData.get(addr).getByte10().startsWith("ff") ? "" : channelData.get(addr).getByte10()) +
                            (channelData.get(addr).getByte11().startsWith("ff") ? "" : channelData.get(addr).getByte11()) +
                            (channelData.get(addr).getByte12().startsWith("ff") ? "" : channelData.get(addr).getByte12()) +
                            (channelData.get(addr).getByte13().startsWith("ff") ? "" : channelData.get(addr).getByte13()) +
                            (channelData.get(addr).getByte14().startsWith("ff") ? "" : channelData.get(addr).getByte14()) +
                            (channelData.get(addr).getByte15().startsWith("ff") ? "" : channelData.get(addr).getByte15());
                    Variables.channelNameList.add(StringUtil.decode(channelName, "GBK"));
                }

                // DTMF码KEY
                for (int addr = 0xA020; addr <= 0xA0EF; addr += 0x0010) {
                    // The same 13 DTMF entries at 0xA020 to 0xA0E0 as in cases 5 and 6.
                    DtmfBean dtmfBean = new DtmfBean();
                    dtmfBean.setByte00(channelData.get(addr).getByte00());
                    dtmfBean.setByte01(channelData.get(addr).getByte01());
                    dtmfBean.setByte02(channelData.get(addr).getByte02());
                    dtmfBean.setByte03(channelData.get(addr).getByte03());
                    dtmfBean.setByte04(channelData.get(addr).getByte04());
                    Variables.dtmfDataList.add(dtmfBean);
                }

                // 频点边界解析
                if (Variables.isEnableFreqDefScope) {
                    Variables.isEnableFreqDefScope = false;
                    // When currDeviceModelId is YF_6800, the entry from initData is copied, giving
                    // bounds of 100, 520, 100 and 520.
                    FreqDefScope freqDefScope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
                    Variables.freqScopeVhfMin = freqDefScope.getFreqScopeVhfMin();
                    Variables.freqScopeVhfMax = freqDefScope.getFreqScopeVhfMax();
                    Variables.freqScopeUhfMin = freqDefScope.getFreqScopeUhfMin();
                    Variables.freqScopeUhfMax = freqDefScope.getFreqScopeUhfMax();
                }

                break;
        }
    }

    //UI调整
    public void reloadActivity(int index) {
        // Rebuilds the layout, the global tables and the tabs inside the running activity, then
        // selects tab index. setContentView requires the main thread, so callers must be on it.
        // initData also re-arms the one-time bound copy, while the progress dialog and the BLE
        // listener are kept.
        setContentView(R.layout.activity_main);
        initData();

        //TabHost定义
        thv = findViewById(R.id.thv_main);
        // The home tab uses the icon_interphone icons here, not the icon_home ones used in
        // onCreate; the other two tabs match.
        thv.addTab(this, getString(R.string.icon_interphone_def), getString(R.string.icon_interphone_sel), getString(R.string.home_page), HomePageFrag.class);
        thv.addTab(this, getString(R.string.icon_case_def), getString(R.string.icon_case_sel), getString(R.string.case_page), CaseFrag.class);
        thv.addTab(this, getString(R.string.icon_set_def), getString(R.string.icon_set_sel), getString(R.string.setting), SettingFrag.class);
        thv.setTab(index);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The custom density is reapplied for any configuration whose orientation is not
        // landscape, which includes the portrait lock set in onCreate.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            ScreenFitUtil.setCustomDensity(this, getApplication());
        }
    }
}
