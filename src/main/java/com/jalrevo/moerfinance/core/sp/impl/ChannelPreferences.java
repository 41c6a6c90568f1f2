/*
 * Holds the app key, channel and secret. The store is opened by the class itself through
 * SharedPreferencesWrapper, under the name from getPreferenceName. The setters only stage values,
 * so callers set the fields and then call commit() once. Getters return null when a field is
 * unset. clearAll removes all three and commits.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.SharedPreferencesWrapper;
import com.jalrevo.moerfinance.preferences.ConfigStore;
import com.jalrevo.moerfinance.preferences.EditablePreferences;

public class ChannelPreferences extends ConfigStore.Base {
    public static final String PREFERENCE_NAME = "ChannelPreferences";

    private static final String KEY_APP_KEY = "appkey";

    private static final String KEY_CHANNEL = "channel";

    private static final String KEY_SECRET = "secret";

    private EditablePreferences preferences;

    public ChannelPreferences(Context context) {
        // getPreferenceName is called while the constructor runs, so the store name is fixed when
        // the object is built.
        preferences = new SharedPreferencesWrapper(context, getPreferenceName());
    }

    public EditablePreferences getPreferences() {
        return preferences;
    }

    /**
     * Unlike the setters, this commits by itself.
     */
    @Override
    public void clearAll() {
        getPreferences().clear();
        getPreferences().commit();
    }

    /**
     * 获取appkey
     */
    @Override
    public String getAppKey() {
        return getPreferences().getString(KEY_APP_KEY, null);
    }

    /**
     * 获取渠道
     */
    @Override
    public String getChannel() {
        return getPreferences().getString(KEY_CHANNEL, null);
    }

    @Override
    public void setAppKey(String appKey) {
        // There is no commit here; call commit() after setting the fields.
        getPreferences().putString(KEY_APP_KEY, appKey);
    }

    @Override
    public void setChannel(String channel) {
        getPreferences().putString(KEY_CHANNEL, channel);
    }

    @Override
    public String getSecret() {
        return getPreferences().getString(KEY_SECRET, null);
    }

    /**
     * This stages only, like setAppKey and setChannel.
     */
    @Override
    public void setSecret(String secret) {
        getPreferences().putString(KEY_SECRET, secret);
    }

    @Override
    public void commit() {
        getPreferences().commit();
    }

    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
