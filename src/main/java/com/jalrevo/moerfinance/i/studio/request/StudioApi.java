/*
 * Declares studio requests: submit and queryList declare MoerException and take no callback, while
 * submitWithCallback and fetch take an HttpCallback; both submit methods take a PagerState.
 */
package com.jalrevo.moerfinance.i.studio.request;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.model.Banner;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.List;

public interface StudioApi {
    void submit(String formId, PagerState state) throws MoerException;

    void submitWithCallback(PagerState state, HttpCallback callback);

    List<Banner> queryList(String id) throws MoerException;

    void fetch(HttpCallback callback);
}
