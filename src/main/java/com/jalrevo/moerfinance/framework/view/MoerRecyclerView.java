/*
 * Shows either the list or an optional empty view, depending on the adapter's item count.
 * setAdapter moves one observer from the old adapter to the new one, and the observer's onChanged
 * works out the empty state again.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MoerRecyclerView extends RecyclerView {

    private Adapter adapter;
    private View emptyView;
    /**
     * Only onChanged is overridden, so item-range notifications fall to the base class's empty
     * methods and do not update the empty state.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState(adapter == null || adapter.getItemCount() <= 0);
        }
    };

    public MoerRecyclerView(Context context) {
        super(context);
    }

    public MoerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private void updateEmptyState(boolean isEmpty) {
        // With no empty view set, the list stays visible even when it is empty.
        if (isEmpty) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
                this.setVisibility(View.GONE);
            } else {
                this.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            this.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        // The observer is detached from the previous adapter first, so that adapter's changes stop
        // toggling visibility; setting an adapter does not by itself check whether it is empty.
        if (oldAdapter != null && dataObserver != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        if (adapter != null && dataObserver != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Negative positions are ignored.
        if(position < 0) return;
        super.smoothScrollToPosition(position);
    }

    public boolean isScrolledToEnd(){
        // True once the visible extent plus the offset reaches the total range; for example, 800 +
        // 1200 >= 2000.
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
    }

}
