package com.jalrevo.moerfinance.bundleservice;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Forwards a single parameter and reports through the callback.
 */
public interface BundleCallback {
    void notifyBundle(String param, HttpCallback callback);
}
