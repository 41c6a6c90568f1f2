/*
 * Places an AskPanel in a recycler list row. The constructor creates and initializes the panel
 * with no parent view and adds its view to contentLayout once. bindData does no per-position work,
 * and onRelease releases the panel.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.ask;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class AskViewHolder extends BaseRecyclerViewViewHolder {

    private AskPanel askPanel;

    public AskViewHolder(Context context, View itemView) {
        super(context, itemView);
        askPanel = new AskPanel(getContext());
        askPanel.setParentView(null);
        askPanel.initialize();
        contentLayout.addView(askPanel.getView());
    }

    @Override
    public void bindData(Context context, int index) {

    }

    @Override
    public void onRelease() {
        askPanel.release();
    }
}
