/*
 * Static fields hold the app-wide state: the model list, the current model, channel and case, and
 * the decoded data of the current case that the pages read and edit in place. No field is
 * synchronized.
 */
package com.dorreren.kdhRadio.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State shared by the activity, the tabs and the case pages.
 */
public class Variables {
    public static ShareResBean[] SHARE_FILE;
    public static ShareResBean[] SHARE_APP;
    /**
     * Starts empty, so loops over it run zero times; HomePageFrag checks its length before taking
     * entry 0.
     */
    public static DeviceBean[] DEVICE_MODEL = new DeviceBean[0];

    public static boolean first_ble;
    public static boolean first_file;

    public static int BleMtu = 20; //蓝牙单次写入字节数

    /**
     * Empty means no model chosen yet, which HomePageFrag tests to pick the first model.
     */
    public static String currDeviceModelId = ""; //当前机型
    public static String currCaseName = ""; //当前方案名称
    /**
     * Zero-based; channel i's record starts at key i*32 of channelDataMap.
     */
    public static int currChannelNum; //当前信道
    public static int channelCount; //信道数量
    public static int OptionalEnable350M;

    // 当前方案数据
    public static HashMap<Integer, DataByteBean> channelDataMap = new HashMap<>();
    /**
     * A list store of channel rows, beside the address map.
     */
    public static ArrayList<ChannelDataBean> channelDataList = new ArrayList<>();
    public static ArrayList<String> channelNameList = new ArrayList<>();
    public static ArrayList<String> zoneNameList = new ArrayList<>();
    public static ArrayList<DtmfBean> dtmfDataList = new ArrayList<>();

    // 频点边界
    public static HashMap<String, FreqDefScope> freqDefScopeMap = new HashMap<>();
    /**
     * HomePageFrag sets this to true whenever a new model is chosen.
     */
    public static boolean isEnableFreqDefScope;
    public static int freqScopeVhfMin;
    public static int freqScopeVhfMax;
    public static int freqScopeUhfMin;
    public static int freqScopeUhfMax;
}
