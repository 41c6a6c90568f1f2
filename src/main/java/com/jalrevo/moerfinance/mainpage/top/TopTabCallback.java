/*
 * A callback pair: one method receives a tab's StockApi data, the other signals a refresh.
 */
package com.jalrevo.moerfinance.mainpage.top;

import com.jalrevo.moerfinance.stockdata.StockApi;

public interface TopTabCallback {

    void onTabData(StockApi api);

    void onTabRefresh();
}
