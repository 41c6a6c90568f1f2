/*
 * Holds one stock entry of a report as decoded by Gson: code and number, name, prices, today's and
 * total yield, recommendation text and reason, position, buy and sell dates, the report id, a hold
 * description, and two display flags. Prices, yields and dates stay strings, and position is the
 * only int. The accessors just read or replace fields.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class StockListBean {

    /**
     * stockCode and stockNo come from separate keys; neither one is derived from the other.
     */
    @SerializedName("stockCode")
    private String stockCode;//股票代码
    @SerializedName("stockNo")
    private String stockNo;
    @SerializedName("stockName")
    private String stockName;//股票名称
    @SerializedName("recommendDesc")
    private String recommendDesc;//推荐日期描述
    @SerializedName("currentPrice")
    private String currentPrice;//实时价格
    @SerializedName("yieldToday")
    private String yieldToday;//当日盈亏
    @SerializedName("openPrice")
    private String openPrice;
    @SerializedName("yieldTotal")
    private String yieldTotal;//总盈亏
    /**
     * The JSON key is spelled recommendReson as given while the field is recommendReason, so only
     * the annotation has to match the payload.
     */
    @SerializedName("recommendReson")
    private String recommendReason;//推荐理由

    /**
     * When the position key is absent this stays 0, which looks the same as a position of 0 that
     * was actually sent.
     */
    @SerializedName("position")
    private int position;//仓位
    @SerializedName("buyDate")
    private String buyDate;
    @SerializedName("sellDate")
    private String sellDate;
    /**
     * Holds whatever id the payload sends; nothing here links it to a ReportInfo object.
     */
    @SerializedName("reportId")
    private String reportId;
    @SerializedName("holdDesc")
    private String holdDesc;

    /**
     * Unannotated, so Gson matches it by field name. Because the class keeps its implicit no-arg
     * constructor, Gson runs this initializer, so the value stays "1" when the key is absent,
     * while an explicit JSON null overwrites it with null.
     */
    private String displayCurrentValue = "1";//0 表示已平仓,1表示持仓

    /**
     * Unannotated, so it is read from the openFlag key by name; it stays null unless the payload
     * sends that key.
     */
    private String openFlag;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockNo() {
        return stockNo;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getYieldToday() {
        return yieldToday;
    }

    public void setYieldToday(String yieldToday) {
        this.yieldToday = yieldToday;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getYieldTotal() {
        return yieldTotal;
    }

    public void setYieldTotal(String yieldTotal) {
        this.yieldTotal = yieldTotal;
    }


    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getSellDate() {
        return sellDate;
    }

    public void setSellDate(String sellDate) {
        this.sellDate = sellDate;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getHoldDesc() {
        return holdDesc;
    }

    public void setHoldDesc(String holdDesc) {
        this.holdDesc = holdDesc;
    }

    public String getDisplayCurrentValue() {
        return displayCurrentValue;
    }

    public void setDisplayCurrentValue(String displayCurrentValue) {
        this.displayCurrentValue = displayCurrentValue;
    }


    public String getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }
}
