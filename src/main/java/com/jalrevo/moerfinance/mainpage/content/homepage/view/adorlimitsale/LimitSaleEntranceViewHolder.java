/*
 * Hosts a LimitSaleEntranceView inside the inherited container. The view is built and initialized
 * once in the constructor, each bind refreshes it, and row visibility changes are passed on to it.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.adorlimitsale;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;

public class LimitSaleEntranceViewHolder extends BaseViewHolder {

    private LimitSaleEntranceView limitSaleView;

    public LimitSaleEntranceViewHolder(Context context, View itemView) {
        super(itemView);
        limitSaleView = new LimitSaleEntranceView(context);
        limitSaleView.createView(null);
        limitSaleView.initialize();
        container.addView(limitSaleView.getView());
    }

    @Override
    public void bindData(Context context, int position) {
        limitSaleView.refresh();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Runs after the base handling, so the entrance view learns whether the row is currently
        // shown to the user.
        limitSaleView.setUserVisible(visible);
    }
}
