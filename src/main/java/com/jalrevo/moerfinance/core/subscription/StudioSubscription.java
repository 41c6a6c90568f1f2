package com.jalrevo.moerfinance.core.subscription;

/**
 * 直播间订阅状态，接口以"true"/"false"字符串给出
 */
public class StudioSubscription {

    private String subscribed;

    public boolean isSubscribed() {
        return Boolean.parseBoolean(subscribed);
    }

    public void setSubscribed(String subscribed) {
        this.subscribed = subscribed;
    }
}
