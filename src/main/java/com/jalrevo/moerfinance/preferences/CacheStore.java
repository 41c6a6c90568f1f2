package com.jalrevo.moerfinance.preferences;

/**
 * Holds a single cached String; commit saves it.
 */
public interface CacheStore {
    void cache(String value);
    String getCached();
    void commit();
}
