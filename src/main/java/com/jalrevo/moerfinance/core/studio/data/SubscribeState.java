/*
 * Result of a follow and free-access check: whether the user is subscribed, whether push is
 * enabled, and a reason string. Both flags default to false and the reason to null until they are
 * set.
 */
package com.jalrevo.moerfinance.core.studio.data;

/**
 * @description: 关注与免费权限查询结果
 */

public class SubscribeState {
    private boolean subscribed;
    private boolean pushEnabled;
    private String reason;

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
