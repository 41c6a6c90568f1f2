/*
 * Places a RecommendPanel in a list row. The panel is created from the constructor's context,
 * which is not passed to super, then initialized without a parent view and added to contentLayout
 * once. Each bind calls refreshData on it.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.recommend;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class RecommendViewHolder extends BaseRecyclerViewViewHolder {

    RecommendPanel recommendPanel;

    public RecommendViewHolder(Context context, View itemView) {
        super(itemView);
        recommendPanel = new RecommendPanel(context);
        recommendPanel.setParentView(null);
        recommendPanel.initialize();
        contentLayout.addView(recommendPanel.getView());
    }

    @Override
    public void bindData(Context context, int index) {
        recommendPanel.refreshData();
    }
}
