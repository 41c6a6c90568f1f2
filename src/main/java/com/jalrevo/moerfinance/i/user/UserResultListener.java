/*
 * Each takes only an HttpCallback and returns nothing, so any result can only arrive through that
 * callback.
 */
package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * The two new-user gift requests.
 */
public interface UserResultListener {

    void requestGiftInlet(HttpCallback callback);

    void requestShowGift(HttpCallback callback);
}
