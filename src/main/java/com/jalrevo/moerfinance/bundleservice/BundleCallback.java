package com.jalrevo.moerfinance.bundleservice;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Resolves a code to its content and reports through the callback.
 */
public interface BundleCallback {
    void resolveUrl(String code, HttpCallback callback);
}
