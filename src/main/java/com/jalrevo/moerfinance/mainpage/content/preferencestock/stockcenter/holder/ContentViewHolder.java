/*
 * Builds a MarketSortView the first time createView runs and reuses it afterwards. Each call
 * queues task 0, swaps the view's root into the content layout and returns the same root view.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.MarketSortView;

public class ContentViewHolder {

    private final View rootView;
    private LinearLayout contentLayout;
    private MarketSortView stockCenterView;

    public ContentViewHolder(View rootView) {
        this.rootView = rootView;

        contentLayout = rootView.findViewById(R.id.content);
    }

    public View createView() {
        if (stockCenterView == null) {
            stockCenterView = new MarketSortView(rootView.getContext());
            stockCenterView.attachTo(null);
            stockCenterView.setUpView();
        }
        stockCenterView.addTask(0);
        // Clearing the layout before adding means repeated calls never stack copies of the sort
        // view.
        contentLayout.removeAllViews();
        contentLayout.addView(stockCenterView.getRootView2());
        return rootView;
    }
}
