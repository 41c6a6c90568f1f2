/*
 * Holds one response value in a public field; HttpCallback.onSuccess receives it in this form.
 */
package com.jalrevo.moerfinance.network;

/**
 * 封装返回结果
 */

public class HttpResult<T> {

    public T value;

    public HttpResult(T value) {
        this.value = value;
    }
}
