/*
 * Two hooks that each take an HttpCallback and return nothing; only onResult also receives an id.
 */
package com.jalrevo.moerfinance.i.account;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface AccountResultListener {

    void onSuccess(HttpCallback callback);

    void onResult(String id, HttpCallback callback);
}
