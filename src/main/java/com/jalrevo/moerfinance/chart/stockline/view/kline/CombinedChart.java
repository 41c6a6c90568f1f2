/*
 * Draws a K-line chart for one period. loadData takes the period's data from StockLineManager,
 * hands the three moving-average lines to the library as line data, and fixes the left axis to the
 * candles' low-high range. onDraw paints the candles by hand on top of the library's drawing,
 * using that axis transform. items, supplied separately, are matched to candles by x index and add
 * a text mark above suspended or ex-rights days.
 */
package com.jalrevo.moerfinance.chart.stockline.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.jalrevo.moerfinance.core.stockchart.ChartData;
import com.jalrevo.moerfinance.core.stockchart.StockItem;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;

import java.util.ArrayList;
import java.util.List;

/**
 * K线主图：每个周期的蜡烛（收盘不低于开盘为红，否则为绿）和5日、10日、20日均线，取自行情管理器为它的
 * 周期算好的K线数据。A day marked on the handed items (suspended: its sub category, ex-rights:
 * its category) gets that text above its candle.
 */
public class CombinedChart extends KLineChart {

    /**
     * Each body spans x±0.35 in index units; for example, the candle at index 3 spans 2.65 to
     * 3.35.
     */
    private static final float BODY_HALF_WIDTH = 0.35f;

    /**
     * Indexed by candle x index; a candle at or beyond its end gets no mark.
     */
    private ArrayList<StockItem> items = new ArrayList<>();
    private List<CandleEntry> candles = new ArrayList<>();
    private final Paint candlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CombinedChart(Context context, int period, boolean portrait) {
        super(context, portrait);
        setTaskId(period);
        // About 10sp for the mark text.
        candlePaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
    }

    public void setStockKLineData(ArrayList<StockItem> items) {
        // Null becomes an empty list, so the size check in onDraw never sees null.
        this.items = items == null ? new ArrayList<StockItem>() : items;
    }

    public void moveToIndex(int index) {
        moveViewToX(index);
    }

    /**
     * Rebuilds the candles and average lines from the chart manager's K-line data.
     */
    public void loadData() {
        // The chart's task id is the period key for the manager's K-line data.
        ChartData data = StockLineManager.getInstance().getKlineData(getTaskId());
        candles = data.getCandleEntries();
        // With no candles this returns before setData, so any previously set data stays in place.
        if (candles.isEmpty()) {
            return;
        }
        // Example: lows of 9.8 and 10.1 with highs of 10.5 and 10.9 set the axis from 9.8 to 10.9,
        // so every wick fits.
        float low = Float.MAX_VALUE;
        float high = -Float.MAX_VALUE;
        for (CandleEntry candle : candles) {
            low = Math.min(low, candle.getLow());
            high = Math.max(high, candle.getHigh());
        }
        List<ILineDataSet> lines = new ArrayList<>();
        lines.add(averageLine(data.getMa5Entries(), R.color.purple));
        lines.add(averageLine(data.getMa10Entries(), R.color.dea));
        lines.add(averageLine(data.getMa20Entries(), R.color.dif));
        // Only the average lines go into CombinedData; candles are drawn in onDraw against the
        // axis range set here.
        CombinedData combinedData = new CombinedData(data.getXValues());
        combinedData.setData(new LineData(data.getXValues(), lines));
        getAxisLeft().setAxisMinValue(low);
        getAxisLeft().setAxisMaxValue(high);
        setData(combinedData);
        notifyDataSetChanged();
    }

    private LineDataSet averageLine(List<Entry> entries, int colorRes) {
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(getResources().getColor(colorRes));
        set.setLineWidth(1.0f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is overlaid until loadData has set data.
        if (getData() == null) {
            return;
        }
        int save = canvas.save();
        // Clipping stops candles that are scrolled or scaled out of view from painting over the
        // axes.
        canvas.clipRect(getViewPortHandler().getContentRect());
        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
        for (CandleEntry candle : candles) {
            int x = candle.getXIndex();
            // Pairs of x and value: body left and open, body right and close, then the wick top
            // (high) and bottom (low) on the centre line.
            float[] points = {x - BODY_HALF_WIDTH, candle.getOpen(), x + BODY_HALF_WIDTH, candle.getClose(),
                    x, candle.getHigh(), x, candle.getLow()};
            transformer.pointValuesToPixel(points);
            // A close equal to the open counts as rising.
            boolean rising = candle.getClose() >= candle.getOpen();
            candlePaint.setColor(getResources().getColor(rising ? R.color.increasing : R.color.decreasing));
            canvas.drawLine(points[4], points[5], points[6], points[7], candlePaint);
            // The extra pixel keeps a candle whose open equals its close visible as a thin body.
            canvas.drawRect(points[0], Math.min(points[1], points[3]), points[2], Math.max(points[1], points[3]) + 1, candlePaint);
            if (x < items.size()) {
                StockItem item = items.get(x);
                // Suspension takes priority: a day that is both suspended and ex-rights shows its
                // sub category.
                String mark = item.isSuspended() ? item.getSubCategory() : item.isExRights() ? item.getCategory() : null;
                if (mark != null) {
                    // The mark starts at the body's left edge, half a text height above the high's
                    // pixel.
                    canvas.drawText(mark, points[0], points[5] - candlePaint.getTextSize() / 2, candlePaint);
                }
            }
        }
        canvas.restoreToCount(save);
    }
}
