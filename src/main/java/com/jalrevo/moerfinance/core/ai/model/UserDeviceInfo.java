/*
 * Maps the JSON keys showPrivateMsg, remainingDays and newDevice onto same-named String fields, so
 * even a day count arrives as text that the caller must parse. A key absent from the JSON leaves
 * its field null, which callers should check before parsing.
 */
package com.jalrevo.moerfinance.core.ai.model;

import com.google.gson.annotations.SerializedName;

/**
 * 设备信息
 */
public class UserDeviceInfo {

    @SerializedName("showPrivateMsg")
    private String showPrivateMsg;

    @SerializedName("remainingDays")
    private String remainingDays;
    @SerializedName("newDevice")
    private String newDevice;


    public UserDeviceInfo() {
    }

    public String getShowPrivateMsg() {
        return showPrivateMsg;
    }

    public void setShowPrivateMsg(String showPrivateMsg) {
        this.showPrivateMsg = showPrivateMsg;
    }

    public String getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(String remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getNewDevice() {
        return newDevice;
    }

    public void setNewDevice(String newDevice) {
        this.newDevice = newDevice;
    }
}
