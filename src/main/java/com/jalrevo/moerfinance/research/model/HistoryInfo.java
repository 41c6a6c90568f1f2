/*
 * Gson-mapped history entry that groups the stocks of one date under that date string.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryInfo {

    @SerializedName("date")
    private String date;
    /**
     * The JSON key stocks fills this list; it stays null when the key is missing.
     */
    @SerializedName("stocks")
    private List<StockResearchInfo> stockResearchInfoList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<StockResearchInfo> getStockResearchInfoList() {
        return stockResearchInfoList;
    }

    public void setStockResearchInfoList(List<StockResearchInfo> stockResearchInfoList) {
        this.stockResearchInfoList = stockResearchInfoList;
    }
}
