/*
 * HashMap whose put ignores null values: it returns null and leaves any existing entry for that
 * key unchanged.
 */
package com.jalrevo.moerfinance.core.network;

import java.util.HashMap;

/**
 * 参数集合
 * 会自动过滤掉空值的Value
 */
public class ParameterMap<K, V> extends HashMap<K, V> {

    @Override
    public V put(K key, V value) {
        if (value == null) {
            return value;
        }
        return super.put(key, value);
    }

}
