/*
 * Places a LevelSubjectPanel in a list row. The panel is created once from the constructor's
 * context, which is not passed to super, then initialized without a parent view and added to
 * contentLayout. Every bind calls refreshData on it.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.levelsubject;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class LevelSubjectViewHolder extends BaseRecyclerViewViewHolder {

    LevelSubjectPanel levelSubjectPanel;

    public LevelSubjectViewHolder(Context context, View itemView) {
        super(itemView);
        levelSubjectPanel = new LevelSubjectPanel(context);
        levelSubjectPanel.setParentView(null);
        levelSubjectPanel.initialize();
        contentLayout.addView(levelSubjectPanel.getView());
    }

    @Override
    public void bindData(Context context, int index) {
        levelSubjectPanel.refreshData();
    }
}
