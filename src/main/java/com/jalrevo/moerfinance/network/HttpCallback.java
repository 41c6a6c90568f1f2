/*
 * Receives the wrapped value of a successful request, or the failure with a message.
 */
package com.jalrevo.moerfinance.network;

/**
 * 请求回调接口
 */

public interface HttpCallback {
    <T> void onSuccess(HttpResult<T> result);
    void onFailure(HttpException e, String message);
}
