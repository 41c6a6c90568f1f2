/*
 * Fills in PullToRefreshBase for an AbsListView. Adapter, click and scroll calls are forwarded to
 * the wrapped list, and the empty view is placed in the wrapper frame over the list. The pull
 * checks look at the first and last child's edges to decide whether the list sits at its top or
 * its bottom.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Pull to refresh around a list (AbsListView): passes the adapter, the item clicks and the empty
 * view on to the list.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast lets a plain ListAdapter be set on the generic list type.
     */
    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    /**
     * Shows the given view in place of the list while the adapter is empty.
     */
    public final void setEmptyView(View newEmptyView) {
        // The previous empty view is taken out before the new one goes in, so repeated calls leave
        // only one in the wrapper.
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            // A view can have only one parent, so it is detached first and then added at full size
            // over the list.
            ViewGroup parent = (ViewGroup) newEmptyView.getParent();
            if (parent != null) {
                parent.removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // The list then switches between itself and the empty view as its adapter empties and
        // fills; passing null only removes the old one.
        getRefreshableView().setEmptyView(newEmptyView);
        emptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        // A list with no adapter, no items or no children counts as being at its end, so an empty
        // screen can still be pulled.
        if (list.getAdapter() == null || list.getAdapter().isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // At the top only when item 0 is the first visible row and its top has not moved above the
        // top padding. With padding 0, a first child at top 0 passes and one at -5 does not.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Index of the last adapter item, headers and footers included.
        int last = list.getCount() - 1;
        View lastChild = list.getChildAt(list.getChildCount() - 1);
        // At the bottom when the last item is visible and its bottom sits inside the bottom
        // padding.
        return list.getLastVisiblePosition() >= last && lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
