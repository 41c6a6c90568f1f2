/*
 * Holds the Gson-parsed subscription flag and the newest message's time and content. Only the flag
 * has a setter, so the screen can change it after a subscribe or cancel without a new fetch.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * The latest-messages entry of the commodity monitor: the newest message (its time and content), with
 * whether the reader subscribed to them.
 */
public class PriceRiseNewsBean {

    /**
     * A primitive boolean, so it reads false when the key is absent.
     */
    @SerializedName("collectFlag")
    private boolean collectFlag;
    @SerializedName("newsTime")
    private String newsTime;
    @SerializedName("newsContent")
    private String newsContent;

    /**
     * The time is a string as sent and is not parsed.
     */
    public String getNewsTime() {
        return newsTime;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }
}
