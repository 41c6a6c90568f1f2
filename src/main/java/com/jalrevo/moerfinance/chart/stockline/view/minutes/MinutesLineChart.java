/*
 * Draws a one-day price chart from a list of minute points. `init` swaps in custom axis and
 * renderer types, `configureChart` styles them, and `setLinePoints` turns the points into line
 * data sets. The y range, base value, x labels and x slot count all come from the ChartSeries that
 * StockLineManager keeps under market plus stock code, not from the points passed in, so that
 * series must be stored before points are set. `setHighlightValue` moves the crosshair from
 * outside and reports its index to the SelectionCallback.
 */
package com.jalrevo.moerfinance.chart.stockline.view.minutes;

import android.content.Context;
import android.util.SparseArray;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalrevo.moerfinance.chart.stockline.view.axis.CustomYAxis2;
import com.jalrevo.moerfinance.chart.stockline.view.axis.CustomYAxisRenderer;
import com.jalrevo.moerfinance.chart.stockline.view.axis.LabeledXAxis;
import com.jalrevo.moerfinance.chart.stockline.view.axis.LabeledXAxisRenderer;
import com.jalrevo.moerfinance.chart.stockline.view.axis.SelectionCallback;
import com.jalrevo.moerfinance.core.stockchart.ChartSeries;
import com.jalrevo.moerfinance.core.stockchart.LinePoint;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.stockchart.StockUtils;
import com.jalrevo.moerfinance.stockdata.StockConstants;

import java.util.ArrayList;

/**
 * The time-share price chart above MinutesBarChart: the price and (unless turned off) average-price lines of the
 * points StockLineManager holds for the chart type and stock, the y axis spanning the series'
 * bounds around the previous close. A highlight tells its index to the selection callback.
 */
public class MinutesLineChart extends LineChart {
    /**
     * Joined with the stock code to form the StockLineManager key, and passed to StockUtils to
     * build the x values.
     */
    private int market;
    /**
     * Read only in configureChart, where it picks the restrain margins and the left renderer's
     * orientation, so it must be set before that call.
     */
    private boolean portrait = true;
    private String stockCode;
    private SelectionCallback selectionCallback;
    private boolean showAverage = true;

    public MinutesLineChart(Context context, int market, boolean portrait) {
        super(context);
        this.market = market;
        this.portrait = portrait;
    }

