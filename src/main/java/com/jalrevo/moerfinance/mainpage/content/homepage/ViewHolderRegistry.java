/*
 * Keeps at most one view holder per integer key and passes a playing flag to all of them.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage;

import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;

import java.util.HashMap;

public class ViewHolderRegistry {
    private final HashMap<Integer, BaseViewHolder> holders = new HashMap<>();

    public void removeHolder(int observer) {
        if (holders != null) {
            holders.remove(observer);
        }
    }

    public void putHolder(int index, BaseViewHolder holder) {
        if (holder == null) {
            // Null holders are rejected, so notifyHolders never meets a null value.
            throw new IllegalArgumentException("The observer is null.");
        }
        holders.remove(index);
        holders.put(index, holder);
    }

    public void clearHolders() {
        holders.clear();
    }

    public void notifyHolders(boolean playing) {
        // A HashMap has no fixed order, so holders are notified in no set order.
        for (BaseViewHolder holder : holders.values()) {
            holder.onVisibilityChanged(playing);
        }
    }
}
