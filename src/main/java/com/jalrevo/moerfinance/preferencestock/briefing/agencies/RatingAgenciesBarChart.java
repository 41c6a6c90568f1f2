/*
 * Draws rating counts as a bar chart with five labelled categories and no touch, legend or
 * description. configureChart sets up the axes and stores the left axis, so it must be called
 * before setData, which reads that axis to set its maximum. setData turns a list of integers into
 * bar entries, pairing the value at position i with the label at position i. Each bar takes its
 * colour from the five resolved colours.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.agencies;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 机构评级柱状图
 *
 */
public class RatingAgenciesBarChart extends BarChart {

    /**
     * Category labels for the x axis. BarData pairs them with entries by index, so the value at
     * index i is drawn under labels[i].
     */
    private String[] labels = {"卖出", "减持", "中性", "增持", "买入"};
    /**
     * Resolved while fields are initialised, which runs after the BarChart constructor returns, so
     * getContext() already holds the context passed in. There is one colour per category.
     */
    private int[] barColors = {resolveColor(R.color.bar_chart_one), resolveColor(R.color.bar_chart_two),
            resolveColor(R.color.bar_chart_three), resolveColor(R.color.bar_chart_four),
            resolveColor(R.color.bar_chart_five)};
    /**
     * Small offset added to every value before plotting, so a count of zero still draws a visible
     * bar. setData can lower it but never raises it, so the smallest value reached stays for this
     * instance.
     */
    private float barWidth = 0.4f;
    /**
     * Assigned only in configureChart; setData uses it without a null check.
     */
    private YAxis leftAxis;


    public RatingAgenciesBarChart(Context context) {
        super(context);
    }

    public RatingAgenciesBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingAgenciesBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void configureChart() {
        // 绘制背景
        setDrawBarShadow(false);
        // 绘制在柱状图上方的数字
        setDrawValueAboveBar(true);
        // 绘制四边
        setDrawBorders(false);
        // 绘制表格背景
        setDrawGridBackground(false);

        // 禁止缩放和点击
        setTouchEnabled(false);

        // 不显示描述
        setDescription("");
        // 隐藏图例
        getLegend().setEnabled(false);

        // 设置X轴
        XAxis xAxis = getXAxis();
        // 绘制X轴标签
        xAxis.setDrawLabels(true);
        // 绘制X轴表格
        xAxis.setDrawGridLines(false);
        // 绘制X轴
        xAxis.setDrawAxisLine(true);
        // 设置X轴线宽
        xAxis.setAxisLineWidth(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.color13));
        xAxis.setTextColor(resolveColor(R.color.color9));
        xAxis.setTextSize(13f);

        // left axis
        leftAxis = getAxisLeft();
        // Bars start at zero so their heights stay proportional to the counts.
        leftAxis.setAxisMinValue(0f);
        // 绘制左Y轴表格
        leftAxis.setDrawGridLines(false);
        // 绘制左Y轴
        leftAxis.setDrawAxisLine(false);
        // 绘制左Y轴标签
        leftAxis.setDrawLabels(false);
        // 设置左Y轴上只显示最大最小值
        leftAxis.setShowOnlyMinMax(true);
        // 绘制的y轴数字单位格式
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                // Formats axis values with no decimals.
                DecimalFormat mFormat = new DecimalFormat("#0");
                return mFormat.format(v);
            }
        });

        YAxis rightAxis = getAxisRight();
        // 禁用右Y轴
        rightAxis.setEnabled(false);
    }

    /**
     * 为表格设置数据
     *
     * @param values 数据
     */
    public void setData(ArrayList<Integer> values) {

        // Null or empty input returns before touching the chart, leaving any earlier data on
        // screen. Collections.max below would throw on an empty list.
        if (values == null || values.isEmpty())
            return;

        float max = Collections.max(values);

        // 计算加在每个数值上的偏移量
        float chartWidth = max / 20f;
        // The offset is capped at a twentieth of the largest count. For example, max 4 gives 0.2,
        // so barWidth drops from 0.4 to 0.2, while max 10 gives 0.5 and 0.4 stays.
        barWidth = chartWidth < barWidth ? chartWidth : barWidth;

        // One unit of headroom above the tallest bar leaves room for the value drawn above it;
        // with max 4 the axis runs from 0 to 5.
        leftAxis.setAxisMaxValue(max + 1);

        // 创建表格控件需要的数据集合
        ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();

        // 设置数据
        for (int i = 0; i < values.size(); i++) {
            // The second argument is the x index that ties the entry to labels[i]. With value 3
            // and offset 0.2, the bar height is 3.2.
            barEntries.add(new BarEntry(values.get(i) + barWidth, i));
        }

        // 创建一个保存表格数据的集合
        BarDataSet stockData = createDataSet(barEntries);

        BarData barData = new BarData(labels, stockData);
        // Calls the inherited BarChart setData with the built BarData, not this overload.
        setData(barData);

        // 表格距离上下边界的距离
        setViewPortOffsets(0, DisplayConfig.dpToPx(20f), 0, DisplayConfig.dpToPx(38f));
    }


    /**
     * 创建数据集合
     *
     * @return 数据集合
     */
    private BarDataSet createDataSet(ArrayList<BarEntry> barEntries) {

        // 创建数据集合必须需要参数 BarEntry，在这里我们就是通过BarEntry来进行数据添加的
        BarDataSet barAndLineSet = new BarDataSet(barEntries, "");
        // 设置立柱间距占比
        barAndLineSet.setBarSpacePercent(40f);
        // 绘制柱上数字
        barAndLineSet.setDrawValues(true);
        barAndLineSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // The "#0" pattern prints no decimals, so the offset added in setData drops out of
                // the label. Because the offset is at most 0.4, the fraction rounds down: 3.2
                // prints as 3.
                DecimalFormat mFormat = new DecimalFormat("#0");
                return mFormat.format(v);
            }
        });
        // 设置颜色
        barAndLineSet.setColors(barColors);
        // 每一个表格里数字的颜色
        barAndLineSet.setValueTextColor(resolveColor(R.color.color7));
        // 表格上字的大小
        barAndLineSet.setValueTextSize(15f);

        return barAndLineSet;
    }

    /**
     * Looks up a colour resource id through the view's context.
     */
    private int resolveColor(int color) {
        return getContext().getResources().getColor(color);
    }

}
