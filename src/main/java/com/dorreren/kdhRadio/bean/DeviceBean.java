package com.dorreren.kdhRadio.bean;

/**
 * A radio model the app offers: the name shown, the model id kept in Variables.currDeviceModelId
 * and its channel count.
 */
public class DeviceBean {
    private String name;
    private String id;
    private int channelNum;

    public DeviceBean(String name, String id, int channelNum) {
        this.name = name;
        this.id = id;
        this.channelNum = channelNum;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getChannelNum() {
        return channelNum;
    }
}
