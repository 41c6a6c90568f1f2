/*
 * Requests stock detail, summary and list data, with each result arriving through the given
 * HttpCallback.
 */
package com.jalrevo.moerfinance.stockdata.service;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface StockCallbackApi {

    void requestStockDetail(String stockCode, HttpCallback callback);

    /** 获取当前股票数据*/
    void requestStockSummary(HttpCallback callback);

    void requestStockList(HttpCallback callback);
}
