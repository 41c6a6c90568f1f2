/*
 * Sets up analytics and push from one lazily created instance. init restores the stored or asset
 * config first, because the analytics setup and PushManager.init both read its app key, and the
 * analytics setup also reads its channel.
 */
package com.jalrevo.moerfinance.umeng;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;

public class AnalyticsManager {

    private static AnalyticsManager instance;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    private final UmengConfig config = UmengConfig.getInstance();

    private final PushManager pushManager;

    public AnalyticsManager() {
        pushManager = new PushManager();
    }

    public void init(Context context) {
        config.restoreConfig(context);

        initAnalytics(context);

        pushManager.init(context, config.getAppKey());
    }

    public void initAnalytics(Context context) {
        AnalyticsConfig.enableEncrypt(false);
        AnalyticsConfig.setAppkey(context, config.getAppKey());
        AnalyticsConfig.setChannel(config.getChannel());
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    /**
     * Kept apart from init; starts push through the same PushManager.
     */
    public void initPush(Context context) {
        getPushManager().start(context);
    }
}
