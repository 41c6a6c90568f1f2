/*
 * Hosts a LineChart in the layout's line_chart frame and picks a display unit from the data before
 * handing it over. setChartData() derives the unit from the mean value, sets it on the chart and
 * then sets the data, in that order, so the chart's marker receives the new unit.
 */
package com.jalrevo.moerfinance.chart.linechart;

import android.content.Context;
import android.widget.FrameLayout;

import com.github.mikephil.charting.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class LineChartView extends BaseViewGroup {

    private LineChart chart;

    private float unitScale;

    private String unitSuffix;

    public LineChartView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.line_chart_view;
    }

    @Override
    public void onInitView() {
        chart = new LineChart(getContext2());
        chart.configure();
        // The chart is placed in the line_chart frame of the inflated layout, not in the root
        // itself.
        FrameLayout layout = (FrameLayout) getRootView2().findViewById(R.id.line_chart);
        layout.addView(chart);
    }

    public void setChartData(List<LineChart.LinePoint> values){
        List<LineChart.LinePoint> newValues = normalizeData(values);
        chart.setData(newValues);
    }

    /**
     * Returns the same list unchanged and relies only on scaleValue() updating unitScale. For an
     * empty list the chart keeps its previous unit.
     */
    public List<LineChart.LinePoint> normalizeData(List<LineChart.LinePoint> list) {
        float sum = 0;
        for (LineChart.LinePoint point: list){
            sum += point.value;
        }
        if (list.size() > 0){
            float avg = sum / list.size();
            scaleValue(avg);
            chart.setUnit(unitScale);
        }
        return list;
    }

    /**
     * Picks unitScale from the magnitude of the value and returns the value in that unit. For
     * example, 250000 is above 10000, so the unit is 10000 and the result is 25.0. For 5e13, tmp =
     * 500000 is above 10000, so the unit is 1e9, which the chart formatters handle by dividing by
     * 1e8 and then by 1e4. The bounds are strict, so exactly 10000 keeps a unit of 1.
     */
    public float scaleValue(float data) {
        // The sign is captured before abs() and put back in front of the formatted digits.
        String sign = data < 0 ? "-" : "";
        data = Math.abs(data);
        String floatString = "";
        if (data > 1000000000) {
            float tmp = data / 100000000;
            if (tmp > 10000){
                // US symbols keep '.' as the decimal separator, so Float.valueOf can parse the
                // result.
                DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                floatString = df.format(tmp / 10000);
                setUnitSuffix("");
                unitScale = 1000000000;
            } else {
                DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                setUnitSuffix("");
                floatString = df.format(tmp);
                unitScale = 100000000;
            }

        } else if (data > 100000000) {
            DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            setUnitSuffix("");
            floatString = df.format(data / 100000000);
            unitScale = 100000000;
        } else if (data > 10000) {
            DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            setUnitSuffix("");
            floatString = df.format(data / 10000);
            unitScale = 10000;
        } else {
            DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            setUnitSuffix("");
            floatString = df.format(data);
            unitScale = 1;
        }
        return Float.valueOf(sign + floatString);
    }

    public String getUnitSuffix() {
        return unitSuffix;
    }

    public void setUnitSuffix(String unitSuffix) {
        this.unitSuffix = unitSuffix;
    }
}
