/*
 * Supplies a StickyListHeadersListView as the refreshable view of
 * PullToRefreshAdapterStickyViewBase and gives it android.R.id.list, so it can be found by that
 * fixed platform id.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshStickyListView extends PullToRefreshAdapterStickyViewBase<StickyListHeadersListView> {

    public PullToRefreshStickyListView(Context context) {
        super(context);
    }

    public PullToRefreshStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
        StickyListHeadersListView listView = new StickyListHeadersListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }
}
