package com.jalrevo.moerfinance.i.listing;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Receives the callback once a listing load finishes.
 */
public interface ListResultListener {

    void loadRecommendStocks(HttpCallback callback);
}
