/*
 * Draws one stock's per-minute volume bars on an MPAndroidChart BarChart. init swaps in a labeled
 * x axis, custom y axes with their renderers and a volume marker view; configureChart styles
 * borders, viewport and axes; setData loads points and series from StockLineManager and builds
 * bars coloured by price direction. The quotes list is shared by setData and drawMarkers, which
 * looks up the highlighted bar by x index, so setData must run before anything is highlighted.
 * While a highlight is shown, touch handling stops the parent from intercepting events.
 */
package com.jalrevo.moerfinance.chart.stockline.view.minutes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.jalrevo.moerfinance.chart.stockline.util.AxisValueFormatter;
import com.jalrevo.moerfinance.chart.stockline.util.MarkerDrawUtil;
import com.jalrevo.moerfinance.chart.stockline.view.VolumeMarkerView;
import com.jalrevo.moerfinance.chart.stockline.view.axis.CustomYAxis2;
import com.jalrevo.moerfinance.chart.stockline.view.axis.CustomYAxisRenderer;
import com.jalrevo.moerfinance.chart.stockline.view.axis.LabeledXAxis;
import com.jalrevo.moerfinance.chart.stockline.view.axis.LabeledXAxisRenderer;
import com.jalrevo.moerfinance.core.stockchart.ChartSeries;
import com.jalrevo.moerfinance.core.stockchart.LinePoint;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.stockchart.StockUtils;
import com.jalrevo.moerfinance.stockdata.StockConstants;

import java.util.ArrayList;

public class MinutesBarChart extends BarChart {
    private int stockType;
    private int market;
    private ArrayList<LinePoint> quotes;
    private VolumeMarkerView markerView;
    LabeledXAxis xAxisStyle;
    CustomYAxis2 leftAxisStyle;
    CustomYAxis2 rightAxisStyle;
    /**
     * Only the three-argument constructor changes this; it chooses the viewport restraints, the
     * left axis renderer's orientation and the marker branch.
     */
    private boolean portrait = true;
    BarDataSet dataSet;

