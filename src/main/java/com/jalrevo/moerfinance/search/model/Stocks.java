/*
 * One page of stock results, with a total count. Each ListBean carries the stock number, name,
 * source code and a hot flag.
 */
package com.jalrevo.moerfinance.search.model;

import java.util.List;

/**
 * 股票搜索结果（一页）。
 */
public class Stocks {
    private List<ListBean> list;
    private int totalRecord;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public static class ListBean {
        private String stockNo;
        private String stockName;
        private String sourceCode;
        /**
         * Defaults to false when not set, so a missing flag reads as not hot.
         */
        private boolean hot;

        public String getStockNo() {
            return stockNo;
        }

        public String getStockName() {
            return stockName;
        }

        public String getSourceCode() {
            return sourceCode;
        }

        public boolean isHot() {
            return hot;
        }
    }
}
