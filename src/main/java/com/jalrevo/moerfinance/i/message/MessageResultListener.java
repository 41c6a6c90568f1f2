/*
 * Message result hooks: six onSuccess overloads told apart only by their parameter lists, plus one
 * onFailure; every one takes an HttpCallback as its last argument and returns nothing.
 */
package com.jalrevo.moerfinance.i.message;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface MessageResultListener {

    void onSuccess(String url, int code, String name, String preview, HttpCallback callback);

    void onSuccess(String url, String cmd, String id, HttpCallback callback);

    void onSuccess(String url, String msg, String id, String name, String type, String code, HttpCallback callback);

    void onSuccess(boolean status, String id, String name, HttpCallback callback);

    void onSuccess(String id, HttpCallback callback);

    void onSuccess(int type, String id, String name, HttpCallback callback);

    void onFailure(String id, HttpCallback callback);
}