    public MinutesBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MinutesBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * market is joined in front of the stock code to form the lookup key, so market 1 with code
     * "600000" gives "1600000".
     */
    public MinutesBarChart(Context context,int market,boolean portrait){
        super(context);
        this.market=market;
        this.portrait=portrait;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    @Override
    protected void init() {
        super.init();
        // Each replacement axis is created before its renderer, because every renderer is built
        // around the axis instance it is passed; reversing the order would bind a renderer to the
        // default axis that super.init created.
        mXAxis = new LabeledXAxis();

        mAxisLeft = new CustomYAxis2(YAxis.AxisDependency.LEFT);
        mAxisRendererLeft = new CustomYAxisRenderer(mViewPortHandler, (CustomYAxis2) mAxisLeft, mLeftAxisTransformer);

        mXAxisRenderer = new LabeledXAxisRenderer(mViewPortHandler,
                (LabeledXAxis) mXAxis, mLeftAxisTransformer, this);
        mAxisRight = new CustomYAxis2(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new CustomYAxisRenderer(mViewPortHandler, (CustomYAxis2) mAxisRight, mRightAxisTransformer);
        markerView = new VolumeMarkerView(getContext(), R.layout.vol_marker);
    }

    /**
     * Assigns leftAxisStyle and rightAxisStyle, which setData uses without checks, so this must be
     * called before setData.
     */
    public void configureChart() {
        setScaleEnabled(false);

        setDrawBorders(true);
        setBorderWidth(0.5f);
        setBorderColor(getResources().getColor(R.color.minute_grayLine));
        setDescription("");
        getLegend().setEnabled(false);
        setIsRestrainViewPort(false);
        // Portrait uses fixed restraints of 0, 1, 1, 0; landscape takes its first and third values
        // from StockUtils.getDefaultWidth() and StockConstants.buttonSize.
        if(portrait) {
            setRestrainViewPort(0, 1, 1, 0);
        }else {
            setRestrainViewPort(StockUtils.getDefaultWidth(), 1, StockConstants.buttonSize, 0);
        }
        xAxisStyle = getXAxis();
        xAxisStyle.setDrawLabels(false);
        xAxisStyle.setDrawGridLines(false);
        xAxisStyle.setDrawAxisLine(false);
        xAxisStyle.setGridColor(getResources().getColor(R.color.minute_grayLine));
        leftAxisStyle = getAxisLeft();
        // The left axis is pinned at 0 and setData sets its maximum, so with show-only-min-max
        // just those two labels appear.
        leftAxisStyle.setAxisMinValue(0);
        leftAxisStyle.setDrawGridLines(false);
        leftAxisStyle.setDrawAxisLine(false);
        leftAxisStyle.setShowOnlyMinMax(true);
        leftAxisStyle.setDrawLabels(true);
        leftAxisStyle.setTextColor(getResources().getColor(R.color.minute_zhoutv));
        mAxisRendererLeft.setIsScreenOrientationPortrait(portrait);

        rightAxisStyle = getAxisRight();
        rightAxisStyle.setDrawLabels(false);
        rightAxisStyle.setDrawGridLines(false);
        rightAxisStyle.setDrawAxisLine(false);
    }

    /**
     * Fails if configureChart has not run, or if either manager lookup returns null for the key.
     */
    public void setData(String stockCode) {
            StockLineManager manager = StockLineManager.getInstance();

            quotes = manager.getLinePoints(market+stockCode);
            ChartSeries data = manager.getChartData(market+stockCode);
            // Both axes use the series amount as their maximum, so the left and right transforms
            // scale the bars the same way.
            leftAxisStyle.setAxisMaxValue((float) data.getAmount());
        String suffix = StockUtils.getVolumeUnit(data.getAmount());
        // The unit is 10 raised to the digit count for the chosen suffix; a count of 4 would give
        // 10000, which is handed to the axis formatter.
        int unit = (int) Math.pow(10, StockUtils.getUnitDigits(suffix));
        leftAxisStyle.setValueFormatter(new AxisValueFormatter(unit));
            leftAxisStyle.setSuffix(suffix);
            rightAxisStyle.setAxisMaxValue((float) data.getAmount());
            ArrayList<BarEntry> yValues = new ArrayList<>();
            for (int i = 0; i < quotes.size(); i++) {
            LinePoint quote = quotes.get(i);
                // Null points still add a NaN entry at index i, which keeps each entry's x index
                // aligned with quotes and the time labels.
                if(quote ==null){
                    yValues.add(new BarEntry(Float.NaN,i));
                }else {
                // 1 rising, -1 falling, 0 flat compared with the previous point
                int type = 1;
                // The first point has no predecessor, so it keeps type 1 and is treated as rising.
                if(i > 0) {
                    type = compareValues(quotes.get(i-1).getPrice(), quote.getPrice());
                }
                    // The bar height is parsed from the change text, so a non-numeric text throws
                    // NumberFormatException; the type is attached as the entry's data object.
                    yValues.add(new BarEntry(Float.parseFloat(quote.getChangeText()), i, Integer.valueOf(type)));
                }
        }

        dataSet = new BarDataSet(yValues, "");
        dataSet.setBarSpacePercent(50);
        dataSet.setHighLightColor(getContext().getResources().getColor(R.color.highLight));
        dataSet.setHighLightAlpha(255);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setIncreasingColor(getContext().getResources().getColor(R.color.increasing));
        dataSet.setDecreasingColor(getContext().getResources().getColor(R.color.decreasing));
        dataSet.setFlatColor(getResources().getColor(R.color.flat));
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        dataSet.setFlatPaintStyle(Paint.Style.FILL);
        // Overwrites any value given through setStockType, so the label array always follows the
        // series count from the last setData.
        this.stockType = data.getCount();
        String[] timeLabels = StockUtils.createDataArray(market,stockType);

        BarData barData = new BarData(timeLabels, dataSet);
        this.setData(barData);
    }

    private void setShowLabels(SparseArray<String> labels) {
        xAxisStyle.setLabels(labels);
    }

    /**
     * Fixes the label modulus at 1 instead of the base class's spacing calculation, so no x labels
     * are skipped.
     */
    @Override
    protected void calcModulus() {
        mXAxis.mAxisLabelModulus = 1;
    }

    @Override
    public CustomYAxis2 getAxisLeft() {
        return (CustomYAxis2) super.getAxisLeft();
    }

    @Override
    public LabeledXAxis getXAxis() {
        return (LabeledXAxis) super.getXAxis();
    }

    @Override
    public CustomYAxis2 getAxisRight() {
        return (CustomYAxis2) super.getAxisRight();
    }

    /**
     * Replaces every current highlight with just this one and redraws, which then goes through
     * drawMarkers.
     */
    public void setHighlightValue(Highlight highlight) {
        mIndicesToHighlight = new Highlight[] { highlight };
        invalidate();

    }





    /**
     * Returns early when markers are off or nothing is highlighted; otherwise each highlight's x
     * index selects a point in quotes, whose change text is parsed and formatted as volume. Both
     * orientation branches pass the same formatted text.
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        if(!mDrawMarkerViews || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];
            Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            axisPaint.setColor(getResources().getColor(R.color.minute_zhoutv));
            axisPaint.setTextAlign(Paint.Align.LEFT);
            axisPaint.setTextSize(Utils.convertDpToPixel(10f));
            LinePoint quote = quotes.get(highlight.getXIndex());
            if(portrait) {
                MarkerDrawUtil.drawMarker(canvas, mViewPortHandler, markerView, StockUtils.formatVolume(Double.parseDouble(quote.getChangeText())));
            }else{
                MarkerDrawUtil.drawMarker(canvas, mViewPortHandler, markerView, "" + StockUtils.formatVolume(Double.parseDouble(quote.getChangeText())));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While a bar is highlighted the parent is told not to intercept, so the gesture stays
        // with this chart instead of being taken by a scrolling container; otherwise interception
        // is allowed again.
        if(valuesToHighlight()){
            getParent().requestDisallowInterceptTouchEvent(true);
        }else{
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Returns 1 when the price rose, -1 when it fell, 0 when equal, for example 10.0 then 10.5
     * gives 1; NaN in either argument fails both comparisons and yields 0.
     */
    private int compareValues(float preClose, float currentPrice) {

        if(preClose < currentPrice ) {
            return 1;
        } else if(preClose > currentPrice) {
            return -1;
        } else
        {
            return 0;
        }
    }
}
