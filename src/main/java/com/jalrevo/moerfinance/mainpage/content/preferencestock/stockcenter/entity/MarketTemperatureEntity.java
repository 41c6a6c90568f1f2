/*
 * Holds the market state response: a status code and message around a result whose statistics give
 * the number of stocks up, down and flat. The counts sit two levels down, under result and then
 * statistics.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity;

/**
 * Response of the market state: how many stocks are up, down and flat.
 */
public class MarketTemperatureEntity {

    private int code;
    private String message;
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
         * The extra nesting means counts are read through getResult().getStatistics(), and each
         * step is null when the response omits it.
         */
        private StatisticsBean statistics;

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public void setStatistics(StatisticsBean statistics) {
            this.statistics = statistics;
        }

        public static class StatisticsBean {

            /**
             * Counts of rising, falling and unchanged stocks; as int fields they are 0 when not
             * set.
             */
            private int up;
            private int down;
            private int flat;

            public int getUp() {
                return up;
            }

            public void setUp(int up) {
                this.up = up;
            }

            public int getDown() {
                return down;
            }

            public void setDown(int down) {
                this.down = down;
            }

            public int getFlat() {
                return flat;
            }

            public void setFlat(int flat) {
                this.flat = flat;
            }
        }
    }
}
