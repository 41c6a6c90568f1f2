/*
 * Declares two void ad loaders with identical parameters, so only the method name tells them
 * apart.
 */
package com.jalrevo.moerfinance.i.data;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * These mirror DataApi.loadAppAdv and loadFindAd.
 */
public interface DataCallbacks {
    void loadAppAdv(String adType, int width, int height, HttpCallback callback);

    void loadFindAd(String adType, int width, int height, HttpCallback callback);
}
