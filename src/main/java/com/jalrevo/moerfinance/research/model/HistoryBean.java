/*
 * Holds one past pick parsed by Gson from the keys stockCode, stockName, selectDate and yield. All
 * four are strings as sent, so the pick day is not parsed as a date and the yield is not parsed as
 * a number.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * One past pick of the breakthrough selection (its stock, the day it was picked and its yield since).
 */
public class HistoryBean {

    @SerializedName("stockCode")
    private String stockCode;
    @SerializedName("stockName")
    private String stockName;
    @SerializedName("selectDate")
    private String selectDate;
    /**
     * Kept as text; any formatting or colouring happens where it is displayed.
     */
    @SerializedName("yield")
    private String yield;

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

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }
}
