package com.jalrevo.moerfinance.i.stocklist;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Both requests take the same three arguments and hand their results to the HttpCallback.
 */
public interface StockListRequest {
    void requestStockList(String param, PagerState param2, HttpCallback param3);

    void requestStockListPage(String param, PagerState param2, HttpCallback param3);
}
