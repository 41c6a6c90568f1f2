package com.jalrevo.moerfinance.i.plugin;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Holds the callback that list results are delivered to.
 */
public interface ListListener {
    void setCallback(HttpCallback callback);
}
