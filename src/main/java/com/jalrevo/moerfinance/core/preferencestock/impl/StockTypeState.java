/*
 * A plain SortState holding two ints that are 0 until set; the getters and setters read and write
 * them with no range checks.
 */
package com.jalrevo.moerfinance.core.preferencestock.impl;

import com.jalrevo.moerfinance.stockdata.SortState;

/**
 * 个股的类型：sortOrder 为品种（1 个股，3 指数），sortField 为市场（1 沪深，2 香港，3 美国）。
 */
public class StockTypeState implements SortState {

    private int sortField;
    private int sortOrder;

    @Override
    public int getSortField() {
        return sortField;
    }

    @Override
    public void setSortField(int value) {
        sortField = value;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public void setSortOrder(int value) {
        sortOrder = value;
    }
}
