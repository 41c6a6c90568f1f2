/*
 * Holds group names and, as a nested list, the stocks of each group, both as mutable ArrayLists.
 */
package com.jalrevo.moerfinance.stockdata;

import java.util.ArrayList;

/**
 * @desc:股票分组数据
 */
public interface StockGroupData {

    /** 股票分组名称列表*/
    ArrayList<String> getGroupNames();

    void setGroupNames(ArrayList<String> value);

    /** 每个分组中股票列表*/
    ArrayList<ArrayList<StockEntry>> getStockLists();

    void setStockLists(ArrayList<ArrayList<StockEntry>> value);
}
