/*
 * Keeps the one in-memory PushSettings for the app and forwards the server calls for reading and
 * updating push status to PushApi. Results come back as raw strings through HttpCallback. The
 * caller then passes a fetch response to applyPushSettingsJson to replace the local settings, or
 * an update response to validatePushSettings to check it for errors. The settings object starts as
 * a default PushSettings until one of these replaces it.
 */
package com.jalrevo.moerfinance.core.push;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * 推送消息设置管理类。
 */
public class PushSettingsManager {

    private final PushApi pushApi = new PushApi();
    private final PushSettingsParser settingsParser = new PushSettingsParser();
    private PushSettings settings = new PushSettings();
    private static volatile PushSettingsManager instance;

    /**
     * Double-checked locking on the volatile field creates only one instance, even when the first
     * calls come from several threads at once.
     */
    public static PushSettingsManager getInstance() {
        if (instance == null) {
            synchronized (PushSettingsManager.class) {
                if (instance == null) {
                    instance = new PushSettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取服务器消息通知设置。
     */
    public void fetchPushStatus(HttpCallback callback) {
        // This only sends the request. Local settings change only when the response is later
        // passed to applyPushSettingsJson.
        pushApi.fetchAllPushStatus(callback);
    }

    /**
     * 更新服务器消息通知设置。
     *
     * @param pushState json (String类型)
     */
    public void updatePushStatus(String pushState, HttpCallback callback) {
        pushApi.updatePushStatus(pushState, callback);
    }

    /**
     * 解析消息通知设置响应并更新本地设置。
     */
    public void applyPushSettingsJson(String response) throws MoerException {
        // If unwrapResult throws MoerException, the exception propagates before setSettings runs,
        // so the old settings stay. On success, the whole object is replaced, so a PushSettings
        // reference obtained earlier from getSettings does not see the new values.
        setSettings(settingsParser.parsePushSettings(response));
    }

    /**
     * 验证更新服务器消息通知设置响应。
     */
    public void validatePushSettings(String response) throws MoerException {
        // Only the error check in unwrapResult runs; the parsed content is discarded and local
        // settings are untouched.
        settingsParser.checkPushSettingsResponse(response);
    }

    public PushSettings getSettings() {
        return settings;
    }

    public void setSettings(PushSettings settings) {
        this.settings = settings;
    }
}
