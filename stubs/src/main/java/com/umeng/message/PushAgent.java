package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK (not served by any registry). There is no push service here, so
 * registration answers that it failed and no device token is issued; the switches are kept.
 */
public class PushAgent {

    private static PushAgent instance;

    private boolean enabled = true;
    private boolean debugMode;
    private String appKey;
    private String secret;
    private int playSound;
    private int playVibrate;
    private UmengNotificationClickHandler clickHandler;
    private UmengMessageHandler messageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setAppkeyAndSecret(String appKey, String secret) {
        this.appKey = appKey;
        this.secret = secret;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        // Fails at once, inside this call; the push SDK registers with its service and can answer
        // with a device token.
        callback.onFailure("-1", "no push service");
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public boolean isPushCheck() {
        return enabled;
    }

    public boolean isIncludesUmengUpdateSDK() {
        return false;
    }

    public String getRegistrationId() {
        return "";
    }

    public void setNotificationPlaySound(int mode) {
        playSound = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        playVibrate = mode;
    }

    /**
     * Empty here; the push SDK reports the app start to its service.
     */
    public void onAppStart() {
    }
}
