/*
 * Holds one point parsed by Gson from the keys time, price and ratio, all kept as strings.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * One point of a price or yield line: its time label, price and ratio, kept as the strings the server sends.
 */
public class PointDataBean {

    @SerializedName("time")
    private String time;
    /**
     * May be null or empty; PointData.calculateMaxAndMinPrice skips such points and parses the
     * rest with Float.parseFloat.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("ratio")
    private String ratio;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
