package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * The latest-messages entry of the commodity monitor, with whether the reader subscribed to it.
 */
public class PriceRiseNewsBean {

    @SerializedName("collectFlag")
    private boolean collectFlag;

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }
}
