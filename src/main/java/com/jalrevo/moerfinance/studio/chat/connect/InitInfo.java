/*
 * Gson model for the init response. ConnectHelper copies addr and token into its state: addr
 * becomes the host part of the connect and pull URLs, and token becomes the connect query
 * parameter. Here uid is an int, unlike in ConnectSession.
 */
package com.jalrevo.moerfinance.studio.chat.connect;

import com.google.gson.annotations.SerializedName;

public class InitInfo {

    @SerializedName("addr")
    private String addr;

    @SerializedName("token")
    private String token;

    @SerializedName("uid")
    private int uid;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
