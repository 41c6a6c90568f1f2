/*
 * Draws a vertical bar chart from a list of LabelValue items, coloring each bar and its value text
 * by the sign of its amount. init swaps in a y axis whose range always includes zero and sets a
 * default one-decimal value formatter. setupStyle then loads the colors, offsets and axis styling.
 * It has to run before setData, because until then every color field holds the int default 0.
 * setData turns the items into entries, labels and colors, then either refreshes the first
 * existing data set or builds a new one.
 */
package com.jalrevo.moerfinance.chart.barchart.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.preferencestock.LabelValue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarChart extends com.github.mikephil.charting.charts.BarChart {

    /**
     * 条形的宽度（条形画布的宽度不可改变，该变量决定条形的占用空间）
     */
    private  float barSpacePercent;

    /**
     * 条形为负时候的色值
     */
    private   int decreasingColor;

    /**
     * 条形为正时候的色值
     */
    private   int increasingColor;
    /**
     * 条形为0时候的色值
     */
    private   int flatColor;

    /**
     * Attached to a data set only when setData builds a new one; replacing it later leaves an
     * existing set's formatter unchanged.
     */
    private ValueFormatter valueFormatter;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();

        // The replaced left axis needs a renderer of its own, since the one made in super.init()
        // was built around the previous axis object.
        mAxisLeft = new ZeroIncludingYAxis(YAxis.AxisDependency.LEFT);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft,
                mLeftAxisTransformer);

        valueFormatter=  new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Pattern #0.0 keeps one decimal and at least one integer digit: 12 becomes "12.0"
                // and 0.5 becomes "0.5".
                DecimalFormat format=new DecimalFormat("#0.0");
                return format.format(value);
            }
        };
    }

    public void setupStyle() {
        this.barSpacePercent=50f;
        this.decreasingColor=getContext().getResources().getColor(R.color.color4);
        this.increasingColor=getContext().getResources().getColor(R.color.color1);
        this.flatColor=getContext().getResources().getColor(R.color.color8);

        int lineColor = getContext().getResources().getColor(R.color.color13);
        this.setViewPortOffsets(DisplayConfig.dpToPx(15), DisplayConfig.dpToPx(20), DisplayConfig.dpToPx(15), DisplayConfig.dpToPx(20));

        this.setTouchEnabled(false);
        this.setDrawBarShadow(false);

        this.setDrawBorders(false);
        this.setScaleEnabled(false);
        this.setDrawGridBackground(false);

        // Values sit above each bar, and a zero amount still shows its value, so flat items are
        // labelled too.
        this.setDrawValueAboveBar(true);
        this.setDrawZeroValue(true);
        this.setDescription("");

        //设置X轴
        XAxis xAxis = this.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(getContext().getResources().getColor(R.color.color7));
        xAxis.setTextSize(11f);
        xAxis.setDrawLabels(true);
        xAxis.setYOffset(10f);



        //设置Y轴
        YAxis yAxisL = this.getAxisLeft();
        // Any fixed minimum is cleared so the range comes from the data through
        // ZeroIncludingYAxis. With the labels and lines hidden, the zero line set below is the
        // only visible part of this axis and marks the baseline between rising and falling bars.
        yAxisL.resetAxisMinValue();
        yAxisL.setDrawAxisLine(false);
        yAxisL.setDrawGridLines(false);
        yAxisL.setDrawLabels(false);
        yAxisL.setDrawZeroLine(true);
        yAxisL.setZeroLineColor(lineColor);
        yAxisL.setZeroLineWidth(0.7f);
        yAxisL.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        //右侧Y轴不绘制
        YAxis yAxisR = this.getAxisRight();
        yAxisR.setEnabled(false);

        this.getLegend().setEnabled(false);
    }

    public void setData(List<LabelValue> values) {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        String[] xVals = new String[values.size()];
        List<Integer> mBarColors=new ArrayList<>();
        for (int index = 0; index < values.size(); index++) {

            LabelValue item = values.get(index);

            // flag is stored as the entry's data: 1 for a positive amount, -1 for a negative one,
            // 0 for zero. The same three-way test picks the bar color below, so amounts [2.5, 0,
            // -1] yield flags 1, 0, -1 and colors increasing, flat, decreasing.
            int flag=0;
            if (item.getAmount() >0) {
                flag=1;
            } else if (item.getAmount() < 0) {
                flag=-1;
            }
            yVals.add(new BarEntry(item.getAmount(), index, flag));

            xVals[index] = item.getLabel();
            if (item.getAmount() >0) {
                mBarColors.add(increasingColor);
            } else if (item.getAmount() < 0) {
                mBarColors.add(decreasingColor);
            }else{
                mBarColors.add(flatColor);
            }
        }

        // When the chart already holds a data set, only its entries, x labels and colors are
        // replaced; the formatter, bar space and paint styles from the first build stay. Both
        // notify calls are needed so the cached ranges of the data and of the chart are
        // recomputed.
        if (getData() != null && ((BarData) getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) getData()).getDataSetByIndex(0);
            set1.setYVals(yVals);
            set1.setColors(mBarColors);
            set1.setValueTextColors(mBarColors);
            ((BarData) getData()).setXVals(Arrays.asList(xVals));
            ((BarData) getData()).notifyDataChanged();
            notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals, "Values");
            set1.setIsValShowInside(true);

            set1.setIncreasingPaintStyle(Paint.Style.FILL);
            set1.setDecreasingPaintStyle(Paint.Style.FILL);
            set1.setFlatPaintStyle(Paint.Style.FILL);
            set1.setIncreasingColor(increasingColor);
            set1.setDecreasingColor(decreasingColor);
            set1.setFlatColor(increasingColor);
            set1.setValueFormatter(valueFormatter);
            set1.setBarSpacePercent(barSpacePercent);

            // Both lists use mBarColors, so each value label is drawn in the color of its own bar.
            set1.setColors(mBarColors);
            set1.setValueTextColors(mBarColors);

            BarData data = new BarData(xVals, set1);
            data.setValueTextSize(11f);
            // Calls the library's setData(BarData) overload, not this method.
            this.setData(data);
            this.invalidate();

        }
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
