package com.dorreren.kdhRadio.bean;

/**
 * A share target: its name and icon.
 */
public class ShareResBean {
    private String name;
    private int iconRes;

    public ShareResBean(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
