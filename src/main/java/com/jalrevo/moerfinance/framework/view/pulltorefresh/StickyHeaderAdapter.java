/*
 * Lets StickyListHeadersListView ask each row for its section and for that section's header view.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose rows fall into sections: rows with the same header id share one header.
 */
public interface StickyHeaderAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Only neighbouring rows are compared, so equal ids separated by another id form separate
     * sections.
     */
    long getHeaderId(int position);
}
