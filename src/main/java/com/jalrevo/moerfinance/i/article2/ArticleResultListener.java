/*
 * Success and failure hooks, each handed only an HttpCallback and returning nothing.
 */
package com.jalrevo.moerfinance.i.article2;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface ArticleResultListener {

    void onSuccess(HttpCallback callback);

    void onFailure(HttpCallback callback);
}
