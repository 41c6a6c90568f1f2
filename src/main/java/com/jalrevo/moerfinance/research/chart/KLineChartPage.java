package com.jalrevo.moerfinance.research.chart;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.chart.stockline.view.kline.KLineChartViewGroup;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

/**
 * K线图界面
 */
public class KLineChartPage extends BaseViewGroup {
    private KLineCombinedChart chart;
    private int period;
    private boolean portrait = true;

    /**
     * The chart is not built here; it is only created in onInitView, once the layout's container
     * exists.
     */
    public KLineChartPage(Context context, int period,boolean portrait) {
        super(context);
        this.period = period;
        this.portrait = portrait;
    }

    public void setKLineListener(KLineChartViewGroup.DataListener kLineListener) {
    }

    /**
     * Throws NullPointerException if called before onInitView has created the chart. Auto-scaling
     * of min and max is switched on after the redraw request, so it applies from the next draw.
     */
    public void refreshChart() {
        chart.notifyDataSetChanged();
        chart.invalidate();
        chart.setAutoScaleMinMaxEnabled(true);
    }

    public KLineCombinedChart getChart() {
        return chart;
    }

    @Override
    public int getLayoutId() {
        return R.layout.k_line;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    @Override
    public void onInitView() {
        FrameLayout mainGraphicContainer = (FrameLayout)getRootView2().findViewById(R.id.combined_chart);
        // Uses the period and portrait values held at this moment. Calling setPortrait later does
        // not change a chart that already exists.
        chart = new KLineCombinedChart(getContext2(), period,portrait);
        mainGraphicContainer.addView(chart.getRootView());
        chart.initChart();
    }

    @Override
    public List<SizeProvider> getTasks() {
        return new ArrayList<> ();
    }

    @Override
    public void runTask(int position) {

    }

    @Override
    public void onDataLoaded(int position) {

    }

    public interface DataListener {
        void onDataChanged();
    }
}
