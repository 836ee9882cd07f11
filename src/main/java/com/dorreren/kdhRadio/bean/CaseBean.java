package com.dorreren.kdhRadio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A case kept as a channel list, for the models that are read into a list (device ID 0).
 */
public class CaseBean implements Serializable {
    private String key;
    private String modelId;
    private ArrayList<ChannelDataBean> channelDataList;

    public CaseBean(String key, String modelId, ArrayList<ChannelDataBean> channelDataList) {
        this.key = key;
        this.modelId = modelId;
        this.channelDataList = new ArrayList<>(channelDataList);
    }
}
