/*
 * Holds a preference stock's name and code, plus a switchable list of PreferenceStock2 entries.
 */
package com.jalrevo.moerfinance.stockdata.detail;

import com.jalrevo.moerfinance.core.preferencestock.model.PreferenceStock2;

import java.util.ArrayList;

/**
 * The name and code are set separately from the list, so nothing here requires them to match any
 * entry in it.
 */
public interface StockPreferenceFields {
    /**
     * 设置特惠股名字
     */
    void setPreferenceName(String value);

    /**
     * 获取特惠股名字
     */
    String getPreferenceName();

    /**
     * 设置特惠股代码
     */
    void setPreferenceCode(String value);

    /**
     * 获取特惠股代码
     */
    String getPreferenceCode();

    /**
     * 设置特惠股，以切换
     */
    void setPreferenceStocks(ArrayList<PreferenceStock2> stocks);

    /**
     * 获特惠股，以切换
     */
    ArrayList<PreferenceStock2> getPreferenceStocks();
}
