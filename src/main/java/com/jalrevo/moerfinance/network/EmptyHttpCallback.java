/*
 * A no-op HttpCallback for calls that require a callback when neither outcome matters.
 */
package com.jalrevo.moerfinance.network;

/**
 * 空实现的http回调
 */

public class EmptyHttpCallback implements HttpCallback {
    @Override
    public <T> void onSuccess(HttpResult<T> result) {

    }

    @Override
    public void onFailure(HttpException e, String message) {

    }
}
