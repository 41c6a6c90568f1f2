/*
 * Draws one bar data set, built from a list of label/value entries, inside a combined chart.
 * init() installs a custom X-axis label renderer, configure() reads the colors and sets up the
 * axes, and setBarLineChartData() turns the entries into bars and redraws. configure() must run
 * before setBarLineChartData(), because the colors and bar spacing it stores are only read when
 * the data set is built; without it they stay 0.
 */
package com.jalrevo.moerfinance.chart.barchart.view.barlinechart;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.jalrevo.moerfinance.chart.stockline.view.axis.LabelOffsetXAxisRenderer;

import java.util.ArrayList;
import java.util.List;

public class BarLineChart extends CombinedChart {

    /**
     * Resource color read in configure(). It is used both as the per-bar color list and as the
     * data set's decreasing color.
     */
    private int decreaseColor;

    /**
     * Resource color read in configure(). It is used as the increasing and flat color of the data
     * set.
     */
    private int increaseColor;

    /**
     * Set to 60 in configure() and applied to the data set in setBarLineChartData().
     */
    private float barSpacePercent;

    public BarLineChart(Context context) {
        super(context);
    }

    public BarLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BarLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init(), so the view-port handler, X axis and left transformer it passes
        // are the ones the base class has just set up.
        mXAxisRenderer = new LabelOffsetXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    }

    /**
     * 配置图表
     */
    public void configure() {
        decreaseColor = getContext().getResources().getColor(R.color.color22);
        increaseColor = getContext().getResources().getColor(R.color.color1);
        int xAxisColor = getContext().getResources().getColor(R.color.color8);
        int zeroLineColor = getContext().getResources().getColor(R.color.color13);
        int greyColor = getContext().getResources().getColor(R.color.TRANSPARENT);
        barSpacePercent = 60f;

        // Bars are drawn first, so any line data would be painted over them.
        setDrawOrder(new DrawOrder[]{DrawOrder.BAR, DrawOrder.LINE});
        setTouchEnabled(false);
        setDrawBarShadow(false);
        setDrawBorders(false);
        setScaleEnabled(false);
        setDrawGridBackground(false);
        setDrawValueAboveBar(true);
        setDescription("");
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        //设置X轴文字颜色
        xAxis.setTextColor(getContext().getResources().getColor(R.color.color7));
        xAxis.setTextSize(9f);
        xAxis.setDrawLabels(true);
        // A skip count of 0 draws every x label, one under each bar.
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = getAxisLeft();
        // Clears any fixed minimum, so the left axis takes its lower bound from the data again.
        leftAxis.resetAxisMinValue();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setZeroLineColor(zeroLineColor);
        leftAxis.setZeroLineWidth(0.7f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(xAxisColor);
        leftAxis.setDrawLabels(true);
        getLegend().setEnabled(true);


        // The right axis stays laid out, but its line, grid and labels are all switched off.
        YAxis rightAxis = getAxisRight();
        rightAxis.resetAxisMinValue();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setZeroLineColor(zeroLineColor);
        rightAxis.setZeroLineWidth(0.7f);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setTextSize(12f);
        rightAxis.setTextColor(xAxisColor);
        rightAxis.setDrawLabels(false);
        // 隐藏图例(Legend)
        getLegend().setEnabled(false);
    }

    /**
     * 显示BarChart数据
     */
    public void setBarLineChartData(ArrayList<BarLineEntry> data) {
        // The labels, bar entries and colors are three parallel lists, all indexed by the entry's
        // position i, which also becomes its x index. An empty list yields an empty chart.
        List<String> xValuesList = new ArrayList<>();
        ArrayList<BarEntry> dailymeasurements = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        int sz = data.size();
        for (int i = 0; i < sz; i++) {
            BarLineEntry barLineEntry = data.get(i);
            xValuesList.add(barLineEntry.label);
            float value = barLineEntry.value;
            // Sign flag stored with the entry: 3.5 gives 1, -2 gives -1 and 0 gives 0.
            int valueFlag = value > 0 ? 1 : (value < 0 ? -1 : 0);
            BarEntry barEntry = new BarEntry(value, i, valueFlag);
            dailymeasurements.add(barEntry);
            // One color per entry, kept in step with the entries so that setColors lines up by
            // index.
            colorList.add(decreaseColor);
        }
        // X,Y轴的数据集
        BarDataSet dailySet = new BarDataSet(dailymeasurements, "Values");

        dailySet.setDrawValues(true);
        dailySet.setIncreasingPaintStyle(Paint.Style.FILL);
        dailySet.setDecreasingPaintStyle(Paint.Style.FILL);
        dailySet.setFlatPaintStyle(Paint.Style.FILL);
        dailySet.setIncreasingColor(increaseColor);
        dailySet.setDecreasingColor(decreaseColor);
        dailySet.setFlatColor(increaseColor);
        dailySet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Needs configure() to have run first; otherwise the spacing is 0.
        dailySet.setBarSpacePercent(barSpacePercent);
        dailySet.setColors(colorList);// 设置柱状颜色
        // 柱形数据集
        BarData barData = new BarData(xValuesList, dailySet);
        barData.setValueTextSize(11f);
        // The combined data shares the same x labels and holds only the bar data.
        CombinedData combinedData = new CombinedData(xValuesList);
        combinedData.setData(barData);
        //设置数据
        setData(combinedData);
        invalidate();
    }
}
