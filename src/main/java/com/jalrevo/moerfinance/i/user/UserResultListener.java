package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Success or failure of a user request.
 */
public interface UserResultListener {

    void onSuccess(HttpCallback callback);

    void onFailure(HttpCallback callback);
}
