/*
 * Keeps user-data listeners by owner id and calls each one on notifyDataChanged. Register,
 * unregister and clear are synchronized on the instance. Notification copies the listeners under
 * the lock and calls them outside it.
 */
package com.jalrevo.moerfinance.core.ai;

import android.util.SparseArray;

/**
 * Listeners, keyed by an owner id, that are told when the logged-in user's data (nickname)
 * changed; whoever changes it calls {@link #notifyDataChanged()}.
 */
public class AiSessionManager {

    public interface DataChangeListener {
        void onDataChange();
    }

    private static final AiSessionManager INSTANCE = new AiSessionManager();

    /**
     * Each id holds one listener, so registering an id again replaces the old one.
     */
    private final SparseArray<DataChangeListener> listeners = new SparseArray<>();

    public static AiSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(int id, DataChangeListener listener) {
        listeners.put(id, listener);
    }

    public synchronized void unregisterListener(int id) {
        listeners.remove(id);
    }

    public void registerNicknameListener(int id, DataChangeListener listener) {
        registerListener(id, listener);
    }

    public void unregisterNicknameListener(int id) {
        unregisterListener(id);
    }

    public synchronized void clearSession() {
        listeners.clear();
    }

    public void notifyDataChanged() {
        // The copy lets a listener register or unregister during the callbacks without holding the
        // lock or changing the array being walked. Listeners added in the middle of a pass are
        // first called on the next one.
        DataChangeListener[] current;
        synchronized (this) {
            current = new DataChangeListener[listeners.size()];
            for (int i = 0; i < current.length; i++) {
                current[i] = listeners.valueAt(i);
            }
        }
        for (DataChangeListener listener : current) {
            listener.onDataChange();
        }
    }
}
