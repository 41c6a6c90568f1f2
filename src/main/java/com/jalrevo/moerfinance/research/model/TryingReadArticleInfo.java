/*
 * Holds one trial-read article as decoded by Gson: id, title, summary, left and right tags, the
 * stock it refers to, two yield values, publish time and timestamp, and free and has-stock flags.
 * Every value, including the times and flags, is a string, so any date math or flag check happens
 * in callers. The accessors only read or replace fields.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class TryingReadArticleInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("summary")
    private String summary;
    /**
     * left_tag is stored as titleIcon, while right_tag keeps the name rightTag.
     */
    @SerializedName("left_tag")
    private String titleIcon;
    @SerializedName("right_tag")
    private String rightTag;
    /**
     * The key is stockNno as spelled here and its value lands in stockCode; the annotation value
     * is what must match the payload.
     */
    @SerializedName("stockNno")
    private String stockCode;
    @SerializedName("stockName")
    private String stockName;
    /**
     * yieldCreative and yield come from different keys and are held independently of each other.
     */
    @SerializedName("yieldCreative")
    private String yieldCreative;
    @SerializedName("yield")
    private String yield;
    /**
     * pubTime and timestamp are stored raw; nothing here converts or checks them.
     */
    @SerializedName("pubTime")
    private String pubTime;
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * freeFlag and hasStock are strings rather than booleans, and each is null when its key is
     * absent.
     */
    @SerializedName("freeFlag")
    private String freeFlag;
    @SerializedName("hasStock")
    private String hasStock;
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRightTag() {
        return rightTag;
    }

    public void setRightTag(String rightTag) {
        this.rightTag = rightTag;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getYieldCreative() {
        return yieldCreative;
    }

    public void setYieldCreative(String yieldCreative) {
        this.yieldCreative = yieldCreative;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(String freeFlag) {
        this.freeFlag = freeFlag;
    }

    public String getHasStock() {
        return hasStock;
    }

    public void setHasStock(String hasStock) {
        this.hasStock = hasStock;
    }
}
