/*
 * Pairs a stock name with a win ratio, both kept as strings exactly as Gson reads them from the
 * stockName and winRatio keys.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class StrategyBean {
    @SerializedName("stockName")
    private String stockName;
    @SerializedName("winRatio")
    private String winRatio;

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }
}
