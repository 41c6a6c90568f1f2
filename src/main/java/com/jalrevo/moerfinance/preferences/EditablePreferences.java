/*
 * Follows the SharedPreferences reading and editing calls in one type. Typed getters take a
 * default for a missing key. Each put, remove and clear returns the same type, so writes can be
 * chained before commit.
 */
package com.jalrevo.moerfinance.preferences;

import java.util.Map;

/**
 * One preferences file: reads give the stored value, writes are staged until commit().
 */
public interface EditablePreferences {

    String getString(String key, String defValue);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    Map<String, ?> getAll();

    EditablePreferences putString(String key, String value);

    EditablePreferences putBoolean(String key, boolean value);

    EditablePreferences putInt(String key, int value);

    EditablePreferences putLong(String key, long value);

    EditablePreferences remove(String key);

    /**
     * Stages the removal of every value of the file.
     */
    EditablePreferences clear();

    boolean commit();
}
