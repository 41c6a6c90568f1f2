package com.jalrevo.moerfinance.i.data;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * These callbacks mirror DataApi.loadPage and reloadPage, but take a url as the first argument.
 */
public interface DataCallbacks {
    void onPageLoaded(String url, int position, int size, HttpCallback callback);

    void onPageReloaded(String url, int position, int size, HttpCallback callback);
}
