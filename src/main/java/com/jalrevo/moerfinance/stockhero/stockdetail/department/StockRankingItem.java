/*
 * One row of a department's stock ranking list, filled by Gson from the JSON keys in its
 * SerializedName annotations. DepartmentPresenter appends whole pages of these to a shared list.
 * Balances, rates and dates stay strings as received, with no parsing or validation here.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the default constructor, so every field stays null until its
 * matching key appears.
 */
public class StockRankingItem {
    //("股票名称")
    @SerializedName("stock_name")
    private String stockName;

    //("股票代码")
    @SerializedName("stock_code")
    private String stockCode;

    //("日期")
    @SerializedName("ranking_date")
    private String rankingDate;

    //("卖出总额")
    @SerializedName("sale_balance")
    private String saleBalance;

    //("买入总额")
    @SerializedName("buy_balance")
    private String buyBalance;

    //("当日上涨概率")
    @SerializedName("one_day_rate")
    private String oneDayRate;

    //("3日上涨概率")
    @SerializedName("three_day_rate")
    private String threeDayRate;

    /**
     * Stays null when the response has no param_date key.
     */
    @SerializedName("param_date")
    private String paramDate;

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * Returned exactly as the server wrote it, so any date formatting belongs to the caller.
     */
    public String getRankingDate() {
        return rankingDate;
    }

    public void setRankingDate(String rankingDate) {
        this.rankingDate = rankingDate;
    }

    public String getSaleBalance() {
        return saleBalance;
    }

    public void setSaleBalance(String saleBalance) {
        this.saleBalance = saleBalance;
    }

    public String getBuyBalance() {
        return buyBalance;
    }

    public void setBuyBalance(String buyBalance) {
        this.buyBalance = buyBalance;
    }

    public String getOneDayRate() {
        return oneDayRate;
    }

    public void setOneDayRate(String oneDayRate) {
        this.oneDayRate = oneDayRate;
    }

    public String getThreeDayRate() {
        return threeDayRate;
    }

    public void setThreeDayRate(String threeDayRate) {
        this.threeDayRate = threeDayRate;
    }

    public String getParamDate() {
        return paramDate;
    }

    public void setParamDate(String paramDate) {
        this.paramDate = paramDate;
    }
}
