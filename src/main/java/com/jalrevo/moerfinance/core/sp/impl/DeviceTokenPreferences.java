/*
 * Keeps one device token string in a store opened through SharedPreferencesWrapper, under the name
 * from getPreferenceName. setDeviceToken only stages the value, and commit() is needed afterwards.
 * getDeviceToken returns an empty string when no token is stored.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.SharedPreferencesWrapper;
import com.jalrevo.moerfinance.preferences.ConfigInfo;
import com.jalrevo.moerfinance.preferences.EditablePreferences;

public class DeviceTokenPreferences extends ConfigInfo.Base {
    public static final String PREFERENCE_NAME = "DeviceTokenPreferences";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private EditablePreferences preferences;

    public DeviceTokenPreferences(Context context) {
        preferences = new SharedPreferencesWrapper(context, getPreferenceName());
    }

    public EditablePreferences getPreferences() {
        return preferences;
    }

    @Override
    public String getDeviceToken() {
        return getPreferences().getString(KEY_DEVICE_TOKEN, "");
    }

    /**
     * This stages only; without a following commit() this class does not write it through.
     */
    @Override
    public void setDeviceToken(String deviceToken) {
        getPreferences().putString(KEY_DEVICE_TOKEN, deviceToken);
    }

    @Override
    public void commit() {
        getPreferences().commit();
    }

    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
