/*
 * Declares two content requests, one taking an id and one taking none; each reports through an
 * HttpCallback.
 */
package com.jalrevo.moerfinance.content;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface ContentRequestListener {
    void requestItems(String id, HttpCallback callback);
    void requestAll(HttpCallback callback);
}
