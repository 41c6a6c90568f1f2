/*
 * Contract for long and int values by key, read with no default, with remove, getAll, and both
 * commit and apply for saving.
 */
package com.jalrevo.moerfinance.preferences;

import java.util.Map;

/**
 * Numbers kept by key.
 */
public interface NumberStore {

    void commit();

    void apply();

    void putLong(String key, long value);

    long getLong(String key);

    Map<String, ?> getAll();

    void remove(String key);

    void putInt(String key, int value);

    int getInt(String key);
}
