/*
 * Caches findViewById results per id in a SparseArray stored as the parent's tag, so that tag must
 * hold nothing else.
 */
package com.jalrevo.moerfinance.framework.view;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public static <T extends View> T findView(View parent, int id) {
        SparseArray<View> viewCache = (SparseArray<View>) parent.getTag();
        if (viewCache == null) {
            viewCache = new SparseArray<>();
            parent.setTag(viewCache);
        }
        T v = (T) viewCache.get(id);
        if (v == null) {
            v = parent.findViewById(id);
            // A null result is stored too, but it reads the same as a miss, so an absent id is
            // searched again on each call.
            viewCache.put(id, v);
        }
        return v;
    }
}
