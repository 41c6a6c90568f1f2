/*
 * Gson fills the three fields from the JSON keys stock_code, stock_name and change_rate; the bean
 * exposes only getters.
 */
package com.jalrevo.moerfinance.stockhero.model;

import com.google.gson.annotations.SerializedName;

/**
 * 龙虎榜上的一只个股（机构、游资榜）：代码、名称和当日涨跌幅，首页每日一块里逐行显示。
 */
public class IndividualStockBean {

    @SerializedName("stock_code")
    private String stockCode;

    @SerializedName("stock_name")
    private String stockName;

    /**
     * Kept as the raw string from the JSON, not parsed into a number.
     */
    @SerializedName("change_rate")
    private String changeRate;

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getChangeRate() {
        return changeRate;
    }
}
