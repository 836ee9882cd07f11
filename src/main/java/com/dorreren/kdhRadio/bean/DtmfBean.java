package com.dorreren.kdhRadio.bean;

import java.io.Serializable;

/**
 * One DTMF code: bytes 00 to 04 of its row, one DTMF symbol a byte, "ff" for an empty place.
 */
public class DtmfBean implements Serializable {
    private String byte00 = "ff";
    private String byte01 = "ff";
    private String byte02 = "ff";
    private String byte03 = "ff";
    private String byte04 = "ff";

    public String getByte00() {
        return byte00;
    }

    public void setByte00(String byte00) {
        this.byte00 = byte00;
    }

    public String getByte01() {
        return byte01;
    }

    public void setByte01(String byte01) {
        this.byte01 = byte01;
    }

    public String getByte02() {
        return byte02;
    }

    public void setByte02(String byte02) {
        this.byte02 = byte02;
    }

    public String getByte03() {
        return byte03;
    }

    public void setByte03(String byte03) {
        this.byte03 = byte03;
    }

    public String getByte04() {
        return byte04;
    }

    public void setByte04(String byte04) {
        this.byte04 = byte04;
    }
}
