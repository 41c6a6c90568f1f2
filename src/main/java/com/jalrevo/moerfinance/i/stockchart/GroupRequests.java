package com.jalrevo.moerfinance.i.stockchart;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Request-level counterpart of the callback methods in GroupApi. Results arrive only through the
 * HttpCallback.
 */
public interface GroupRequests {

    /**
     * The int size sits where GroupApi passes a page number. Keep the argument order when bridging
     * the two.
     */
    void fetchGroupPage(String prev, String method, int size, HttpCallback httpCallback);

    void fetchGroupDetail(String prev, String method, HttpCallback httpCallback);

    void fetchGroupMembers(String prev, String method, String prev2, HttpCallback httpCallback);

}
