/*
 * Holds the fund monitor overview: a status code and message around a list of groups. Each group
 * has a stock class, a monitor type, a stock count and the group's stocks. The groups have the
 * same shape as BigMonitorEntity's, but each stock carries its price and net fund as strings
 * instead of buy and sale counts.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity;

import java.util.List;

/**
 * Response of the fund monitor overview: per stock class and monitor type, the count and the first stocks with their net fund.
 */
public class FundMonitorPageEntity {

    private int code;
    private String message;
    /**
     * One group per pairing of stock class and monitor type.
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

    public static class ResultBean {

        /**
         * Read by MainMonitorView's getStockClassName as falling for 2 and rising for any other
         * value.
         */
        private int stockClass;
        /**
         * Read by getMonitorTypeName as selling for 2 and buying for any other value.
         */
        private int monitorType;
        /**
         * Count of stocks in the group; it is kept apart from the size of stockList.
         */
        private int stockCount;
        private List<StockListBean> stockList;

        public int getStockClass() {
            return stockClass;
        }

        public void setStockClass(int stockClass) {
            this.stockClass = stockClass;
        }

        public int getMonitorType() {
            return monitorType;
        }

        public void setMonitorType(int monitorType) {
            this.monitorType = monitorType;
        }

        public int getStockCount() {
            return stockCount;
        }

        public void setStockCount(int stockCount) {
            this.stockCount = stockCount;
        }

        public List<StockListBean> getStockList() {
            return stockList;
        }

        public void setStockList(List<StockListBean> stockList) {
            this.stockList = stockList;
        }

        public static class StockListBean {

            private String stockCode;
            private String stockName;
            private String changeRate;
            private String currentPrice;
            /**
             * Net fund as text; the current price and change rate are also strings.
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
