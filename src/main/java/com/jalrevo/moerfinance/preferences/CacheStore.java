package com.jalrevo.moerfinance.preferences;

/**
 * Holds a single cached String; evict drops it.
 */
public interface CacheStore {
    void cache(String value);
    String getCached();
    void evict();
}
