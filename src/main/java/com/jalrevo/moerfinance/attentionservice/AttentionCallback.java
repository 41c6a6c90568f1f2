package com.jalrevo.moerfinance.attentionservice;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Requests attention between two users with a reason, and reports through the callback.
 */
public interface AttentionCallback {
    void requestAttention(String userId, String targetId, String reason, HttpCallback callback);
}
