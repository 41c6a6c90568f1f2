/*
 * Wraps the push SDK: init gives PushAgent the app key together with the secret from UmengConfig,
 * and start registers the device through PushMessageHelper.
 */
package com.jalrevo.moerfinance.umeng;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * Sets the push service up with the app's key and registers the device with it.
 */
public class PushManager {

    public void init(Context context, String appKey) {
        PushAgent.getInstance(context).setAppkeyAndSecret(appKey, UmengConfig.getInstance().getSecret());
    }

    public void start(Context context) {
        PushMessageHelper.getInstance().register(context);
    }
}
