/*
 * Holds one stock parsed by Gson from stockCode, stockName, openPrice and yield, all kept as
 * strings. openPrice and yield are shown as sent, with no number conversion in this class.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * One stock of a dated history group: its open price on the pick day and its yield since.
 */
public class StockResearchInfo {

    @SerializedName("stockCode")
    private String stockCode;
    @SerializedName("stockName")
    private String stockName;
    /**
     * The open price of the pick day, kept separately from any current price.
     */
    @SerializedName("openPrice")
    private String openPrice;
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

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }
}
