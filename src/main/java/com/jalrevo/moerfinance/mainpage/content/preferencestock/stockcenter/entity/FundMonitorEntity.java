/*
 * Holds one fund monitor list response: a status code and message around a single result with an
 * update time and the listed stocks. Every stock value, including price and fund, is kept as a
 * string, so callers format or parse it themselves.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity;

import java.util.List;

/**
 * Response of one fund monitor list: its update time and the stocks with price, change rate and net fund.
 */
public class FundMonitorEntity {

    private int code;
    private String message;
    /**
     * A single object, unlike the overview response in FundMonitorPageEntity, whose result is a
     * list.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Update time kept as text, exactly as the response gives it; it is not parsed here.
         */
        private String updateTime;
        private List<StockListBean> stockList;

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public List<StockListBean> getStockList() {
            return stockList;
        }

        public void setStockList(List<StockListBean> stockList) {
            this.stockList = stockList;
        }

        /**
         * Has the same fields as the stock entries of FundMonitorPageEntity.
         */
        public static class StockListBean {

            private String stockCode;
            private String stockName;
            private String changeRate;
            private String currentPrice;
            /**
             * Net fund of the stock as text; any sign or unit is whatever the response carries.
             */
            private String fund;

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

            public String getChangeRate() {
                return changeRate;
            }

            public void setChangeRate(String changeRate) {
                this.changeRate = changeRate;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(String currentPrice) {
                this.currentPrice = currentPrice;
            }

            public String getFund() {
                return fund;
            }

            public void setFund(String fund) {
                this.fund = fund;
            }
        }
    }
}
