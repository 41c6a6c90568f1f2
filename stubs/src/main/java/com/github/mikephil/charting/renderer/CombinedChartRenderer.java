/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Runs a bar and a line renderer in the chart's draw order. */
public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        // Only BAR and LINE orders get a renderer in this stub. The library also builds bubble,
        // candle and scatter renderers for their draw orders, which are silently skipped here.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            if (order == CombinedChart.DrawOrder.BAR) mRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
            else if (order == CombinedChart.DrawOrder.LINE) mRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
        }
        mChart = chart;
    }

    private final CombinedChart mChart;

    private boolean has(DataRenderer r) {
        if (r instanceof BarChartRenderer) return mChart.getBarData() != null;
        if (r instanceof LineChartRenderer) return mChart.getLineData() != null;
        return false;
    }

    @Override public void initBuffers() { for (DataRenderer r : mRenderers) if (has(r)) r.initBuffers(); }
    @Override public void drawData(Canvas c) { for (DataRenderer r : mRenderers) if (has(r)) r.drawData(c); }
    @Override public void drawValues(Canvas c) { for (DataRenderer r : mRenderers) if (has(r)) r.drawValues(c); }
    @Override public void drawExtras(Canvas c) { for (DataRenderer r : mRenderers) if (has(r)) r.drawExtras(c); }
    @Override public void drawHighlighted(Canvas c, Highlight[] indices) { for (DataRenderer r : mRenderers) if (has(r)) r.drawHighlighted(c, indices); }

    @Override
    public void calcXBounds(com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider chart, int xAxisModulus) {
        for (DataRenderer r : mRenderers) r.calcXBounds(chart, xAxisModulus);
    }
}
