package com.dorreren.kdhRadio.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A saved case: its cache key, the model it belongs to and a copy of the memory rows by address.
 */
public class CaseDataBean implements Serializable {
    private String key;
    private String modelId;
    private HashMap<Integer, DataByteBean> channelDataMap;

    public CaseDataBean(String key, String modelId, HashMap<Integer, DataByteBean> channelDataMap) {
        this.key = key;
        this.modelId = modelId;
        // The map is copied, so later edits of the current case do not reach the saved one.
        this.channelDataMap = new HashMap<>(channelDataMap);
    }

    public HashMap<Integer, DataByteBean> getChannelDataMap() {
        return channelDataMap;
    }
}
