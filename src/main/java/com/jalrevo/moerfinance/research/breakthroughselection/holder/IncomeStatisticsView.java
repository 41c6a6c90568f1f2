/*
 * Shows four figures of a breakthrough selection's yield summary in fixed text views. The text
 * views are looked up once in onInitView, and setYieldInfo writes into them, so it must run after
 * the layout is initialized.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;
import com.jalrevo.research.R;

/**
 * The yield statistics of the breakthrough selection: how many stocks were picked, and their
 * highest, average and lowest yield.
 */
public class IncomeStatisticsView extends BaseViewGroup {
    private TextView totalView;
    private TextView highestView;
    private TextView averageView;
    private TextView lowestView;

    public IncomeStatisticsView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_income_statistics_view;
    }

    /**
     * Caches the four text views so that setYieldInfo does not look them up on every update.
     */
    @Override
    public void onInitView() {
        totalView = getRootView2().findViewById(R.id.stock_total);
        highestView = getRootView2().findViewById(R.id.yield_highest);
        averageView = getRootView2().findViewById(R.id.yield_avg);
        lowestView = getRootView2().findViewById(R.id.yield_lowest);
    }

    /**
     * A null info leaves the last values shown.
     */
    public void setYieldInfo(BreakthroughSelectionInfo.YieldInfoBean info) {
        if (info == null) {
            return;
        }
        // The stock count is shown as given, through String.valueOf, with no formatting.
        totalView.setText(String.valueOf(info.getStockTotal()));
        // All three yields go through TextColorUtil.setPercentTextWithPlus with the same false
        // flag, so highest, average and lowest are formatted alike.
        TextColorUtil.setPercentTextWithPlus(highestView, info.getYieldHighest(), false);
        TextColorUtil.setPercentTextWithPlus(averageView, info.getYieldAvg(), false);
        TextColorUtil.setPercentTextWithPlus(lowestView, info.getYieldLowest(), false);
    }
}
