/*
 * Plots Williams %R lines over 10-bar and 6-bar windows from the task's bar list. loadData slides
 * both windows over the bars and calls calcWilliamsR for each one. calcWilliamsR takes the highest
 * high, lowest low and last close in the window, so no state carries between bars. The 10-bar
 * values also go into a transparent bar set. drawMarkers maps a highlighted x index back into each
 * list, whose first entries sit at index 9 and 5, and shows both values in their line colors.
 */
package com.jalrevo.moerfinance.chart.stockline.view.kline.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.util.AttributeSet;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalrevo.moerfinance.chart.stockline.util.MarkerDrawUtil;
import com.jalrevo.moerfinance.chart.stockline.view.axis.CustomYAxis;
import com.jalrevo.moerfinance.chart.stockline.view.axis.EdgeLabelYAxisRenderer;
import com.jalrevo.moerfinance.core.stockchart.StockItem;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.stockchart.StockUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * WR威廉指标
 */
public class WRChart extends StockIndicators {
    /**
     * WR(10)数据集
     */
    private List<Entry> wr10Entries;
    /**
     * WR(6)数据集
     */
    private List<Entry> wr6Entries;

    /**
     * Bars for the current task, kept so drawEmptyMarker can check whether any bar is loaded.
     */
    private ArrayList<StockItem> stockDataList;

    public WRChart(Context context, int taskId, boolean isScreenOrientationPortrait) {
        super(context, isScreenOrientationPortrait);
        setTaskId(taskId);
    }

    public WRChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WRChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new CustomYAxis(YAxis.AxisDependency.LEFT);
        mAxisRendererLeft = new EdgeLabelYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer,getIsScreenOrientationPortrait());
    }

    @Override
    public void configureChart() {
        super.configureChart();
        getAxisLeft().setLabelCount(2, true);
        getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                DecimalFormat df = new DecimalFormat("");
                return df.format(value);
            }
        });
    }

    @Override
    public void loadData() {
        List<String> xVals = StockLineManager.getInstance().getKlineData(getTaskId()).getXValues();

        stockDataList = StockLineManager.getInstance().getPoints(getTaskId());

        wr10Entries = new ArrayList<Entry>();
        wr6Entries = new ArrayList<Entry>();
        List<BarEntry> wrBarEntries = new ArrayList<BarEntry>();

        // Starts at 5 because the first 6-bar window is indices 0 to 5; the 10-bar window first
        // fits at index 9.
        for (int i = 5; i < stockDataList.size(); i++) {
            if (stockDataList.get(i) == null) {
                continue;
            }
            if (i >= 9) {
                // Window i - 9 to i covers ten bars, and wr10Entries.get(i - 9) reads back the
                // entry just added.
                wr10Entries.add(new Entry(calcWilliamsR(stockDataList, i - 9, i), i));

                wrBarEntries.add(new BarEntry(
                        wr10Entries.get(i-9).getVal(),
                        i));
            }
            // Window i - 5 to i covers six bars, so wr6Entries position 0 is index 5.
            wr6Entries.add(new Entry(calcWilliamsR(stockDataList, i - 5, i), i));
        }

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        // rsi6DataSet holds the 10-bar values and rsi12DataSet the 6-bar values; the number passed
        // only picks the color.
        LineDataSet rsi6DataSet = createLineDataSet(wr10Entries,10);
        lineDataSets.add(rsi6DataSet);

        LineDataSet rsi12DataSet = createLineDataSet(wr6Entries,6);
        lineDataSets.add(rsi12DataSet);
        LineData lineData = new LineData(xVals, lineDataSets);


        // Transparent bar set with the 10-bar values from index 9 on, so it does not show on the
        // chart.
        BarDataSet barDataSet = new BarDataSet(wrBarEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setBarColor(getContext().getResources().getColor(R.color.TRANSPARENT));
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new BarData(xVals, barDataSet));
        combinedData.setData(lineData);
        combinedData.setHighlightEnabled(true);
        setData(combinedData);
        super.updateViewport(xVals);
    }

    /**
     * 计算指定条指定循环次数的威廉指标值.
     *
     * @param dataSet    数据集
     * @param startIndex 起始条
     * @param endIndex   结束条
     *
     * @return 计算得到的威廉指标值
     */
    private float calcWilliamsR(ArrayList<StockItem> dataSet, Integer startIndex, Integer endIndex) {
        // Both ends of the window are inclusive.
        float highestHigh = 0f, lowestLow = Float.MAX_VALUE;
        for (int i = startIndex; i <= endIndex; i++) {
            StockItem item = dataSet.get(i);
            // 计算期间内最高价
            highestHigh = Math.max(item.getHigh(), highestHigh);
            // 计算期间内最低价
            lowestLow = Math.min(item.getLow(), lowestLow);
        }

        // Example: highest high 12, lowest low 8 and last close 9 give (12 - 9) * 100 / (12 - 8) =
        // 75. A close at the high gives 0 and a close at the low gives 100. A flat window returns
        // 0 instead of dividing by zero.
        return highestHigh == lowestLow ? 0 : (highestHigh - dataSet.get(endIndex).getClose()) * 100f / (highestHigh - lowestLow);
    }

    private LineDataSet createLineDataSet(List<Entry> values,int leftCycleCount) {
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setmDrawVolHorizontalHighlightIndicator(false);
        lineDataSet.setHighLightColor(getContext().getResources().getColor(
                R.color.highLight));
        // The 10-bar line is dea and any other is dif, matching the colors in buildHighlightText.
        if (10 == leftCycleCount)
            lineDataSet.setColor(this.getResources().getColor(R.color.dea));
        else
            lineDataSet.setColor(this.getResources().getColor(R.color.dif));
        lineDataSet.setLineWidth(1.0f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        return lineDataSet;
    }

    private void drawEmptyMarker(Canvas canvas) {
        // Draws the marker with empty text whenever at least one bar is loaded.
        int index = stockDataList.size() - 1;
        if (index - 0 >= 0) {
            MarkerDrawUtil.drawMarker(canvas, mViewPortHandler, getMarkerViewLeft(), "");
        }
    }

    /**
     * With offset 10, x index 9 reads position 0 and x index 15 reads position 6; earlier indices
     * give an empty string.
     */
    private String valueAt(int index, int offset, List<Entry> dataSet) {
        return index >= offset - 1 ? dataSet.get(index - offset + 1).getValToString() : "";
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if(mDrawMarkerViews && valuesToHighlight()){
            for(Highlight highlight : this.mIndicesToHighlight) {
                int xIndex =  highlight.getXIndex();

                String mr10 = ""+valueAt(xIndex, 10, wr10Entries);
                String mr6 = ""+ valueAt(xIndex, 6, wr6Entries);

                // The 10-bar value comes first in the text, then the 6-bar value, each colored
                // like its line.
                SpannableString spannableString = buildHighlightText(mr10 + mr6,mr10,mr6);

                MarkerDrawUtil.drawMarker(canvas,
                        mViewPortHandler,
                        getMarkerViewLeft(), spannableString
                );
            }
        }else{
            drawEmptyMarker(canvas);
        }
    }


    /**
     * Passes each value string with its color to StockUtils.highlightText, which applies it to the
     * same SpannableString.
     */
    private SpannableString buildHighlightText(String highlight, String rsi10, String rsi6) {
        SpannableString result = new SpannableString(highlight);
        StockUtils.highlightText(highlight, rsi10, getContext().getResources().getColor(R.color.dea), result);
        StockUtils.highlightText(highlight, rsi6, getContext().getResources().getColor(R.color.dif), result);
        return result;
    }


}
