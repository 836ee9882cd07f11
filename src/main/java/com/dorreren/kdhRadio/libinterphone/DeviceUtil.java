package com.dorreren.kdhRadio.libinterphone;

import com.dorreren.kdhRadio.bean.DeviceBean;
import com.dorreren.kdhRadio.bean.Variables;

/**
 * Maps the chosen model to the device ID the handlers and pages switch on.
 */
public class DeviceUtil {
    // 机型ID：0 BF_UV5R，1 BF_UV82，2 BF_S56，3 JJCC_8629，4 SHX_8800，5 TDX_60D，6 JJCC_A37，7 SHX_GT12，8 YF_6800
    private static final String[] MODEL_IDS = {"BF_UV5R", "BF_UV82", "BF_S56", "JJCC_8629", "SHX_8800",
            "TDX_60D", "JJCC_A37", "SHX_GT12", "YF_6800"};

    /**
     * @return the device ID of Variables.currDeviceModelId, or -1 with no model chosen
     */
    public static int GetDeviceID() {
        for (int i = 0; i < MODEL_IDS.length; i++) {
            if (MODEL_IDS[i].equals(Variables.currDeviceModelId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the channel count of the model in Variables.DEVICE_MODEL, or 0 for an unknown model
     */
    public static int GetChannelNum(String modelId) {
        for (DeviceBean deviceBean : Variables.DEVICE_MODEL) {
            if (deviceBean.getId().equals(modelId)) {
                return deviceBean.getChannelNum();
            }
        }
        return 0;
    }
}
