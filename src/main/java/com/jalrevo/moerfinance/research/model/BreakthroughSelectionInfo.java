/*
 * Gson-mapped data for a breakthrough selection: a purchase flag, a yield summary, the current
 * stock list, past entries, price text, the service id and the days left. Gson fills it by the
 * annotated JSON keys, and screens read it through plain getters and setters with no logic of
 * their own. Flags and yield figures stay strings exactly as received, so any parsing or
 * formatting happens wherever they are used.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BreakthroughSelectionInfo {
    /**
     * Kept as a raw string; this class gives its values no meaning.
     */
    @SerializedName("buyFlag")
    private String buyFlag;
    @SerializedName("yieldInfo")
    private YieldInfoBean yieldInfo;
    /**
     * Lists are null rather than empty when the key is missing from the JSON, so readers must
     * check before iterating.
     */
    @SerializedName("stockList")
    private List<StockListBean> stockList;
    @SerializedName("history")
    private List<HistoryBean> history;
    @SerializedName("priceInfo")
    private String priceInfo;

    /**
     * The JSON key is serviceUid but the field and accessors are named productId; renaming the
     * field is harmless, changing the annotation breaks parsing.
     */
    @SerializedName("serviceUid")
    private String productId;

    /**
     * Primitive int, so a missing or null key leaves it at 0, which can't be told apart from a
     * real zero.
     */
    @SerializedName("remainingDays")
    private int remainingDays;

    public String getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public YieldInfoBean getYieldInfo() {
        return yieldInfo;
    }

    public void setYieldInfo(YieldInfoBean yieldInfo) {
        this.yieldInfo = yieldInfo;
    }

    public List<StockListBean> getStockList() {
        return stockList;
    }

    public void setStockList(List<StockListBean> stockList) {
        this.stockList = stockList;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    /**
     * Yield summary for the selection. The stock count is an int, while the highest, average and
     * lowest yields stay as the strings sent by the server.
     */
    public static class YieldInfoBean {
        @SerializedName("stockTotal")
        private int stockTotal;
        @SerializedName("yieldHighest")
        private String yieldHighest;
        @SerializedName("yieldAvg")
        private String yieldAvg;
        @SerializedName("yieldLowest")
        private String yieldLowest;
        /**
         * Float values in the order received; null when the key is absent.
         */
        @SerializedName("yieldDistribution")
        private List<Float> yieldDistribution;

        public int getStockTotal() {
            return stockTotal;
        }

        public void setStockTotal(int stockTotal) {
            this.stockTotal = stockTotal;
        }

        public String getYieldHighest() {
            return yieldHighest;
        }

        public void setYieldHighest(String yieldHighest) {
            this.yieldHighest = yieldHighest;
        }

        public String getYieldAvg() {
            return yieldAvg;
        }

        public void setYieldAvg(String yieldAvg) {
            this.yieldAvg = yieldAvg;
        }

        public String getYieldLowest() {
            return yieldLowest;
        }

        public void setYieldLowest(String yieldLowest) {
            this.yieldLowest = yieldLowest;
        }

        public List<Float> getYieldDistribution() {
            return yieldDistribution;
        }

        public void setYieldDistribution(List<Float> yieldDistribution) {
            this.yieldDistribution = yieldDistribution;
        }

    }

}
