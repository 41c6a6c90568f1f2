package com.jalrevo.moerfinance.framework;

public interface ResultCallback<T> {
    /**
     * Binds the object that receives the results.
     */
    void attachView(T view);

    /**
     * Drops the bound object, so no later result reaches it.
     */
    void detachView();
}
