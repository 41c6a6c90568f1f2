/*
 * Gson model that pairs the raw "codes" string with the "trading_day" value; either field is null
 * when the JSON omits its key.
 */
package com.jalrevo.moerfinance.stockhero.model;

import com.google.gson.annotations.SerializedName;

public class StockCodeInTradeDay {
    @SerializedName("codes")
    private String stockCodes;

    @SerializedName("trading_day")
    private String tradeDate;

    public String getStockCodes() {
        return stockCodes;
    }

    public void setStockCodes(String stockCodes) {
        this.stockCodes = stockCodes;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

}
