/*
 * Describes one saved stock, with its code, name, group id and order held as strings and its type
 * held as an int.
 */
package com.jalrevo.moerfinance.stockdata;

/**
 * @desc:股票条目
 */

public interface StockEntry {

    /**
     * 获取股票代码
     */
    String getStockCode();

    /**
     * 设置股票类型
     */
    void setStockType(int value);

    /**
     * 设置股票代码
     */
    void setStockCode(String value);

    /**
     * 股票名称
     */
    String getStockName();

    void setStockName(String value);

    /**
     * 股票排序
     */
    String getStockOrder();

    /**
     * The order is held as a String, and compared as text "10" sorts before "9", so parse it
     * before ordering by number.
     */
    void setStockOrder(String value);

    /**
     * 股票组号
     */
    String getGroupId();

    void setGroupId(String value);

    /* 股票类型 */
    int getStockType();
}
