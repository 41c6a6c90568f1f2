/*
 * Wraps a MoerRecyclerView with a vertical LinearLayoutManager and reports pull readiness from the
 * list's own scroll limits. Two optional views go into the base's wrapper FrameLayout beside the
 * list. One is an empty view, which setEmptyView adds hidden and which showEmptyState and
 * showContentState swap with the list. The other is a tip, which addHeaderView adds hidden and
 * which onRefreshFinished shows for headerShowMillis. Each setter first removes the view it
 * replaces, so the wrapper holds at most one of each.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;

/**
 * Pull to refresh around a MoerRecyclerView laid out as a vertical list.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<MoerRecyclerView> {

    private View emptyView;
    private View headerView;
    /**
     * Milliseconds the tip stays visible after each finished refresh; with 0 the hide is posted to
     * run as soon as possible.
     */
    private long headerShowMillis;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MoerRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        MoerRecyclerView recyclerView = new MoerRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    public MoerRecyclerView getRecyclerView() {
        return getRefreshableView();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return getRefreshableView().getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setEmptyView(View view) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        // Removing the previous empty view keeps replacements from stacking; passing null only
        // clears the current one.
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            view.setVisibility(GONE);
            wrapper.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // The same view, or null, is handed on to MoerRecyclerView too.
        getRefreshableView().setEmptyView(view);
    }

    /**
     * Shows the empty view (when there is one) instead of the list.
     */
    public void showEmptyState() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
            getRefreshableView().setVisibility(GONE);
        }
    }

    public void showContentState() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        getRefreshableView().setVisibility(VISIBLE);
    }

    /**
     * Lays a tip over the top of the list; it shows when a refresh ends and hides again after
     * showMillis.
     */
    public void addHeaderView(View view, long showMillis) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (headerView != null) {
            wrapper.removeView(headerView);
        }
        headerView = view;
        // The view must be non-null. It starts hidden and is added after the wrapper's other
        // children, so the FrameLayout draws it over them.
        view.setVisibility(GONE);
        wrapper.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        headerShowMillis = showMillis;
    }

    @Override
    protected void onRefreshFinished() {
        if (headerView == null) {
            return;
        }
        // Kept in a local so the delayed hide still acts on this view if addHeaderView swaps in
        // another. Example: with showMillis 2000 the tip shows now and hides two seconds later.
        final View tip = headerView;
        tip.setVisibility(VISIBLE);
        tip.postDelayed(new Runnable() {
            @Override
            public void run() {
                tip.setVisibility(GONE);
            }
        }, headerShowMillis);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready to pull down only when the list cannot scroll up any further.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
