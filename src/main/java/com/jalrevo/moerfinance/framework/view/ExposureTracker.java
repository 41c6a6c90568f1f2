/*
 * Holders are stored by adapter position. resume calls onSelected, passing the position, on each
 * stored BaseRecyclerViewViewHolder that is currently shown, and pause calls onDeselected on all
 * of them, shown or not.
 */
package com.jalrevo.moerfinance.framework.view;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a list's rows by their position and tells the rows on screen when the list is shown
 * (onSelected) and when it is left (onDeselected).
 */
public class ExposureTracker {

    private final SparseArray<RecyclerView.ViewHolder> holders = new SparseArray<>();

    public void addHolder(int position, RecyclerView.ViewHolder holder) {
        // A second holder for the same position replaces the first, so each position is tracked
        // once.
        holders.put(position, holder);
    }

    public void resume() {
        for (int i = 0; i < holders.size(); i++) {
            RecyclerView.ViewHolder holder = holders.valueAt(i);
            // isShown is false if this view or any of its ancestors is hidden, so those rows are
            // skipped.
            if (holder instanceof BaseRecyclerViewViewHolder && holder.itemView.isShown()) {
                ((BaseRecyclerViewViewHolder) holder).onSelected(holders.keyAt(i));
            }
        }
    }

    public void pause() {
        for (int i = 0; i < holders.size(); i++) {
            RecyclerView.ViewHolder holder = holders.valueAt(i);
            if (holder instanceof BaseRecyclerViewViewHolder) {
                ((BaseRecyclerViewViewHolder) holder).onDeselected();
            }
        }
    }
}
