package com.jalrevo.moerfinance.framework;

public interface ResultCallback<T> {
    /**
     * Binds the object that receives the results.
     */
    void attachView(T view);

    /**
     * Called when the operation ends with no result.
     */
    void onCancel2();
}
