/*
 * Holds one 16-byte memory row as sixteen strings, one per byte, each starting as "ff" so a fresh
 * row reads as empty. Setters store the string exactly as given, so callers split their hex into
 * two-character pieces first, as ChannelInfoFrag does for frequency digits and names. Readers
 * parse these strings with Integer.parseInt(..., 16), so every stored value has to be valid hex.
 * Being Serializable lets whole maps of these rows be stored inside a CaseDataBean.
 */
package com.dorreren.kdhRadio.bean;

import java.io.Serializable;

/**
 * One 16-byte row of the radio's memory. Each byte is a two-character lower-case hex string, and
 * "ff" marks an empty byte.
 */
public class DataByteBean implements Serializable {
    /**
     * byte00 doubles as the empty marker: ChannelInfoFrag treats "ff" here as a channel with no
     * frequency.
     */
    private String byte00 = "ff";
    private String byte01 = "ff";
    private String byte02 = "ff";
    private String byte03 = "ff";
    private String byte04 = "ff";
    private String byte05 = "ff";
    private String byte06 = "ff";
    private String byte07 = "ff";
    private String byte08 = "ff";
    private String byte09 = "ff";
    private String byte10 = "ff";
    private String byte11 = "ff";
    private String byte12 = "ff";
    private String byte13 = "ff";
    private String byte14 = "ff";
    private String byte15 = "ff";

    /**
     * Getters return the stored string itself; a new row returns "ff" until a setter runs.
     */
    public String getByte00() {
        return byte00;
    }

    /**
     * No length or hex check happens here; ChannelInfoFrag always passes two characters taken by
     * substring.
     */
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

    public String getByte05() {
        return byte05;
    }

    public void setByte05(String byte05) {
        this.byte05 = byte05;
    }

    public String getByte06() {
        return byte06;
    }

    public void setByte06(String byte06) {
        this.byte06 = byte06;
    }

    public String getByte07() {
        return byte07;
    }

    public void setByte07(String byte07) {
        this.byte07 = byte07;
    }

    public String getByte08() {
        return byte08;
    }

    public void setByte08(String byte08) {
        this.byte08 = byte08;
    }

    public String getByte09() {
        return byte09;
    }

    public void setByte09(String byte09) {
        this.byte09 = byte09;
    }

    public String getByte10() {
        return byte10;
    }

    public void setByte10(String byte10) {
        this.byte10 = byte10;
    }

    public String getByte11() {
        return byte11;
    }

    public void setByte11(String byte11) {
        this.byte11 = byte11;
    }

    public String getByte12() {
        return byte12;
    }

    public void setByte12(String byte12) {
        this.byte12 = byte12;
    }

    public String getByte13() {
        return byte13;
    }

    public void setByte13(String byte13) {
        this.byte13 = byte13;
    }

    public String getByte14() {
        return byte14;
    }

    public void setByte14(String byte14) {
        this.byte14 = byte14;
    }

    /**
     * byte15 is the last of the sixteen places, so a row never holds more than 16 bytes.
     */
    public String getByte15() {
        return byte15;
    }

    /**
     * The name field of ChannelInfoFrag fills byte04 to byte15, with "ff" padding reaching this
     * last byte.
     */
    public void setByte15(String byte15) {
        this.byte15 = byte15;
    }
}
