/*
 * Gson-mapped price row for one monitored product: id, code, name, a flag, the current price and
 * two ratios, plus a mid-term and a short-term strategy. Every value is stored exactly as parsed,
 * with no conversion, and read or replaced through plain getters and setters. The class has no
 * checks or logic of its own, so any validation or formatting happens where a row is shown.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class MonitorPriceInfo {

    /**
     * Price and ratio fields stay strings, so display code formats them and no arithmetic happens
     * here.
     */
    @SerializedName("compareRatio")
    private String compareRatio;
    @SerializedName("currentPrice")
    private String currentPrice;
    @SerializedName("priceRatio")
    private String priceRatio;
    /**
     * Raw flag string; this class gives its values no meaning.
     */
    @SerializedName("productFlag")
    private String productFlag;

    /**
     * productId and productCode are separate keys and each may be absent without affecting the
     * other.
     */
    @SerializedName("productId")
    private String productId;
    @SerializedName("productCode")
    private String productCode;
    @SerializedName("productName")
    private String productName;
    /**
     * Mid and short strategies use the same StrategyBean type; either can be null when the server
     * leaves it out.
     */
    @SerializedName("midStrategy")
    private StrategyBean midStrategy;
    @SerializedName("shortStrategy")
    private StrategyBean shortStrategy;

    public String getCompareRatio() {
        return compareRatio;
    }

    public void setCompareRatio(String compareRatio) {
        this.compareRatio = compareRatio;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public StrategyBean getMidStrategy() {
        return midStrategy;
    }

    public void setMidStrategy(StrategyBean midStrategy) {
        this.midStrategy = midStrategy;
    }

    public String getPriceRatio() {
        return priceRatio;
    }

    public void setPriceRatio(String priceRatio) {
        this.priceRatio = priceRatio;
    }

    public String getProductFlag() {
        return productFlag;
    }

    public void setProductFlag(String productFlag) {
        this.productFlag = productFlag;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public StrategyBean getShortStrategy() {
        return shortStrategy;
    }

    public void setShortStrategy(StrategyBean shortStrategy) {
        this.shortStrategy = shortStrategy;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
