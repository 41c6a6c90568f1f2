/*
 * Two onSuccess overloads told apart by parameter order: one takes id, sign, then PagerState, and
 * the other takes PagerState, then id.
 */
package com.jalrevo.moerfinance.i.follow;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface FollowResultListener {

    void onSuccess(String id, String sign, PagerState state, HttpCallback callback);

    void onSuccess(PagerState state, String id, HttpCallback callback);
}
