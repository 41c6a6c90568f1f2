/*
 * Hosts a StockPoolView in a list row, built once with the caller's listener, and passes each
 * bound BreakthroughSelectionInfo to it whole.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;

/**
 * 牛股池
 */
public class StockPoolViewHolder extends BaseRecyclerViewViewHolder {
    private StockPoolView stockPoolView;

    public StockPoolViewHolder(Context context, View itemView, View.OnClickListener listener) {
        super(context, itemView);
        // The listener goes to StockPoolView at construction, so what its taps do is decided by
        // that view.
        stockPoolView = new StockPoolView(getContext(), listener);
        stockPoolView.attachTo(null);
        stockPoolView.setUpView();
        contentLayout.addView(stockPoolView.getRootView2());
    }

    @Override
    public void bindData(Context context, Object o, int position) {
        BreakthroughSelectionInfo info = (BreakthroughSelectionInfo)o;
        stockPoolView.setInfo(info);
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
