/*
 * Holds a Gson-parsed article entry with id, title, tag, stockName, yield and yieldCreative, all
 * plain strings with getters and setters. No value is checked or converted here.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * An article of a research product that can be read on trial, with the stock it names and its yield.
 */
public class TryReadArticle {

    /**
     * The id is a string, so ids are compared as text, not as numbers.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("tag")
    private String tag;
    @SerializedName("stockName")
    private String stockName;
    @SerializedName("yield")
    private String yield;
    /**
     * yieldCreative is a separate string beside yield, and neither is derived from the other.
     */
    @SerializedName("yieldCreative")
    private String yieldCreative;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getYieldCreative() {
        return yieldCreative;
    }

    public void setYieldCreative(String yieldCreative) {
        this.yieldCreative = yieldCreative;
    }
}
