/*
 * Holds one monitored stock as parsed by Gson: its code and name, several ratio values kept as raw
 * strings, and a nested StrategyPreference read from the JSON key topWinRatioStrategy. Gson fills
 * the fields straight from the annotated keys. The accessors only read or replace a field, with no
 * parsing or checks.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class MonitorStockInfo {

    /**
     * Every ratio field stays a string exactly as the payload sends it, so callers that need
     * numbers must parse it themselves and handle null when its key is absent.
     */
    @SerializedName("earningRatio")
    private String earningRatio;
    @SerializedName("fiveRatio")
    private String fiveRatio;
    @SerializedName("oneRatio")
    private String oneRatio;
    @SerializedName("relatedRatio")
    private String relatedRatio;
    @SerializedName("stockCode")
    private String stockCode;
    @SerializedName("stockName")
    private String stockName;
    /**
     * The Java name differs from the JSON key: the object under topWinRatioStrategy lands here,
     * and the field stays null when that key is absent.
     */
    @SerializedName("topWinRatioStrategy")
    private StrategyPreference strategyPreference;
    @SerializedName("twentyRatio")
    private String twentyRatio;

    public String getEarningRatio() {
        return earningRatio;
    }

    public void setEarningRatio(String earningRatio) {
        this.earningRatio = earningRatio;
    }

    public String getFiveRatio() {
        return fiveRatio;
    }

    public void setFiveRatio(String fiveRatio) {
        this.fiveRatio = fiveRatio;
    }

    public String getOneRatio() {
        return oneRatio;
    }

    public void setOneRatio(String oneRatio) {
        this.oneRatio = oneRatio;
    }

    public String getRelatedRatio() {
        return relatedRatio;
    }

    public void setRelatedRatio(String relatedRatio) {
        this.relatedRatio = relatedRatio;
    }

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

    public StrategyPreference getStrategyPreference() {
        return strategyPreference;
    }

    public void setStrategyPreference(StrategyPreference strategyPreference) {
        this.strategyPreference = strategyPreference;
    }

    public String getTwentyRatio() {
        return twentyRatio;
    }

    public void setTwentyRatio(String twentyRatio) {
        this.twentyRatio = twentyRatio;
    }

    /**
     * Static nested, so Gson can build it without an outer MonitorStockInfo instance; it holds
     * that strategy's id, title, link and win ratio.
     */
    public static class StrategyPreference {

        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;
        /**
         * Kept as a string like the outer ratios, so any comparison between strategies needs
         * parsing first.
         */
        @SerializedName("winRatio")
        private String winRatio;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWinRatio() {
            return winRatio;
        }

        public void setWinRatio(String winRatio) {
            this.winRatio = winRatio;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
