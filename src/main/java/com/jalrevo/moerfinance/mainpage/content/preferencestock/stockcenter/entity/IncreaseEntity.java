/*
 * Holds the stock sort response. StockCenterConstants parses the unwrapped result straight into an
 * array of ResultBean with Gson, so these field names must match the payload keys. Every numeric
 * value is kept as a string.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity;

import java.util.List;

/**
 * Response of the stock sort: each stock with price, change rate, 5-minute change rate and turnover.
 */
public class IncreaseEntity {

    private int code;
    private String message;
    /**
     * The list form of the result; the sort list does not go through this wrapper.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One row of the sort list; renaming a field stops Gson from filling it from the payload.
     */
    public static class ResultBean {

        private String stockCode;
        private String stockName;
        private String currentPrice;
        private String changeRate;
        /**
         * Has the same name as the min5ChangeRate sort class.
         */
        private String min5ChangeRate;
        /**
         * Has the same name as the turnoverRatio sort class.
         */
        private String turnoverRatio;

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

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getChangeRate() {
            return changeRate;
        }

        public void setChangeRate(String changeRate) {
            this.changeRate = changeRate;
        }

        public String getMin5ChangeRate() {
            return min5ChangeRate;
        }

        public void setMin5ChangeRate(String min5ChangeRate) {
            this.min5ChangeRate = min5ChangeRate;
        }

        public String getTurnoverRatio() {
            return turnoverRatio;
        }

        public void setTurnoverRatio(String turnoverRatio) {
            this.turnoverRatio = turnoverRatio;
        }
    }
}
