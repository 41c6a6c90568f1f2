/*
 * Contract of strings by key, with one call that clears them all.
 */
package com.jalrevo.moerfinance.preferences;

/**
 * Strings kept by key.
 */
public interface SettingsStore2 {

    void putSetting(String key, String value);

    String getSetting(String key);

    void clearSettings();
}
