/*
 * Holds the block sort response: a status code and message around a list of blocks. Each block
 * carries its code, name, change rate and leading stock name, all as strings.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity;

import java.util.List;

/**
 * Response of the block sort: each block with its change rate and its leading stock (stock_name).
 */
public class StockUpEntity {

    private int code;
    private String message;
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

        private String blockCode;
        private String blockName;
        /**
         * Change rate of the block itself, not of its leading stock.
         */
        private String changeRate;
        /**
         * Unlike the other fields this one is in snake case, and its accessors getStock_name and
         * setStock_name follow it, so renaming the field means renaming them too.
         */
        private String stock_name;

        public String getBlockCode() {
            return blockCode;
        }

        public void setBlockCode(String blockCode) {
            this.blockCode = blockCode;
        }

        public String getBlockName() {
            return blockName;
        }

        public void setBlockName(String blockName) {
            this.blockName = blockName;
        }

        public String getChangeRate() {
            return changeRate;
        }

        public void setChangeRate(String changeRate) {
            this.changeRate = changeRate;
        }

        public String getStock_name() {
            return stock_name;
        }

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }
    }
}
