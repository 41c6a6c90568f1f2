/*
 * Holds one stock entry decoded by Gson: stock number and name, two ratio-and-closeness pairs, and
 * a first stock type, all kept as strings. It has no logic, so callers take the values as sent and
 * must parse them and check them for null themselves.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class StockInfoBean {

    @SerializedName("stockNo")
    private String stockNo;
    @SerializedName("stockName")
    private String stockName;
    /**
     * ratio and closeness pair with productRatio and productCloseness below; each one stays null
     * when its key is absent.
     */
    @SerializedName("ratio")
    private String ratio;
    @SerializedName("closeness")
    private String closeness;
    /**
     * The key is mainProductRatio but the field and its accessors use productRatio, so keep the
     * annotation value when renaming.
     */
    @SerializedName("mainProductRatio")
    private String productRatio;
    @SerializedName("productCloseness")
    private String productCloseness;
    @SerializedName("firstStockType")
    private String firstStockType;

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

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getCloseness() {
        return closeness;
    }

    public void setCloseness(String closeness) {
        this.closeness = closeness;
    }

    public String getProductRatio() {
        return productRatio;
    }

    public void setProductRatio(String productRatio) {
        this.productRatio = productRatio;
    }

    public String getProductCloseness() {
        return productCloseness;
    }

    public void setProductCloseness(String productCloseness) {
        this.productCloseness = productCloseness;
    }

    public String getFirstStockType() {
        return firstStockType;
    }

    public void setFirstStockType(String firstStockType) {
        this.firstStockType = firstStockType;
    }
}
