package com.jalrevo.moerfinance.stockdata;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.w;

/**
 * Callback-only request set. Nothing is returned, and every result or failure arrives through the
 * HttpCallback.
 */
public interface PreferenceStockRequests {
    w<String> observeStockCode(String category);

    void requestIndex(int type, HttpCallback callback);

    void requestIndex(int type, String filter, HttpCallback callback);

    void requestAll(HttpCallback callback);

    /**
     * The page and size ints define paging. The type and category ints are passed through.
     */
    void requestSorted(String stock, int page, int size, int type, int category, HttpCallback callback);

    void requestPageWithSort(String stock, int page, int size, int type, HttpCallback callback);

    void requestPageSized(String stock, int page, int size, HttpCallback callback);

    void requestPageOf(String stock, int page, HttpCallback callback);

    void requestStock(String stock, HttpCallback callback);

    /**
     * Page is a boxed Integer and can be null, unlike in requestPageOf.
     */
    void requestStockPage(String stock, Integer page, HttpCallback callback);

    /**
     * The PagerState holds the paging position.
     */
    void requestWithSort(String stock, String category, PagerState pager, String date, HttpCallback callback);

    void requestWithType(String stock, String category, HttpCallback callback);

    void requestWithTypeAndDate(String stock, String category, String date, HttpCallback callback);

    /**
     * The size is a String here, unlike the int sizes elsewhere.
     */
    void requestHot(int page, String size, HttpCallback callback);

    void requestStockList(HttpCallback callback);

    void requestFiltered(String stock, int page, int size, int type, int category, HttpCallback callback);

    void requestDetail(String stock, HttpCallback callback);

    void requestDetailWithType(String stock, String category, HttpCallback callback);

    void requestDetailWithTypeAndDate(String stock, String category, String date, HttpCallback callback);

    void requestAllStocks(HttpCallback callback);

    void requestPageWithOptions(String stock, int page, int size, int type, int category, HttpCallback callback);

    void requestStockInfo(String stock, HttpCallback callback);

    void requestStockInfoWithType(String stock, String category, HttpCallback callback);

    void requestStockInfoWithTypeAndDate(String stock, String category, String date, HttpCallback callback);

    void requestSummary(HttpCallback callback);

    void requestSummaryFor(String stock, HttpCallback callback);

    void requestSummaryWithType(String stock, String category, HttpCallback callback);

    void requestSummaryWithTypeAndDate(String stock, String category, String date, HttpCallback callback);

    void requestStockName(HttpCallback callback);

    void requestStockNameFor(String stock, HttpCallback callback);

    void requestStockNameWithType(String stock, String category, HttpCallback callback);

    void requestStockState(HttpCallback callback);

    void requestStockStateFor(String stock, HttpCallback callback);

    void requestStockCode(HttpCallback callback);

    void requestStockCodeFor(String stock, HttpCallback callback);

    void requestFollowedUsers(HttpCallback callback);

    void requestFollowedUser(String user, HttpCallback callback);

    void requestStockNote(String stock, HttpCallback callback);

    void requestStockEntries(String stock, HttpCallback callback);

    void requestStockGroup(String category, HttpCallback callback);

    /**
     * Delete, sync and reset are separate requests. They are asynchronous versions of the blocking
     * deleteStock, syncStock and resetStock.
     */
    void requestDeleteStock(String category, HttpCallback callback);

    void requestSyncStock(String category, HttpCallback callback);

    void requestResetStock(String category, HttpCallback callback);

    void requestCapitalFlows(String category, HttpCallback callback);

    /**
     * These requests each take a single string selecting the list to fetch.
     */
    void requestStudioItems(String gainers, HttpCallback callback);

    void requestMainMonitors(String gainers, HttpCallback callback);

    void requestStockUps(String gainers, HttpCallback callback);

    void requestIncreases(String gainers, HttpCallback callback);

    void requestSmallStockMonitor(String gainers, HttpCallback callback);

    void requestFundMonitor(String gainers, HttpCallback callback);

    void requestBigMonitors(String gainers, HttpCallback callback);

    void requestFundMonitorPages(String gainers, HttpCallback callback);
}
