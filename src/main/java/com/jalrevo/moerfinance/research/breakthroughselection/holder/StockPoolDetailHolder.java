/*
 * Hosts a StockPoolDetailViewGroup in a list row and keeps the row's content hidden until data
 * arrives.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;

public class StockPoolDetailHolder extends BaseRecyclerViewViewHolder {
    private StockPoolDetailViewGroup detailView;


    public StockPoolDetailHolder(Context context, View itemView, View.OnClickListener clickListener) {
        super(context, itemView);
        detailView = new StockPoolDetailViewGroup(getContext(), clickListener);
        detailView.attachTo(null);
        detailView.setUpView();
        contentLayout.addView(detailView.getRootView2());
        // Stays hidden until the first bindData call with non-null info.
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindData(Context context, Object o, int position) {
        BreakthroughSelectionInfo info = (BreakthroughSelectionInfo)o;
        // A null info leaves the row as it was: hidden on the first bind, or still showing the
        // earlier stocks.
        if (info != null) {
            detailView.setStocks(info.getStockList());
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
