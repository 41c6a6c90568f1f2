package com.jalrevo.moerfinance.i.stockchart;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Request-level counterpart of the callback methods in GroupApi. Results arrive only through the
 * HttpCallback.
 */
public interface GroupRequests {

    /**
     * The int is the K-line period, as in GroupApi. Keep the argument order when bridging the
     * two.
     */
    void fetchKLine(String stockCode, String adjustType, int period, HttpCallback httpCallback);

    void fetchTimeShare(String stockCode, String level, HttpCallback httpCallback);

    void fetchSaleBuyPoints(String stockCode, String id, String rankingDate, HttpCallback httpCallback);

}
