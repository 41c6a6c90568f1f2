/*
 * Places a MasterPanel in a list row. The panel is created once in the constructor from the
 * holder's context, initialized without a parent view, and added to contentLayout. Every bind,
 * whatever the index, calls refreshData on the panel.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.master;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class MasterViewHolder extends BaseRecyclerViewViewHolder {
    private MasterPanel masterPanel;

    public MasterViewHolder(Context context, View itemView) {
        super(context, itemView);
        masterPanel = new MasterPanel(getContext());
        masterPanel.setParentView(null);
        masterPanel.initialize();
        contentLayout.addView(masterPanel.getView());
    }

    @Override
    public void bindData(Context context, int index) {
        masterPanel.refreshData();
    }
}
