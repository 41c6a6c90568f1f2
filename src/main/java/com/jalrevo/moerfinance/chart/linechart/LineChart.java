/*
 * Draws a single line chart from a list of LinePoint values and shows a custom marker plus a point
 * bitmap on the highlighted value. configure() sets styling and an axis formatter, and setData()
 * builds the entries and keeps a copy of the points for marker lookup. drawMarkers() reads those
 * points by x index. A shared unit divides the axis labels and marker text. Call setUnit() before
 * setData(), because setData() copies the unit into the marker, while the axis formatter reads it
 * on every draw.
 */
package com.jalrevo.moerfinance.chart.linechart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends com.github.mikephil.charting.charts.LineChart {

    /**
     * Assigned in configure() and read in setData(); without configure() first, the line and
     * circles get color 0.
     */
    private int lineColor;

    /**
     * Divisor applied to displayed values. getUnit() turns 0 into 1.
     */
    private float unit = 1;
    
    private MarkerView markerView;

    /**
     * Parallel to the chart entries: element i belongs to x index i, which drawMarkers() relies
     * on.
     */
    private List<LinePoint> points = new ArrayList<>();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Created in init(), so the marker exists before configure() or setData() uses it.
        markerView = new MarkerView(getContext());
    }

    /**
     * 配置图表
     */
    public void configure() {
        lineColor = getContext().getResources().getColor(R.color.color1);
        int xAxisColor = getContext().getResources().getColor(R.color.color7);
        setExtraTopOffset(10f);
        setExtraRightOffset(30f);
        setDrawBorders(false);
        setScaleEnabled(false);
        setDescription("");
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(false);
        setTouchEnabled(true);
        setDrawMarkerViews(true);

        XAxis xAxis = getXAxis();
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setTextColor(xAxisColor);
        xAxis.setTextSize(9f);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setGridLineWidth(30f);
        xAxis.setYOffset(10f);

        YAxis leftAxis = getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(xAxisColor);
        leftAxis.setTextSize(9f);
        // Forces exactly 7 evenly spaced labels on the left axis.
        leftAxis.setLabelCount(7, true);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float data, YAxis yAxis) {
                // Reads the unit at format time, so a later setUnit() affects the labels on the
                // next redraw. For example, unit 10000 and data 25000 give "2.50". Unit 1e9
                // divides by 1e8 and then by 1e4, so 5e12 gives "5.00".
                float unit = LineChart.this.getUnit();
                if (unit == 1000000000){
                    unit = 10000;
                    data = data / 100000000;
                }
                data = data / unit;
                DecimalFormat df = new DecimalFormat("#0.00");
                return df.format(data); // 绘制的value
            }

        });
        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);
        // 隐藏图例(Legend)
        getLegend().setEnabled(false);
    }

    /**
     * 显示LineChart数据
     */
    public void setData(List<LinePoint> data) {
        ArrayList<Entry> yVals = new ArrayList<>();
        String[] xVals = new String[data.size()];
        // The first point seeds both extremes; later points widen them.
        float maxValue = 0f;
        float minValue = 0f;
        for (int i = 0; i < data.size(); i++) {
            LinePoint linePoint = data.get(i);
            if (i == 0) {
                maxValue = linePoint.value;
                minValue = linePoint.value;
            } else {
                if (linePoint.value > maxValue) {
                    maxValue = linePoint.value;
                }
                // The negated test means an equal value or NaN also replaces the minimum.
                if (!(linePoint.value > minValue)) {
                    minValue = linePoint.value;
                }
            }
            Entry entry = new Entry(linePoint.value, i);
            yVals.add(entry);
            xVals[i] = data.get(i).label;
        }
        LineDataSet lineSet = new LineDataSet(yVals, "Values");
        lineSet.setColor(lineColor);
        lineSet.setCircleColor(lineColor);
        lineSet.setDrawCircleHole(true);
        lineSet.setCircleRadius(4f);
        lineSet.setLineWidth(2f);
        lineSet.setCircleColorHole(lineColor);
        lineSet.setDrawValues(false);
        lineSet.setDrawFilled(false);
        lineSet.setDrawHorizontalHighlightIndicator(false);

        // Same scaling as the axis formatter, applied to point values.
        lineSet.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float data, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                float unit = LineChart.this.getUnit();
                if (unit == 1000000000) {
                    unit = 10000;
                    data = data / 100000000;
                }
                data = data / unit;
                DecimalFormat df = new DecimalFormat("#0.00");
                return df.format(data); // 绘制的value
            }
        });

        ArrayList<ILineDataSet> lineSets = new ArrayList<>();
        lineSets.add(lineSet);
        LineData lineData = new LineData(xVals, lineSets);
        setData(lineData);
        // Replaces the stored points with this list, so marker lookups match the new entries' x
        // indexes.
        this.points.clear();
        this.points.addAll(data);
        // The marker gets the unit as it is now; a later setUnit() reaches the marker only on the
        // next setData().
        markerView.setUnit(unit);
        invalidate();
    }

    /**
     * Negative input is scaled by the magnitude of its absolute value. Input from 0 up to but not
     * including 10 returns 0, and so does NaN.
     */
    private float roundDown(float minValue) {
        float returnVal = 0f;
        if (minValue < 0) {
            float unit = getMagnitude(Math.abs(minValue));
            int val = (int) (minValue / unit);
            returnVal = -(val - 1);
            returnVal = returnVal * unit;
        } else if (minValue >= 10) {
            float unit = getMagnitude(minValue);
            int val = (int) (minValue / unit);
            returnVal = val;
            returnVal = returnVal * unit;
        }
        return returnVal;
    }

    /**
     * Input from -10 up to but not including 0 returns 0, and so does NaN.
     */
    private float roundUp(float maxValue) {
        float returnVal = 0f;
        if (maxValue < -10){
            float unit = getMagnitude(Math.abs(maxValue));
            int val = (int)(maxValue / unit);
            returnVal = -(val + 1);
            returnVal = returnVal * unit;
        } else if (!(maxValue < 0)) {
            float unit = getMagnitude(maxValue);
            int val = (int) (maxValue / unit) + 1;
            returnVal = val;
            returnVal = returnVal * unit;
        }
        return returnVal;
    }

    /**
     * Recurses, dividing by 10 until the quotient is no longer positive, and multiplies by 10 at
     * each level. Zero or negative input returns 1.
     */
    private float getMagnitude(float maxValue) {
        float value = maxValue / 10;
        if (value > 0){
            return getMagnitude(value) * 10;
        } else {
            return 1;
        }
    }

    /**
     * Replaces the base marker drawing with this class's own MarkerView and a point bitmap.
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        // if drawing markers is disabled or nothing is highlighted
        if (!mDrawMarkerViews || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];

            int xIndex = highlight.getXIndex();
            int dataSetIndex = highlight.getDataSetIndex();

            // The highest x index that can be shown: the axis range, or the value count minus 1
            // when there is no axis.
            float deltaX = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0f : mData
                    .getXValCount()) - 1f;

            // Skips highlights beyond the data or not yet revealed by the X animation phase.
            if (xIndex <= deltaX && xIndex <= deltaX * mAnimator.getPhaseX()) {

                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                // Relies on points being parallel to the entries, as set in setData().
                LinePoint linePoint = points.get(highlight.getXIndex());

                // Drops highlights whose entry is missing or sits at a different x index.
                if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
                    continue;

                // get the marker's position
                float[] pos = getMarkerPosition(e, highlight);
                if (mViewPortHandler.isInBounds(pos[0], pos[1])) {
                    // Passes the raw value; refreshContent() then formats it with the marker's
                    // unit.
                    markerView.setValue(String.valueOf(linePoint.value));
                    markerView.refreshContent(e, highlight);
                    //                这里可以修改markerView的显示大小
                    markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    // Lays the marker out at its measured size, so getHeight() below returns a
                    // real value.
                    markerView.layout(0, 0, markerView.getMeasuredWidth(),
                            markerView.getMeasuredHeight());
                    Bitmap bitmap = markerView.getBitmap();
                    // If the marker would reach the top edge, it is drawn lower instead. For
                    // example, with pos[1] = 20 and height 50, 20 - 50 <= 0, so it is drawn at y =
                    // 50 + half the bitmap height.
                    if (pos[1] - markerView.getHeight() <= 0) {
                        markerView.draw(canvas, pos[0], markerView.getHeight() + bitmap.getHeight() / 2);
                    } else {
                        markerView.draw(canvas, pos[0], pos[1]);
                    }
                    // Centers the point bitmap on the highlighted value.
                    canvas.drawBitmap(markerView.getBitmap(), pos[0] - bitmap.getWidth() / 2,
                            pos[1] - bitmap.getHeight() / 2, new Paint());
                }
            }
        }
    }

    public float getUnit() {
        // Treating 0 as 1 keeps the formatters from dividing by zero.
        return unit == 0 ? 1 : unit;
    }

    public void setUnit(float unit) {
        this.unit = unit;
    }

    /**
     * One value with its x label; its position in the list becomes its x index.
     */
    public static class LinePoint {
        public float value;
        public String label;

        public LinePoint(float value, String label) {
            this.value = value;
            this.label = label;
        }
    }
}
