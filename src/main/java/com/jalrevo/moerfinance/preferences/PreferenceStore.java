package com.jalrevo.moerfinance.preferences;

/**
 * Generic key-value preference storage interface.
 */
public interface PreferenceStore {
    String getValue(String key);
    void putValue(String key, String value);
    void clear();
}
