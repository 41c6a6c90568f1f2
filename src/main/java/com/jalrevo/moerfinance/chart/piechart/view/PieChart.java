/*
 * Wraps the library pie chart as a ring chart with a white centre hole, no legend, no slice text,
 * and no rotation or tap highlighting. Callers run setupChart once and then pass values and
 * colours to a data setter. Each data setter rebuilds the whole data set, clears any highlight and
 * redraws.
 */
package com.jalrevo.moerfinance.chart.piechart.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图
 */
public class PieChart extends com.github.mikephil.charting.charts.PieChart {

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets display options only and does not invalidate, so options changed after data is set show
     * only on the next redraw.
     */
    public void setupChart() {
        setUsePercentValues(true);
        setDescription("");
        setDrawHoleEnabled(true);
        setHoleColor(Color.WHITE);
        setHoleRadius(50f * 1);
        setTransparentCircleColor(Color.WHITE);
        setTransparentCircleRadius(50f * 1);
        setDrawCenterText(true);
        setRotationEnabled(false);
        setHighlightPerTapEnabled(false);
        setDrawSliceText(false);
        Legend l = getLegend();
        l.setEnabled(false);//不显示底部说明
    }

    /**
     * Builds one PieEntry per value, all with the same label, and uses each value's text as its x
     * value, so 12.5f gives "12.5". A null list returns at once and keeps the data the chart
     * already had. The radius list goes straight to the data set, and setPieData passes null for
     * it.
     */
    public void setPieDataWithRadius(List<Float> value, ArrayList<Integer> colors, List<Float> radius, String name) {
        if (value == null) {
            return;
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        List<String> xVals = new ArrayList<String>();
        for (int i = 0; i < value.size(); i++) {
            yValues.add(new PieEntry(value.get(i), "ok"));
            xVals.add(String.valueOf(value.get(i)));
        }
        PieDataSet dataSet = new PieDataSet(yValues, name);
        dataSet.setColors(colors);
        dataSet.setRadiusOuter(radius);
        dataSet.setDrawValues(false);  //不显示百分比数值
        PieData data = new PieData(xVals, dataSet);
        // The percent formatter is set, but drawing of values is off on both the data set and the
        // data, so no numbers appear on the slices.
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        setData(data);
        // Drops any highlight left from the previous data before invalidate redraws the chart.
        highlightValues(null);
        invalidate();
    }

    public void setPieData(ArrayList<Float> value, ArrayList<Integer> colors, String name) {
        setPieDataWithRadius(value, colors, null, name);
    }

    /**
     * Takes the same path as setPieDataWithRadius, but each slice's label becomes its x value
     * instead of the number, and no outer radius is set. A null list returns without touching the
     * chart.
     */
    public void setPieEntries(ArrayList<PieSliceData> pieEntries, ArrayList<Integer> colors, String name) {
        if (pieEntries == null) {
            return;
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        List<String> xVals = new ArrayList<String>();
        for (int i = 0; i < pieEntries.size(); i++) {
            yValues.add(new PieEntry(pieEntries.get(i).getValue(), "ok"));
            xVals.add(String.valueOf(pieEntries.get(i).getLabel()));
        }
        PieDataSet pieDataSet = new PieDataSet(yValues, name);
        pieDataSet.setDrawValues(false);  //不显示百分比数值
        pieDataSet.setColors(colors);
        PieData data = new PieData(xVals, pieDataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        setData(data);
        highlightValues(null);
        invalidate();
    }
}
