/*
 * Supplies tag items and their views to a FlowLayout. It holds the item list, a package-private
 * change listener that notifyDataChanged fires, and a legacy set of preselected positions that is
 * also reported through that listener. Subclasses must implement getView, and the selection
 * callbacks here only log.
 */
package com.jalrevo.moerfinance.search.view.flowlayout;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private List<T> data;
    private DataChangedListener dataChangedListener;

    @Deprecated
    private HashSet<Integer> selectedPositions = new HashSet<Integer>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    @Deprecated
    public TagAdapter(T[] datas) {
        // The array is copied into a new ArrayList, so the adapter's list can grow or shrink
        // independently of the array passed in.
        this.data = new ArrayList<T>(Arrays.asList(datas));
    }

    void setOnDataChangedListener(DataChangedListener listener) {
        dataChangedListener = listener;
    }

    @Deprecated
    public void setSelectedList(int... poses) {
        // Duplicate positions collapse in the set, so passing the same index twice selects it
        // once.
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    @Deprecated
    public void setSelectedList(Set<Integer> set) {
        // Clearing first makes each call a full replacement, not a merge. A null set just empties
        // the selection, and the listener is notified either way.
        selectedPositions.clear();
        if (set != null) selectedPositions.addAll(set);
        notifyDataChanged();
    }

    @Deprecated
    HashSet<Integer> getSelectedList() {
        // Returns the live set, not a copy, so changes made through it affect the adapter
        // directly.
        return selectedPositions;
    }

    public int getCount() {
        // A null list counts as empty here, but getItem has no such guard and would throw.
        return data == null ? 0 : data.size();
    }

    public void notifyDataChanged() {
        if (null != dataChangedListener) {
            dataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 设置某个条目的View是否可点击
     *
     * @param position
     * @param t
     * @return true:可点击, false:不可点击
     */
    public boolean isEnabled(int position, T t) {
        return false;
    }

    public void onSelected(int position, View view) {
        Log.d("flowtag", "onSelected " + position);
    }

    public void onUnselected(int position, View view) {
        Log.d("flowtag", "unSelected " + position);
    }

    interface DataChangedListener {
        void onChanged();
    }
}
