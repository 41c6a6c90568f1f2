/*
 * Exposes a readable and writable integer sort field and sort order.
 */
package com.jalrevo.moerfinance.stockdata;

/**
 * @desc:股票排序状态
 */

public interface SortState {
    /** 排序字段*/
    int getSortField();

    void setSortField(int value);

    /** 排序顺序*/
    int getSortOrder();

    void setSortOrder(int value);
}
