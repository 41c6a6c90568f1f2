/*
 * Draws a pie chart of main-business amounts inside this view's root. onInitView creates the chart
 * and adds it there. setItems then copies the items and redraws, giving one slice per item sized
 * by its parsed amount, with colours cycling through a fixed palette.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.companyprofile;

import android.content.Context;

import com.github.mikephil.charting.components.Legend;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.piechart.view.PieChart;
import com.jalrevo.moerfinance.chart.piechart.view.PieSliceData;
import com.jalrevo.moerfinance.core.preferencestock.model.MainBusinessItem;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.util.ArrayList;

public class MainBusinessPieView extends BaseViewGroup {


    private PieChart pieChart;
    private ArrayList<MainBusinessItem> items = new ArrayList<>();


    public MainBusinessPieView(Context context) {
        super(context);
    }

    /**
     * A null list is ignored. The items are copied, so later changes to the caller's list do not
     * reach the chart.
     */
    public void setItems(ArrayList<MainBusinessItem> stocks) {
        if (stocks != null) {
            this.items.clear();
            this.items.addAll(stocks);
            refreshChart();
        }
    }

    @Override
    public void onInitView() {
        pieChart = new PieChart(getContext2());
        pieChart.setupChart();

        pieChart.setCenterText(getContext2().getResources().getString(R.string.briefing_company_main_products_wrap));
        Legend leg = pieChart.getLegend();
        leg.setEnabled(true);
        leg.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);

        getRootView2().addView(pieChart.getRootView());
    }


    public void refreshChart() {
        int count = items.size();
        // With no items, setPieEntries is not called and the chart is not updated.
        if (count > 0) {
            ArrayList<PieSliceData> entries = buildEntries();
            pieChart.setPieEntries(entries, buildColors(entries),"");
        }
    }

    private ArrayList<PieSliceData> buildEntries() {
        ArrayList<PieSliceData> entries = new ArrayList<>();
        for (MainBusinessItem item : items) {
            PieSliceData entry = new PieSliceData(parseValue(item.getAmount()), item.getName());
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Parses the value, returning 0 when it is not a number.
     */
    private float parseValue(String value) {
        // A null or non-numeric amount becomes a zero slice instead of an exception.
        float result = 0;
        try {
            result = value == null ? 0f : Float.valueOf(value);
        } catch (NumberFormatException ex) {
            return result;
        }
        return result;
    }

    /**
     * Slice i takes colors[i % 9], since buildColors repeats this array in order.
     */
    private final int[] colors = new int[]{
            R.color.per_chart_one,
            R.color.per_chart_three,
            R.color.per_chart_two,
            R.color.per_chart_four,
            R.color.per_chart_five,
            R.color.per_chart_six,
            R.color.per_chart_eight,
            R.color.per_chart_seven,
            R.color.per_chart_nine
    };

    /**
     * Repeats the nine-colour palette in chunks until every entry has a colour: 20 entries take 9,
     * 9 and 2 colours, 20 in all.
     */
    private ArrayList<Integer> buildColors(ArrayList<PieSliceData> entries) {
        ArrayList<Integer> colorRes = new ArrayList<>();
        int count = entries.size();
        while (count > 0) {
            colorRes.addAll(buildColorList(count));
            count = count - colors.length;
        }
        return colorRes;
    }

    private ArrayList<Integer> buildColorList(int count) {

        // Caps a chunk at the palette size, so a request for 11 yields 9 colours.
        count = count > colors.length ? colors.length : count;
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            colorList.add(getColor3(colors[i]));
        }
        return colorList;
    }

    private Integer getColor3(int res) {
        // Turns the colour resource id into the colour value the chart needs.
        return getRootView2().getResources().getColor(res);
    }

}
