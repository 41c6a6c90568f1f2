/*
 * Wraps the stockInfo array of a response so Gson can decode it into a list of StockInfoBean; the
 * list is null when that key is absent.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockInfoList {

    @SerializedName("stockInfo")
    private List<StockInfoBean> stockInfoList;

    public List<StockInfoBean> getStockInfoList() {
        return stockInfoList;
    }

    public void setStockInfoList(List<StockInfoBean> stockInfoList) {
        this.stockInfoList = stockInfoList;
    }
}
