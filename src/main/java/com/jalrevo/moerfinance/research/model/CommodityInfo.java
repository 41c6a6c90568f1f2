/*
 * Gson-mapped link between a commodity product and a stock: names, codes, an out-of-date flag and
 * several ratio strings. The class does no parsing; ratios stay as text for the view layer to
 * format.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class CommodityInfo {

    /**
     * Primitive boolean, so it reads false when the key is absent.
     */
    @SerializedName("isOutOfDate")
    private boolean isOutOfDate;
    /**
     * Ratios are strings as received, and nothing here converts them to numbers.
     */
    @SerializedName("priceRatio")
    private String priceRatio;
    @SerializedName("productCode")
    private String productCode;
    @SerializedName("productName")
    private String productName;
    @SerializedName("stockName")
    private String stockName;
    @SerializedName("stockNo")
    private String stockNo;
    @SerializedName("stockRatio")
    private String stockRatio;
    @SerializedName("productRatio")
    private String productRatio;

    /**
     * This pair and isOutOfDate/setOutOfDate further down read and write the same field, so either
     * pair sees the other's changes.
     */
    public boolean isIsOutOfDate() {
        return isOutOfDate;
    }

    public void setIsOutOfDate(boolean isOutOfDate) {
        this.isOutOfDate = isOutOfDate;
    }

    public String getPriceRatio() {
        return priceRatio;
    }

    public void setPriceRatio(String priceRatio) {
        this.priceRatio = priceRatio;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockNo() {
        return stockNo;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    public String getStockRatio() {
        return stockRatio;
    }

    public void setStockRatio(String stockRatio) {
        this.stockRatio = stockRatio;
    }

    /**
     * Same value as isIsOutOfDate, through a second accessor name.
     */
    public boolean isOutOfDate() {
        return isOutOfDate;
    }

    public void setOutOfDate(boolean outOfDate) {
        isOutOfDate = outOfDate;
    }

    public String getProductRatio() {
        return productRatio;
    }

    public void setProductRatio(String productRatio) {
        this.productRatio = productRatio;
    }
}
