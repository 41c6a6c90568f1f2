/*
 * Hosts a HistoricalRecordView in a list row and refreshes its record rows from the history of
 * each bound BreakthroughSelectionInfo.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;

public class HistoricalRecordHolder extends BaseRecyclerViewViewHolder {
    /**
     * Field initializers run after the super constructor returns, so getContext is already usable
     * here.
     */
    private HistoricalRecordView recordView = new HistoricalRecordView(getContext());

    public HistoricalRecordHolder(Context context, View itemView) {
        super(context, itemView);
        recordView.attachTo(null);
        recordView.setUpView();
        contentLayout.addView(recordView.getRootView2());
    }

    @Override
    public void bindData(Context context, Object o, int position) {
        // The bound object must be a BreakthroughSelectionInfo; any other type fails this cast.
        BreakthroughSelectionInfo info = (BreakthroughSelectionInfo) o;
        recordView.setRecords(info.getHistory());
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
