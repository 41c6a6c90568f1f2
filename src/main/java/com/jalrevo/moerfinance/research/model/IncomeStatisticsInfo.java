/*
 * Gson-mapped income statistics: yield strings for all stocks, the index and the top stock, the
 * period they cover, a chart point series for each of the three, and a monthly ranking. The fields
 * pair up: each yield string has a point list of the same prefix, for example allStockYield and
 * allStockPoint. Values are kept exactly as received, and the class itself computes nothing.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncomeStatisticsInfo {

    /**
     * Yields and the period stay strings; any number parsing happens where they are displayed.
     */
    @SerializedName("allStockYield")
    private String allStockYield;
    @SerializedName("statisticPeriod")
    private String statisticPeriod;
    @SerializedName("stockIndexYield")
    private String stockIndexYield;
    @SerializedName("topStockYield")
    private String topStockYield;
    /**
     * The three point lists use the same element type, so one chart routine can draw any of them;
     * each is null if its key is absent.
     */
    @SerializedName("allStockPoint")
    private List<PointDataBean> allStockPoint;
    /**
     * Order is kept as sent by the server; no sorting happens here.
     */
    @SerializedName("monthRanking")
    private List<MonthRankingBean> monthRanking;
    @SerializedName("stockIndexPoint")
    private List<PointDataBean> stockIndexPoint;
    @SerializedName("topStockPoint")
    private List<PointDataBean> topStockPoint;

    public String getAllStockYield() {
        return allStockYield;
    }

    public void setAllStockYield(String allStockYield) {
        this.allStockYield = allStockYield;
    }

    public String getStatisticPeriod() {
        return statisticPeriod;
    }

    public void setStatisticPeriod(String statisticPeriod) {
        this.statisticPeriod = statisticPeriod;
    }

    public String getStockIndexYield() {
        return stockIndexYield;
    }

    public void setStockIndexYield(String stockIndexYield) {
        this.stockIndexYield = stockIndexYield;
    }

    public String getTopStockYield() {
        return topStockYield;
    }

    public void setTopStockYield(String topStockYield) {
        this.topStockYield = topStockYield;
    }

    public List<PointDataBean> getAllStockPoint() {
        return allStockPoint;
    }

    public void setAllStockPoint(List<PointDataBean> allStockPoint) {
        this.allStockPoint = allStockPoint;
    }

    public List<MonthRankingBean> getMonthRanking() {
        return monthRanking;
    }

    public void setMonthRanking(List<MonthRankingBean> monthRanking) {
        this.monthRanking = monthRanking;
    }

    public List<PointDataBean> getStockIndexPoint() {
        return stockIndexPoint;
    }

    public void setStockIndexPoint(List<PointDataBean> stockIndexPoint) {
        this.stockIndexPoint = stockIndexPoint;
    }

    public List<PointDataBean> getTopStockPoint() {
        return topStockPoint;
    }

    public void setTopStockPoint(List<PointDataBean> topStockPoint) {
        this.topStockPoint = topStockPoint;
    }



    /**
     * One row of the monthly ranking: stock code, stock name and its yield ratio as a string.
     */
    public static class MonthRankingBean {

        @SerializedName("stockCode")
        private String stockCode;
        @SerializedName("yieldRatio")
        private String yieldRatio;
        @SerializedName("stockName")
        private String stockName;

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getYieldRatio() {
            return yieldRatio;
        }

        public void setYieldRatio(String yieldRatio) {
            this.yieldRatio = yieldRatio;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }
    }
}
