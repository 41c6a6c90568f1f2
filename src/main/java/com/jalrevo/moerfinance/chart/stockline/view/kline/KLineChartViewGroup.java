/*
 * Holds one CombinedChart inside the group's layout. The chart is created in bindView with dataKey
 * as its period. refresh reloads the chart only when the manager marks that period's data as
 * changed, then redraws.
 */
package com.jalrevo.moerfinance.chart.stockline.view.kline;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.stockchart.ChartData;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * K线图：the K-line chart of one period (the chart manager's data under dataKey), which drags
 * sideways; refresh draws it again, rebuilt when new data was handed on.
 */
public class KLineChartViewGroup extends BaseViewGroup {

    /** Told when the chart's data changed. */
    public interface DataListener {
        void onDataChanged();
    }

    private final int dataKey;
    private final boolean portrait;
    private CombinedChart chart;

    public KLineChartViewGroup(Context context, int dataKey, boolean portrait) {
        super(context);
        this.dataKey = dataKey;
        this.portrait = portrait;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kline_chart_group;
    }

    /** The chart is made with the root, so it can be set up before the group is shown. */
    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // Because the chart is created here, getChart returns null until the root has been bound.
        chart = new CombinedChart(getContext2(), dataKey, portrait);
        chart.setDescription("");
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(false);
        ((FrameLayout) rootView.findViewById(R.id.kline_chart)).addView(chart);
    }

    public CombinedChart getChart() {
        return chart;
    }

    public void refresh() {
        ChartData data = StockLineManager.getInstance().getKlineData(dataKey);
        // The changed flag is cleared after loading, so later refreshes only redraw until new data
        // arrives.
        if (data.isChanged()) {
            chart.loadData();
            data.setChanged(false);
        }
        chart.invalidate();
    }
}
