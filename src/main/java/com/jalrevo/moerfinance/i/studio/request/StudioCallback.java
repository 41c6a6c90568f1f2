/*
 * Declares two void fetches taking an HttpCallback; only fetchLectures also takes a PagerState for
 * paging.
 */
package com.jalrevo.moerfinance.i.studio.request;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface StudioCallback {
    void fetchBanners(HttpCallback callback);

    void fetchLectures(PagerState state, HttpCallback callback) ;

}
