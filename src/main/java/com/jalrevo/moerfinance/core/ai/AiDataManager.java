/*
 * Holds image views by owner id and shows the signed-in user's portrait in them. bind registers a
 * view and fills it at once, and refresh can fill it again later. Map access is synchronized on
 * the instance, while image loading happens outside the lock.
 */
package com.jalrevo.moerfinance.core.ai;

import android.util.SparseArray;
import android.widget.ImageView;

import com.jalrevo.moerfinance.core.utils.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * The image views, keyed by an owner id, that show the logged-in user's portrait; refresh loads
 * the current portrait into one of them. Views are held weakly.
 */
public class AiDataManager {

    private static final AiDataManager INSTANCE = new AiDataManager();

    /**
     * A registered view is held only weakly, so the map does not keep it alive. An entry whose
     * view was collected stays until it is removed or cleared.
     */
    private final SparseArray<WeakReference<ImageView>> views = new SparseArray<>();

    public static AiDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registering an existing id replaces its view.
     */
    public synchronized void registerView(int id, ImageView view) {
        views.put(id, new WeakReference<>(view));
    }

    public synchronized void removeView(int id) {
        views.remove(id);
    }

    public void registerPortraitView(int id, ImageView view) {
        registerView(id, view);
    }

    public void unregisterPortraitView(int id) {
        removeView(id);
    }

    /** Registers the view and shows the current portrait in it. */
    public void bind(int id, ImageView view) {
        registerView(id, view);
        refresh(id);
    }

    public void refresh(int id) {
        WeakReference<ImageView> ref;
        // Only the lookup holds the lock. The image load below runs outside it.
        synchronized (this) {
            ref = views.get(id);
        }
        // An id with no entry, or whose view was collected, does nothing.
        ImageView view = ref == null ? null : ref.get();
        if (view != null) {
            // The URL is read from UserManager each time, so a refresh shows the current portrait.
            ImageLoader.displayImage(UserManager.getInstance().getUserInfo().getPortraitUrl(), view);
        }
    }

    public synchronized void clearData() {
        views.clear();
    }
}
