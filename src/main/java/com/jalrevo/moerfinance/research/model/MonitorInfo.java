/*
 * Gson-mapped market monitoring data: a price rise news block, price lists over one, five and
 * twenty days, and a list of optimal strategies. Each list is read and replaced whole through its
 * getter and setter, and any of them is null when its key is absent.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitorInfo {

    /**
     * A single object rather than a list, unlike the other fields.
     */
    @SerializedName("priceRiseNews")
    private PriceRiseNewsBean priceRiseNews;
    /**
     * The one, five and twenty day lists share the MonitorPriceInfo element type, so the same item
     * view can show any of them.
     */
    @SerializedName("fiveDayInfo")
    private List<MonitorPriceInfo> fiveDayInfo;
    @SerializedName("oneDayInfo")
    private List<MonitorPriceInfo> oneDayInfo;
    /**
     * Strategy entries are held in the order received.
     */
    @SerializedName("optimalStrategy")
    private List<OptimalStrategyBean> optimalStrategy;
    @SerializedName("twentyDayInfo")
    private List<MonitorPriceInfo> twentyDayInfo;

    public PriceRiseNewsBean getPriceRiseNews() {
        return priceRiseNews;
    }

    public void setPriceRiseNews(PriceRiseNewsBean priceRiseNews) {
        this.priceRiseNews = priceRiseNews;
    }

    public List<MonitorPriceInfo> getFiveDayInfo() {
        return fiveDayInfo;
    }

    public void setFiveDayInfo(List<MonitorPriceInfo> fiveDayInfo) {
        this.fiveDayInfo = fiveDayInfo;
    }

    public List<MonitorPriceInfo> getOneDayInfo() {
        return oneDayInfo;
    }

    public void setOneDayInfo(List<MonitorPriceInfo> oneDayInfo) {
        this.oneDayInfo = oneDayInfo;
    }


    public List<OptimalStrategyBean> getOptimalStrategy() {
        return optimalStrategy;
    }

    public void setOptimalStrategy(List<OptimalStrategyBean> optimalStrategy) {
        this.optimalStrategy = optimalStrategy;
    }

    public List<MonitorPriceInfo> getTwentyDayInfo() {
        return twentyDayInfo;
    }

    public void setTwentyDayInfo(List<MonitorPriceInfo> twentyDayInfo) {
        this.twentyDayInfo = twentyDayInfo;
    }


}
