/*
 * Fetches trend, summary, order, quote and list data for stocks, with each call reporting through
 * an HttpCallback.
 */
package com.jalrevo.moerfinance.stockdata.service;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface StockQuoteCallbackApi {

    /** 获取股票汇总信息*/
    void fetchStockTrend(String tapeName, String viaFrom, HttpCallback callback);

    /**
     * The summary is looked up by block code, while the trend takes a tape name and viaFrom.
     */
    void fetchStockSummary(String blockCode, HttpCallback callback);

    /** 获取股票行情snapshot数据*/
    void fetchStockOrder(String groupCode, String viaFrom, HttpCallback callback);

    void fetchQuote(String stockCodes, HttpCallback callback);

    /** 更新当前股票行情条信息*/
    void fetchStockList(HttpCallback callback);
}
