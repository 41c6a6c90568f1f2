/*
 * Places a TutorialCampPanel in a list row. The panel is built, initialized and added to
 * contentLayout, and then the whole row is hidden at once with GONE. refreshData still runs on
 * every bind, even though no code here makes the row visible again.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.tutorialcamp;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class TutorialCampViewHolder extends BaseRecyclerViewViewHolder {

    private TutorialCampPanel tutorialCampPanel;

    public TutorialCampViewHolder(Context context, View itemView) {
        super(itemView);
        tutorialCampPanel = new TutorialCampPanel(context);
        tutorialCampPanel.setParentView(null);
        tutorialCampPanel.initialize();
        contentLayout.addView(tutorialCampPanel.getView());

        // 隐藏该模块
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindData(Context context, int index) {
        tutorialCampPanel.refreshData();
    }
}
