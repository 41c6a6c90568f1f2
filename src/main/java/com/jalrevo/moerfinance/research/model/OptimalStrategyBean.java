/*
 * Holds a Gson-parsed strategy entry: ids and names for the commodity and the stock. It has only
 * getters, so its values come from parsing alone.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * One strategy entry of the commodity monitor: a commodity and the related stock that followed its
 * rises best, with that stock's win ratio (percent of the commodity's rising days it rose too).
 */
public class OptimalStrategyBean {

    /**
     * productId and productCode are separate strings; neither is derived from the other.
     */
    @SerializedName("productId")
    private String productId;
    @SerializedName("productCode")
    private String productCode;
    @SerializedName("productName")
    private String productName;
    @SerializedName("stockName")
    private String stockName;
    /**
     * A string as sent; it is not converted to a number or percentage here.
     */
    @SerializedName("winRatio")
    private String winRatio;

    public String getProductId() {
        return productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getStockName() {
        return stockName;
    }

    public String getWinRatio() {
        return winRatio;
    }
}
