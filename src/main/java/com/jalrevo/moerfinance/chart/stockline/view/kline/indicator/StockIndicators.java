/*
 * Abstract base shared by the indicator charts, built on KLineChart. Subclasses implement loadData
 * to fill the chart. The base supplies configureChart, which sets borders, hides the x axis, puts
 * labels only on the left axis, disables the legend and sets orientation-dependent view-port
 * limits. It also supplies updateViewport, which applies the initial zoom and scroll once, tracked
 * by firstLoad. setHighlightValue lets a caller set the highlighted bar and trigger a redraw.
 */
package com.jalrevo.moerfinance.chart.stockline.view.kline.indicator;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.chart.stockline.view.VolumeMarkerView;
import com.jalrevo.moerfinance.chart.stockline.view.kline.KLineChart;
import com.jalrevo.moerfinance.core.stockchart.StockUtils;

import java.util.List;

public abstract class StockIndicators extends KLineChart {

    /**
     * Created in init and handed to subclasses through getMarkerViewLeft for
     * MarkerDrawUtil.drawMarker.
     */
    private VolumeMarkerView markerView;

    /**
     * True until updateViewport first runs; later loads keep the current zoom and scroll.
     */
    private boolean firstLoad = true;

    public StockIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockIndicators(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StockIndicators(Context context,boolean isScreenOrientationPortrait){
        super(context, isScreenOrientationPortrait);
        // The left axis renderer is told the orientation after the superclass constructor has run.
        mAxisRendererLeft.setIsScreenOrientationPortrait(isScreenOrientationPortrait);
    }

    @Override
    protected void init() {
        super.init();
        markerView = new VolumeMarkerView(getContext(), R.layout.vol_marker);
    }

    /**
     * Replaces any current highlight with the given one, or clears it when no data is set.
     * invalidate then redraws the view, so drawMarkers runs with the new state.
     */
    public void setHighlightValue(Highlight highlight){
        if(mData == null) {
            this.mIndicesToHighlight = null;
        } else {
            this.mIndicesToHighlight = new Highlight[]{highlight};
        }
        invalidate();
    }

    public abstract void loadData();

    public void configureChart(){
        setDrawBorders(true);
        setBorderWidth(0.5f);
        setBorderColor(getResources().getColor(R.color.minute_grayLine));
        setDescription("");
        setDragEnabled(true);
        setScaleYEnabled(true);

        XAxis xAxis = getXAxis();
        // The x axis is disabled, so the other x-axis settings below do not show while it stays
        // off.
        xAxis.setEnabled(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(getResources().getColor(R.color.minute_zhoutv));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.minute_grayLine));

        setDragDecelerationEnabled(true);
        setIsRestrainViewPort(false);
        // Portrait and landscape pass different view-port restraints; landscape takes its first
        // value from StockUtils.getDefaultWidth().
        if(getIsScreenOrientationPortrait()) {
            setRestrainViewPort(0f, 1.f, 0f, 1.f);
        }else {
            setRestrainViewPort(StockUtils.getDefaultWidth(), 1.f, 1f, 1f);
        }


        setDragDecelerationFrictionCoef(0.2f);

        YAxis leftYAxis = getAxisLeft();
        leftYAxis.setDrawLabels(true);
        leftYAxis.setTextColor(getResources().getColor(R.color.minute_zhoutv));
        // No extra space above the highest value.
        leftYAxis.setSpaceTop(0);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        YAxis rightYAxis = getAxisRight();
        // Only the left axis shows labels, so all indicator lines depend on it.
        rightYAxis.setDrawLabels(false);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setDrawAxisLine(false);

        Legend l = getLegend();
        l.setEnabled(false);

        setDoubleTapToZoomEnabled(false);
    }

    /**
     * Runs only on the first load. It caps horizontal zoom using StockUtils.convertWidth of the
     * bar count and scales the touch matrix horizontally by StockUtils.scaleFactor. It then
     * scrolls to the last bar, index size - 1.
     */
    public void updateViewport(List<String> xVals){
        if (isFirst()){
            setIsFirst(false);

            ViewPortHandler mViewPortHandler = getViewPortHandler();

            mViewPortHandler.setMaximumScaleX(StockUtils.convertWidth(xVals.size()));

            Matrix touchMatrix =  mViewPortHandler.getMatrixTouch();
            touchMatrix.postScale(StockUtils.scaleFactor(xVals.size(),getIsScreenOrientationPortrait()), 1f);
            moveToX(xVals.size() - 1);
        }
    }

    public VolumeMarkerView getMarkerViewLeft() {
        return markerView;
    }

    public boolean isFirst() {
        return firstLoad;
    }

    public void setIsFirst(boolean first) {
        this.firstLoad = first;
    }

    /**
     * Thin wrapper around the chart's moveViewToX.
     */
    public void moveToX(int xIndex){
        moveViewToX(xIndex);
    }

}
