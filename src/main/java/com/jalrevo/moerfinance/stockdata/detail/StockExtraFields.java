/*
 * Adds open, close and previous-close prices, each a String with its own getter and setter.
 */
package com.jalrevo.moerfinance.stockdata.detail;

/**
 * @desc:股票相关附加信息
 */
public interface StockExtraFields {
    /** 开盘价*/
    String getOpenPrice();

    void setOpenPrice(String value);

    /** 收盘价*/
    String getClosePrice();

    void setClosePrice(String value);

    /** 昨天的价格*/
    String getPreClose();

    void setPreClose(String value);
}
