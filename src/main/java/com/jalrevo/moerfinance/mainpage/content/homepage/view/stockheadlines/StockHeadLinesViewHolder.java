/*
 * Hosts a StockHeadLinesView in a list row. The holder creates and initializes that view once and
 * adds it to the inherited container; every bind only tells it to refresh its content.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.stockheadlines;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;

public class StockHeadLinesViewHolder extends BaseViewHolder {

    private StockHeadLinesView headLinesView;

    public StockHeadLinesViewHolder(Context context, View itemView) {
        super(itemView);
        headLinesView = new StockHeadLinesView(context);
        headLinesView.createView(null);
        headLinesView.initialize();
        container.addView(headLinesView.getView());
    }

    @Override
    public void bindData(Context context, int position) {
        headLinesView.refresh();
    }

}
