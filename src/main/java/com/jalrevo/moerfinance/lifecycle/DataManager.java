/*
 * Keeps a single process-wide registry of Releasable callbacks keyed by string. clearAll calls
 * release on each registered callback and then clears the WebView cache through CacheCleaner.
 */
package com.jalrevo.moerfinance.lifecycle;

import android.content.Context;

import com.jalrevo.moerfinance.core.utils.CacheCleaner;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据管理
 */
public class DataManager {

    private final ConcurrentHashMap<String, Releasable> callbacks = new ConcurrentHashMap<>();
    private static volatile DataManager instance;

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public void register(String key, Releasable callback) {
        // A key may be registered only once; a second register with the same key throws
        // RuntimeException. ConcurrentHashMap also rejects a null key or callback with a
        // NullPointerException.
        if (callbacks.containsKey(key)) {
            throw new RuntimeException("数据管理重复注册");
        }
        callbacks.put(key, callback);
    }

    public synchronized void clearAll(Context context) {
        invokeCallbacks();
        CacheCleaner.clearWebViewCache(context);
    }

    /**
     * 回调清理操作
     */
    private void invokeCallbacks() {
        // Nothing here removes entries, so every callback registered so far is released on each
        // clearAll, in the map's unspecified order.
        for (String key : callbacks.keySet()) {
            callbacks.get(key).release();
        }
    }

    /**
     * 释放资源接口
     */
    public interface Releasable {
        void release();
    }
}
