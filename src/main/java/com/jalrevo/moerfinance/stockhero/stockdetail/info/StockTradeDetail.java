/*
 * Holds a stock's trading snapshot as parsed by Gson. Prices, change, volume and turnover are
 * strings, alongside a list of AbnormalTradeData groups and a list of trading-day strings. No
 * field is computed from another; each value is whatever the matching JSON key carried, or null
 * when that key is missing.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：交易数据
 */
public class StockTradeDetail {

    /**
     * Gson maps each field by its annotation value, which here happens to equal the Java name.
     */
    @SerializedName("stockCode")
    private String stockCode;

    @SerializedName("stockName")
    private String stockName;

    // 开盘价
    @SerializedName("openPrice")
    private String openPrice;

    //收盘价
    @SerializedName("closingPrice")
    private String closingPrice;

    @SerializedName("changePrice")
    private String changePrice;

    /**
     * closePrice and closingPrice read two different JSON keys and are kept apart; one never fills
     * the other.
     */
    @SerializedName("closePrice")
    private String closePrice;

    //涨跌幅
    @SerializedName("changeRate")
    private String changeRate;

    // 成交量
    @SerializedName("businessAmount")
    private String businessAmount;

    // 成交额
    @SerializedName("businessBalance")
    private String businessBalance;

    // 交易异动
    @SerializedName("department")
    private List<AbnormalTradeData> departments;

    @SerializedName("lstTradingDay")
    private List<String> tradingDays;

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

    public String getClosingPrice() {
        return closingPrice;
    }

    public void setClosingPrice(String closingPrice) {
        this.closingPrice = closingPrice;
    }

    public String getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public String getBusinessAmount() {
        return businessAmount;
    }

    public void setBusinessAmount(String businessAmount) {
        this.businessAmount = businessAmount;
    }

    public String getBusinessBalance() {
        return businessBalance;
    }

    public void setBusinessBalance(String businessBalance) {
        this.businessBalance = businessBalance;
    }

    /**
     * Parsed from the key department, not departments, so keep the annotation when renaming.
     */
    public List<AbnormalTradeData> getDepartments() {
        return departments;
    }

    public void setDepartments(List<AbnormalTradeData> departments) {
        this.departments = departments;
    }

    /**
     * Comes from lstTradingDay; the strings are not parsed as dates.
     */
    public List<String> getTradingDays() {
        return tradingDays;
    }

    public void setTradingDays(List<String> tradingDays) {
        this.tradingDays = tradingDays;
    }

    /**
     * Separate from getClosingPrice; the two values come from different keys.
     */
    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }
}
