/*
 * Draws a horizontal bar chart in which each bar's length is the absolute amount, while the signed
 * amount travels along as entry data for coloring and labels. init installs
 * HorizontalBarValueRenderer for the value text, a custom x-axis renderer, and a touch listener
 * that maps a press onto a label's bounds and reports that label's index. setupStyle loads colors
 * and layout and is expected to run before setData, which rebuilds the whole data set on every
 * call. The unit is read each time a value is formatted.
 */
package com.jalrevo.moerfinance.chart.barchart.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.HorizontalBarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.chart.stockline.view.axis.HorizontalBarXAxisRenderer;
import com.jalrevo.moerfinance.core.preferencestock.LabelValue;
import com.jalrevo.moerfinance.core.preferencestock.StockValueFormatter;
import com.jalrevo.moerfinance.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarChart extends com.github.mikephil.charting.charts.HorizontalBarChart {

    /**
     * 是否进行金额格式化
     */
    private boolean formattedValue;

    /**
     * Read by the default formatter through getUnit() at format time, so a change shows on the
     * next draw without new data.
     */
    private String unit;

    /**
     * Caller-supplied formatter, used only when formattedValue is true; otherwise the data set
     * keeps its own default.
     */
    private ValueFormatter valueFormatter;

    /**
     * 为负的颜色
     */
    private int negativeColor;
    /**
     * 倒数第二根key颜色
     */
    private int penultimateColor;
    /**
     * 最后一根key颜色
     */
    private int lastColor;
    /**
     * 正常颜色
     */
    private int normalColor;
    /**
     * 数字颜色
     */
    private int valueTextColor;
    private float barSpacePercent;

    private LabelClickListener labelClickListener;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();

        mRenderer = new HorizontalBarValueRenderer(this, mAnimator, mViewPortHandler);
        setHighlighter(new HorizontalBarHighlighter(this));

        mXAxisRenderer = new HorizontalBarXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer, this);

        // A plain View listener runs ahead of the chart's own touch handling, so label presses are
        // still seen even though setupStyle turns chart touch off. Returning false lets the event
        // continue.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (mXAxisRenderer instanceof HorizontalBarXAxisRenderer) {
                        // Bounds are checked in order and the first label containing the press
                        // wins. Because the comparisons are strict, a press exactly on an edge
                        // matches none.
                        for (HorizontalBarXAxisRenderer.LabelBounds bounds : ((HorizontalBarXAxisRenderer) mXAxisRenderer).getLabelBounds()) {
                            if (isInsideLabel(bounds, event.getX(), event.getY())) {
                                Logger.log("Touch", "onTouch:  " + bounds.index);

                                if (labelClickListener != null) {
                                    labelClickListener.onLabelClick(bounds.index, v);
                                }

                                break;
                            }
                        }
                    }
                }

                return false;

            }

            private boolean isInsideLabel(HorizontalBarXAxisRenderer.LabelBounds labelBounds, float x, float y) {
                return x > labelBounds.left && x < labelBounds.right && y > labelBounds.top && y < labelBounds.bottom;
            }
        });
    }

    public void setupStyle() {
        this.negativeColor = getContext().getResources().getColor(R.color.color4);
        this.penultimateColor = getContext().getResources().getColor(R.color.color1);
        this.lastColor = getContext().getResources().getColor(R.color.color8);
        this.valueTextColor = getContext().getResources().getColor(R.color.color7);
        this.normalColor = getContext().getResources().getColor(R.color.horizontal_bar_normal);
        this.barSpacePercent = 55f;

        this.setTouchEnabled(false);
        // The extra right offset narrows the bar area and leaves a margin on the right.
        // HorizontalBarValueRenderer draws non-stacked values flush with the canvas's right edge.
        this.setExtraRightOffset(36f);
        this.setExtraLeftOffset(10f);

        this.setDrawBorders(false);
        this.setDrawBarShadow(false);
        this.setDrawValueAboveBar(true);
        this.setDescription("");
        this.setScaleEnabled(false);
        this.setPinchZoom(false);
        this.setDrawGridBackground(false);
        this.setOnLongClickListener(null);

        XAxis xl = this.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        xl.setTextColor(getContext().getResources().getColor(R.color.color9));
        xl.setTextSize(12f);

        xl.setYOffset(20);

        this.getLegend().setEnabled(false);

        //设置Y轴
        YAxis yAxisL = this.getAxisLeft();
        yAxisL.setDrawAxisLine(false);
        yAxisL.setDrawGridLines(false);
        yAxisL.setDrawLabels(false);

        YAxis yAxisR = this.getAxisRight();
        yAxisR.setDrawAxisLine(false);
        yAxisR.setDrawGridLines(false);
        yAxisR.setDrawLabels(false);

    }

    public void setData(List<LabelValue> values) {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        List<Integer> mBarColors=new ArrayList<>();
        String[] xVals = new String[values.size()];
        int size = values.size();

        for (int index = 0; index < size; index++) {

            float item = values.get(index).getAmount();

            yVals.add(new BarEntry(Math.abs(item), index, item));

            xVals[index] = values.get(index).getLabel();

            // Any negative amount gets negativeColor. Otherwise, with more than two items, the
            // last and second-to-last get their own colors and the rest get normalColor; with one
            // or two items every non-negative bar is normalColor. For [3, -1, 5, 2] the colors are
            // normal, negative, penultimate, last.
            if (item < 0) {
                mBarColors.add(negativeColor);
            } else if (size > 2) {
                if (index == size - 1) {
                    mBarColors.add(lastColor);
                } else if (index == size - 2) {
                    mBarColors.add(penultimateColor);
                } else {
                    mBarColors.add(normalColor);
                }
            }else{
                mBarColors.add(normalColor);
            }

        }

        // A new data set is built on every call, so styles, colors and formatter are applied
        // afresh each time.
        BarDataSet set1 = new BarDataSet(yVals, "DataSet 1");
        set1.setIsValShowInside(true);

        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setFlatPaintStyle(Paint.Style.FILL);
        set1.setValueTextColor(valueTextColor);

        // formattedValue is only consulted while the set is built, so it must be set before
        // setData.
        if (formattedValue) {
            set1.setValueFormatter((valueFormatter != null) ? valueFormatter : new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    try {
                        // Reads back the signed amount stored as entry data. If the cast fails,
                        // the value passed in, which is the absolute bar length, is formatted
                        // instead.
                        float data = (float) entry.getData();
                        return StockValueFormatter.formatAmount(data, getUnit(), true);
                    } catch (Exception e) {
                        return StockValueFormatter.formatAmount(value, getUnit(), true);
                    }
                }
            });
        }

        set1.setColors(mBarColors);


        set1.setValueTextSize(12f);
        set1.setBarSpacePercent(barSpacePercent);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        this.setData(data);

        this.invalidate();
    }


    public boolean isFormattedValue() {
        return formattedValue;
    }

    public void setIsFormattedValue(boolean isFormattedValue) {
        this.formattedValue = isFormattedValue;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Receives the index from the matching label bounds and the chart view that was pressed.
     */
    public interface LabelClickListener {

        void onLabelClick(int index, View v);
    }

    public void setLableItemClickListener(LabelClickListener listener) {
        this.labelClickListener = listener;
    }
}
