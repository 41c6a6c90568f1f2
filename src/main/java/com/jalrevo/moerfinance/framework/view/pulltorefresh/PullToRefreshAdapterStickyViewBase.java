/*
 * Narrows list pull-to-refresh to StickyListHeadersListView. It forwards this layout's own scroll
 * changes, the movement that brings the loading strips in and out, to a listener together with the
 * wrapped list.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull to refresh around a StickyListHeadersListView; also reports the scrolling of this layout
 * while the loading strip is pulled in.
 */
public abstract class PullToRefreshAdapterStickyViewBase<T extends StickyListHeadersListView> extends PullToRefreshAdapterViewBase<T> {

    public interface OnScrollChangeListener {
        void onScrollChange(View refreshableView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener onScrollChangeListener;

    public PullToRefreshAdapterStickyViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterStickyViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The values are this layout's scroll, not the list's. While the top strip is pulled in,
        // the y values are negative, and for the bottom strip they are positive.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(getRefreshableView(), l, t, oldl, oldt);
        }
    }
}
