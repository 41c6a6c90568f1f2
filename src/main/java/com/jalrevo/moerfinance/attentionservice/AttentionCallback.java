package com.jalrevo.moerfinance.attentionservice;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Fetches one page of a user's follow or fans list, and reports through the callback.
 */
public interface AttentionCallback {
    void fetchFollowers(String userId, String deep, String where, HttpCallback callback);
}
