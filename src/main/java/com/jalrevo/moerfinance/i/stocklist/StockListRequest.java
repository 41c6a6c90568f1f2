/*
 * Keyword searches for stocks and for users, each paged by a PagerState and answered through an
 * HttpCallback.
 */
package com.jalrevo.moerfinance.i.stocklist;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface StockListRequest {
    void searchStocks(String keyword, PagerState pager, HttpCallback callback);

    void searchUsers(String keyword, PagerState pager, HttpCallback callback);
}
