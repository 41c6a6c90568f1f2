/*
 * Holds a dated stock pool parsed by Gson from executeDate and stockList.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One past big-data report: the day it was executed and its stock pool.
 */
public class ReportHistoryInfo {

    @SerializedName("executeDate")
    private String executeDate;
    /**
     * Uses the same StockListBean type as the breakthrough selection's pool; null when the key is
     * absent.
     */
    @SerializedName("stockList")
    private List<StockListBean> stockList;

    public String getExecuteDate() {
        return executeDate;
    }

    public void setExecuteDate(String executeDate) {
        this.executeDate = executeDate;
    }

    public List<StockListBean> getStockList() {
        return stockList;
    }

    public void setStockList(List<StockListBean> stockList) {
        this.stockList = stockList;
    }
}