    /**
     * super.init() builds the library's default axes and transformers first, and they are replaced
     * here. Each renderer is built after the axis it is handed. The getter overrides below cast to
     * these types and rely on them being installed here.
     */
    @Override
    protected void init() {
        super.init();
        mXAxis = new LabeledXAxis();
        mAxisLeft = new CustomYAxis2(YAxis.AxisDependency.LEFT);
        mAxisRendererLeft = new CustomYAxisRenderer(mViewPortHandler, (CustomYAxis2) mAxisLeft, mLeftAxisTransformer);
        mAxisRight = new CustomYAxis2(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new CustomYAxisRenderer(mViewPortHandler, (CustomYAxis2) mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new LabeledXAxisRenderer(mViewPortHandler, (LabeledXAxis) mXAxis, mLeftAxisTransformer, this);
    }

    /**
     * Styling only; call once after construction and before data arrives. Only the left axis shows
     * labels, and only its min and max. The right axis keeps its labels off but still gets a
     * range, so both sides scale alike.
     */
    public void configureChart() {
        setScaleEnabled(false);
        setDrawBorders(true);
        setBorderWidth(0.5f);
        setBorderColor(getResources().getColor(R.color.minute_grayLine));
        setDescription("");
        getLegend().setEnabled(false);
        setIsRestrainViewPort(false);
        // Portrait and landscape pass different restrain margins; landscape takes its values from
        // StockUtils and StockConstants.
        if (portrait) {
            setRestrainViewPort(0, 1, 1, 0);
        } else {
            setRestrainViewPort(StockUtils.getDefaultWidth(), 1, StockConstants.buttonSize, 0);
        }
        LabeledXAxis xAxis = getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setGridColor(getResources().getColor(R.color.minute_grayLine));
        xAxis.setTextColor(getResources().getColor(R.color.minute_zhoutv));
        CustomYAxis2 left = getAxisLeft();
        left.setShowOnlyMinMax(true);
        left.setDrawGridLines(false);
        left.setDrawAxisLine(false);
        left.setTextColor(getResources().getColor(R.color.minute_zhoutv));
        // The renderer is a separate object from the axis styled above, so it is told the
        // orientation on its own.
        mAxisRendererLeft.setIsScreenOrientationPortrait(portrait);
        CustomYAxis2 right = getAxisRight();
        right.setDrawLabels(false);
        right.setDrawGridLines(false);
        right.setDrawAxisLine(false);
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setShowAverage(boolean showAverage) {
        this.showAverage = showAverage;
    }

    public void setHighlightValueChanges(SelectionCallback callback) {
        this.selectionCallback = callback;
    }

    /**
     * Draws the points; null points (minutes not traded yet) leave a gap.
     */
    public void setLinePoints(ArrayList<LinePoint> points, String stockCode) {
        this.stockCode = stockCode;
        // An int plus a String concatenates, so market 1 and code "600000" give the key "1600000".
        // The series is used without a null check, so it must already be stored under this key.
        ChartSeries series = StockLineManager.getInstance().getChartData(market + stockCode);
        getAxisLeft().setAxisMinValue(series.getLowerBound());
        getAxisLeft().setAxisMaxValue(series.getUpperBound());
        getAxisLeft().setBaseValue(series.getBase());
        // The right axis gets the same range so both axes match, but only the left axis gets the
        // base value.
        getAxisRight().setAxisMinValue(series.getLowerBound());
        getAxisRight().setAxisMaxValue(series.getUpperBound());
        ArrayList<Entry> prices = new ArrayList<>();
        ArrayList<Entry> averages = new ArrayList<>();
        // Entries keep their list position i as the x index, so [p0, null, p2] gives entries at x
        // 0 and 2 only. A null list gives two empty sets.
        for (int i = 0; points != null && i < points.size(); i++) {
            LinePoint point = points.get(i);
            if (point != null) {
                prices.add(new Entry(point.getPrice(), i));
                // The second line plots each point's ratio value.
                averages.add(new Entry(point.getRatio(), i));
            }
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(createDataSet(prices, getResources().getColor(R.color.dif)));
        // With this flag off the second set is left out, though its entries were still built.
        if (showAverage) {
            dataSets.add(createDataSet(averages, getResources().getColor(R.color.dea)));
        }
        // A missing label map becomes an empty one, so the x axis never receives null.
        SparseArray<String> labels = series.getLabelMap() == null ? new SparseArray<String>() : series.getLabelMap();
        getXAxis().setLabels(labels);
        // The slot count comes from the series, not from the points, so fewer points than the
        // count fill only the left part of the width.
        String[] xValues = StockUtils.createDataArray(market, series.getCount());
        setData(new LineData(xValues, dataSets));
    }

    /**
     * Both lines depend on the left axis, so they are scaled by the series bounds set above.
     * Circles and value labels are off, leaving a bare line with a highlight color.
     */
    private LineDataSet createDataSet(ArrayList<Entry> entries, int color) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(color);
        dataSet.setLineWidth(1.0f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(getResources().getColor(R.color.highLight));
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return dataSet;
    }

    /**
     * Writes the highlight array directly and redraws. A null highlight clears the crosshair
     * without telling the callback. A non-null one at slot 30 calls onIndexChanged(30).
     */
    public void setHighlightValue(Highlight highlight) {
        mIndicesToHighlight = highlight == null ? null : new Highlight[]{highlight};
        if (highlight != null && selectionCallback != null) {
            selectionCallback.onIndexChanged(highlight.getXIndex());
        }
        invalidate();
    }

    /**
     * These casts hold because init installed these types.
     */
    @Override
    public CustomYAxis2 getAxisLeft() {
        return (CustomYAxis2) super.getAxisLeft();
    }

    @Override
    public CustomYAxis2 getAxisRight() {
        return (CustomYAxis2) super.getAxisRight();
    }

    @Override
    public LabeledXAxis getXAxis() {
        return (LabeledXAxis) super.getXAxis();
    }
}
