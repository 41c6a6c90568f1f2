package com.jalrevo.moerfinance.framework;

public interface ResultCallback<T> {
    /**
     * 处理结果
     *
     * @param result 结果
     */
    void onResult(T result);

    /**
     * Called when the operation ends with no result.
     */
    void onCancel2();
}
