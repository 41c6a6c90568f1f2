/*
 * Builds an on-balance-volume style chart from the task's bar list. loadData walks the bars in
 * index order and calls addObvEntry for each one. addObvEntry adds each bar's signed delta from
 * calcObvDelta to the running total in usedObv and stores the new total. Because that total is
 * shared state, the calls must run once per bar in ascending order. The values feed a visible line
 * set and a transparent bar set inside one CombinedData. drawMarkers reads obvEntries at the
 * highlighted x index to show the value, or draws an empty marker when nothing is highlighted.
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
 * OBV能量潮
 */
public class OBVChart extends StockIndicators {
    /**
     * OBV数据集
     */
    private List<Entry> obvEntries;
    /**
     * 当前已经算出的OBV的值
     */
    private float usedObv;


    /**
     * Bars for the current task, kept so calcObvDelta can compare each close with the previous one
     * and drawEmptyMarker can check whether any bar is loaded.
     */
    private ArrayList<StockItem> stockDataList;

    /**
     * The task id passed here selects which data StockLineManager returns in loadData.
     */
    public OBVChart(Context context, int taskId, boolean isScreenOrientationPortrait) {
        super(context, isScreenOrientationPortrait);
        setTaskId(taskId);
    }

    public OBVChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OBVChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the left axis and its renderer with the custom edge-label pair; the renderer
        // receives the orientation flag given at construction.
        mAxisLeft = new CustomYAxis(YAxis.AxisDependency.LEFT);
        mAxisRendererLeft = new EdgeLabelYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer,getIsScreenOrientationPortrait());
    }

    @Override
    public void configureChart() {
        super.configureChart();
        // Forces exactly two left-axis labels.
        getAxisLeft().setLabelCount(2, true);
        getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                DecimalFormat df = new DecimalFormat("");
                // Values above 10000 are divided by 10000 before formatting, so 25000 is formatted
                // as 2.5 while 8000 is formatted unchanged.
                return value > 10000 ? df.format(value/10000f)+"" : df.format(value);
            }
        });
    }

    @Override
    public void loadData() {
        List<String> xVals = StockLineManager.getInstance().getKlineData(getTaskId()).getXValues();
        stockDataList = StockLineManager.getInstance().getPoints(getTaskId());
        obvEntries = new ArrayList<Entry>();
        List<BarEntry> obvBarEntries = new ArrayList<BarEntry>();
        // Reset the running total so a reload starts accumulating from zero instead of continuing
        // from the previous load.
        usedObv = 0;
        for (int i = 0; i < stockDataList.size(); i++) {
            if (stockDataList.get(i) == null) {
                continue;
            }
            // Appends this bar's entry to obvEntries, and the next statement reads it back by the
            // same index.
            addObvEntry(i);
            // The bar set repeats each OBV value at the same x index; it is colored transparent
            // below, so only the line shows.
            obvBarEntries.add(new BarEntry(
                    obvEntries.get(i).getVal(),
                    i));
        }

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        // The 10 only selects the line color in createLineDataSet.
        LineDataSet obv10DataSet = createLineDataSet(obvEntries,10);
        lineDataSets.add(obv10DataSet);
        LineData lineData = new LineData(xVals, lineDataSets);


        BarDataSet barDataSet = new BarDataSet(obvBarEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setBarColor(getContext().getResources().getColor(R.color.TRANSPARENT));
        CombinedData combinedData = new CombinedData(xVals);
        // Bar data and line data share one CombinedData; with highlighting enabled, touches fill
        // mIndicesToHighlight, which drawMarkers reads.
        combinedData.setData(new BarData(xVals, barDataSet));
        combinedData.setData(lineData);
        combinedData.setHighlightEnabled(true);
        setData(combinedData);
        // Applies the initial zoom and scroll, which StockIndicators does only on the first load.
        super.updateViewport(xVals);
    }

    /**
     * The first bar is fixed at 0 and leaves usedObv untouched. Each later bar adds calcObvDelta
     * to the running total and stores the new total. Both branches return 0, so the result is
     * carried by the appended entry, not by the return value.
     */
    private float addObvEntry(int index){
        if (index == 0) {
            obvEntries.add(new Entry(0, index));
            return 0;
        } else {
            // 加上当前条的影响
            usedObv += calcObvDelta(index);

            // 取出最终的值放入数据集
            obvEntries.add(new Entry(usedObv, index));

            return 0;
        }
    }

    /**
     * 计算当前条带来的OBV影响.
     *
     * @param index 计算第几条数据
     *
     * @return OBV改变量
     */
    private float calcObvDelta(int index) {
        // The first bar has no previous close to compare against.
        if (index == 0) {
            return 0;
        }
        StockItem item = stockDataList.get(index);
        float delta = 0;
        // Example: previous close 10.0, current close 10.5 and a formatted value of "2500" give
        // +2500, which is returned as 25 after the division by 100. An unchanged close leaves
        // delta at 0.
        if (item.getClose() > stockDataList.get(index - 1).getClose()) {// 如果当前收盘价比上一天高
            delta = Float.parseFloat(item.getFormattedValue());
        } else if (item.getClose() < stockDataList.get(index - 1).getClose()) {// 如果当前收盘价比上一天低
            delta = -Float.parseFloat(item.getFormattedValue());
        }
        return delta/100;
    }

    private LineDataSet createLineDataSet(List<Entry> values,int leftCycleCount) {
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setmDrawVolHorizontalHighlightIndicator(false);
        lineDataSet.setHighLightColor(getContext().getResources().getColor(
                R.color.highLight));
        if (10 == leftCycleCount)
            lineDataSet.setColor(this.getResources().getColor(R.color.dif));
        else
            lineDataSet.setColor(this.getResources().getColor(R.color.color32));
        lineDataSet.setLineWidth(1.0f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        return lineDataSet;
    }

    private void drawEmptyMarker(Canvas canvas) {
        // Draws the marker with empty text whenever at least one bar is loaded, so the marker area
        // still appears without a highlight.
        int index = stockDataList.size() - 1;
        if (index - 0 >= 0) {
            MarkerDrawUtil.drawMarker(canvas, mViewPortHandler, getMarkerViewLeft(), "");
        }
    }

    /**
     * Reads the entry at the position equal to the x index, because obvEntries holds one entry per
     * bar starting at index 0.
     */
    private String valueAt(int index, List<Entry> dataSet) {
        return dataSet.get(index).getValToString();
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if(mDrawMarkerViews && valuesToHighlight()){
            int l = this.mIndicesToHighlight.length;

            for(int i = 0; i < l; ++i) {
                String obv10 = ""+valueAt(this.mIndicesToHighlight[i].getXIndex(), obvEntries);

                // The whole text is the OBV value, so all of it gets the dif color.
                SpannableString spannableString = buildHighlightText(obv10,obv10);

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
     * Wraps the text and hands it to StockUtils.highlightText with the dif color, the same color
     * as the OBV line.
     */
    private SpannableString buildHighlightText(String highlight, String obv10) {
        SpannableString result = new SpannableString(highlight);
        StockUtils.highlightText(highlight, obv10, getContext().getResources().getColor(R.color.dif), result);
        return result;
    }

}
