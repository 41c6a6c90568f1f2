/*
 * Process-wide registry of refresh listeners grouped by a string key; every change is made under
 * the instance lock.
 */
package com.jalrevo.moerfinance.notifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, per key, the screens that want to load their content again (e.g. after the content of
 * that key was bought).
 */
public class RefreshNotifier {

    public interface Listener {
        void onRefresh();
    }

    private static final RefreshNotifier INSTANCE = new RefreshNotifier();

    private final Map<String, List<Listener>> listeners = new HashMap<>();

    public static RefreshNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, Listener listener) {
        List<Listener> list = listeners.get(key);
        // The list for a key is created when the first listener registers under it.
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        // Registering the same listener again under one key is ignored; sameness is decided by
        // equals.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String key, Listener listener) {
        List<Listener> list = listeners.get(key);
        if (list != null) {
            // Unknown keys are ignored, and a list that becomes empty stays in the map.
            list.remove(listener);
        }
    }
}
