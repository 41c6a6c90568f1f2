package com.jalrevo.moerfinance.i.listing;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Loads the recommended stocks and hands the response to the callback.
 */
public interface ListResultListener {

    void loadRecommendStocks(HttpCallback callback);
}
