/*
 * Hosts an IncomeStatisticsView in a list row, built once in the constructor, and passes the yield
 * info of each bound BreakthroughSelectionInfo to it.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;

public class IncomeStatisticsHolder extends BaseRecyclerViewViewHolder {
    /**
     * Created during field initialization, which follows the super call, so getContext already
     * works.
     */
    private IncomeStatisticsView incomeView = new IncomeStatisticsView(getContext());
    public IncomeStatisticsHolder(Context context, View itemView) {
        super(context, itemView);
        incomeView.attachTo(null);
        incomeView.setUpView();
        contentLayout.addView(incomeView.getRootView2());
    }

    @Override
    public void bindData(Context context, Object o, int position) {
        // Any bound object other than a BreakthroughSelectionInfo fails this cast.
        BreakthroughSelectionInfo info = (BreakthroughSelectionInfo)o;
        incomeView.setYieldInfo(info.getYieldInfo());
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
