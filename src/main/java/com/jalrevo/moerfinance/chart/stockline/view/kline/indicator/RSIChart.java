/*
 * Draws three RSI lines over 6, 12 and 24 bars from the task's bar list. loadData walks the bars
 * in index order and calls updateMaEntries, which runs calcRsi for all three cycles on every bar.
 * calcRsi smooths gains and absolute changes against the previous averages kept per cycle in
 * avgGains and avgChanges, so the calls must happen once per bar per cycle, in ascending order.
 * Values are stored only after each cycle's warm-up. drawMarkers maps a highlighted x index back
 * into each shorter list to show the three values in their line colors.
 */
package com.jalrevo.moerfinance.chart.stockline.view.kline.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.SparseArray;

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
 * RSI相对强弱指标
 */
public class RSIChart extends StockIndicators {
    /**
     * 平均上涨幅度
     */
    private SparseArray<Float> avgGains = new SparseArray<Float>();
    /**
     * 平均变化值
     */
    private SparseArray<Float> avgChanges = new SparseArray<Float>();
    /**
     * RSI(6)数据集
     */
    private List<Entry> rsi6Entries;
    /**
     * RSI(12)数据集
     */
    private ArrayList<Entry> rsi12Entries;
    /**
     * RSI(24)数据集
     */
    private ArrayList<Entry> rsi24Entries;
    /**
     * RSI(6)柱状图数据集
     */
    private List<BarEntry> barEntries;


    /**
     * Bars for the current task; the RSI helpers read closes and opens from it by index.
     */
    private ArrayList<StockItem> stockDataList;

    public RSIChart(Context context, int taskId, boolean isScreenOrientationPortrait) {
        super(context, isScreenOrientationPortrait);
        setTaskId(taskId);
    }

    public RSIChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSIChart(Context context, AttributeSet attrs, int defStyle) {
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
        // Forces two left-axis labels, formatted with the plain DecimalFormat pattern and no
        // scaling, since RSI values stay between 0 and 100.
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

        // Fresh lists for each load. avgGains and avgChanges are not cleared, but the call for
        // index 0 overwrites them without reading them, so each load restarts the averages.
        rsi6Entries = new ArrayList<Entry>();
        rsi12Entries = new ArrayList<Entry>();
        rsi24Entries = new ArrayList<Entry>();
        barEntries = new ArrayList<BarEntry>();

        for (int i = 0; i < stockDataList.size(); i++) {
            if (stockDataList.get(i) == null) {
                continue;
            }
                // Must run for every bar in order, because each call advances the stored averages
                // for all three cycles.
                updateMaEntries(stockDataList, i);
        }

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        LineDataSet rsi6DataSet = createLineDataSet(rsi6Entries, 6);
        lineDataSets.add(rsi6DataSet);

        LineDataSet rsi12DataSet = createLineDataSet(rsi12Entries, 12);
        lineDataSets.add(rsi12DataSet);

        LineDataSet rsi24DataSet = createLineDataSet(rsi24Entries, 24);
        lineDataSets.add(rsi24DataSet);

        LineData lineData = new LineData(xVals, lineDataSets);

        // Transparent bar set carrying the RSI(6) value per index, with 50 during warm-up, so it
        // stays invisible on the chart.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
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
     * 更新RSI数据
     *
     * @param dataSet 数据集
     * @param index   当前条索引
     */
    private void updateMaEntries(ArrayList<StockItem> dataSet, int index) {
        // RSI(6) needs six bars (indices 0 to 5) before a value is stored. rsi6Entries position 0
        // therefore corresponds to index 5, and rsi6Entries.get(index - 5) is the entry just
        // added.
        if (index >= 5) {
            rsi6Entries.add(new Entry(calcRsi(dataSet, index, 6), index));

            BarEntry barEntry = new BarEntry(
                    rsi6Entries.get(index - 5).getVal(),
                    index);
            barEntries.add(barEntry);
        } else {
            // During warm-up the result is discarded, but the call still advances the stored
            // averages for cycle 6, which later bars build on. The bar set gets a placeholder of
            // 50.
            calcRsi(dataSet, index, 6);
            barEntries.add(new BarEntry(50, index));
        }

        // Same scheme for 12 and 24 bars: values are stored from index 11 and 23, and computed but
        // discarded before that.
        if (index >= 11) {

            rsi12Entries.add(new Entry(calcRsi(dataSet, index, 12), index));
        } else {
            calcRsi(dataSet, index, 12);
        }

        if (index >= 23) {
            rsi24Entries.add(new Entry(calcRsi(dataSet, index, 24), index));
        } else {
            calcRsi(dataSet, index, 24);
        }
    }

    /**
     * 计算当前条带来的涨幅.
     *
     * @param dataSet 数据集
     * @param index   计算第几条数据
     *
     * @return 当前条的涨幅
     */
    private float calcGain(ArrayList<StockItem> dataSet, int index) {
        StockItem item = dataSet.get(index);
        // The first bar has no previous close, so its own open-to-close move is used; later bars
        // use the move from the previous close. Falling moves count as 0.
        if (index == 0) {
            return Math.max(item.getClose() - item.getOpen(), 0);
        } else {
            return Math.max(item.getClose() - dataSet.get(index - 1).getClose(), 0);
        }
    }

    /**
     * 计算当前条带来的变化值.
     *
     * @param dataSet 数据集
     * @param index   计算第几条数据
     *
     * @return 当前条的变化值
     */
    private float calcAbsChange(ArrayList<StockItem> dataSet, int index) {
        StockItem item = dataSet.get(index);
        // Uses the same reference price as calcGain but keeps the absolute move; its smoothed
        // average is the RSI denominator.
        if (index == 0) {
            return Math.abs(item.getClose() - item.getOpen());
        } else {
            return Math.abs(item.getClose() - dataSet.get(index - 1).getClose());
        }
    }

    /**
     * 计算平均涨幅.
     *
     * @param dataSet 数据集
     * @param index   计算第几条数据的平均涨幅
     * @param cycle   循环次数
     *
     * @return 计算出来的平均涨幅
     */
    private float calcAvgGain(ArrayList<StockItem> dataSet, int index, int cycle) {
        // Smoothed average = (current gain + (cycle - 1) * previous average) / cycle, where the
        // previous average is the value stored for this cycle by the preceding bar's call. For
        // index 0 it is just gain / cycle.
        float avgGain = calcGain(dataSet, index);
        // 如果不是第一条，则需要在得到当前条涨幅的基础上加上之前的平均涨幅（乘以cycle - 1进行加权）
        if (index != 0) {
            // Reads the average stored for this cycle by an earlier call, so a call for this cycle
            // must already have run.
            avgGain += (cycle - 1) * avgGains.get(cycle);
        }
        avgGain = avgGain / cycle;
        // Overwrites this cycle's average so the next bar's call builds on it.
        avgGains.put(cycle, avgGain);

        return avgGain;
    }

    /**
     * 计算平均变化值.
     *
     * @param dataSet 数据集
     * @param index   计算第几条数据的平均变化值
     * @param cycle   循环次数
     *
     * @return 计算出来的平均变化值
     */
    private float calcAvgAbsChange(ArrayList<StockItem> dataSet, int index, int cycle) {
        // Mirrors calcAvgGain using avgChanges; for a cycle, the two averages must advance
        // together on the same bars.
        float avgChange = calcAbsChange(dataSet, index);
        // 如果不是第一条，则需要在得到当前条变化值的基础上加上之前的平均变化值（乘以cycle - 1进行加权）
        if (index != 0) {
            // As in calcAvgGain, this reads the average stored for this cycle by an earlier call
            // for the same cycle.
            avgChange += (cycle - 1) * avgChanges.get(cycle);
        }
        avgChange = avgChange / cycle;
        avgChanges.put(cycle, avgChange);

        return avgChange;
    }

    /**
     * 计算指定条指定循环次数的RSI值.
     *
     * @param dataSet 数据集
     * @param index   计算第几条数据
     * @param cycle   循环次数
     *
     * @return 计算得到的RSI值
     */
    private float calcRsi(ArrayList<StockItem> dataSet, int index, int cycle) {
        // Example for cycle 6: previous averages are gain 0.5 and change 1.0, and the close rises
        // by 1.2. Then avgGain = (1.2 + 5 * 0.5) / 6 ≈ 0.617, avgChange = (1.2 + 5 * 1.0) / 6 ≈
        // 1.033, and RSI ≈ 59.7. Each gain is at most its absolute change and both use the same
        // smoothing, so the result stays between 0 and 100.
        float avgGain = calcAvgGain(dataSet, index, cycle);
        float avgChange = calcAvgAbsChange(dataSet, index, cycle);
        // If prices have not moved, the average change is 0, and 0 is returned instead of dividing
        // by zero.
        return avgChange == 0 ? 0 : avgGain / avgChange * 100;
    }

    private LineDataSet createLineDataSet(List<Entry> values, int leftCycleCount) {
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setmDrawVolHorizontalHighlightIndicator(false);
        lineDataSet.setHighLightColor(getContext().getResources().getColor(
                R.color.highLight));
        // Cycle 6 is purple, 12 is dea, and any other cycle is dif; buildHighlightText uses the
        // same colors for the marker text.
        if (6 == leftCycleCount)
            lineDataSet.setColor(this.getResources().getColor(R.color.purple));
        else if (12 == leftCycleCount)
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
     * Each list starts where its cycle's warm-up ends, so the x index is shifted by offset - 1.
     * With offset 12, x index 11 reads position 0 and x index 20 reads position 9. Before index
     * offset - 1 an empty string is returned.
     */
    private String valueAt(int index, int offset, List<Entry> dataSet) {
        return index >= offset - 1 ? dataSet.get(index - offset + 1).getValToString() : "";
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if(mDrawMarkerViews && valuesToHighlight()){
            // One marker is drawn per highlight, all at the position given by getMarkerViewLeft.
            for(Highlight highlight : mIndicesToHighlight) {
                int xIndex= highlight.getXIndex();
                String m6 = ""+valueAt(xIndex, 6, rsi6Entries);
                String m12 = ""+valueAt(xIndex, 12, rsi12Entries);
                String m24 = ""+ valueAt(xIndex, 24, rsi24Entries);

                // Concatenates the three values into one text and colors each part with its line's
                // color.
                SpannableString spannableString = buildHighlightText(m6 + m12+ m24,m6,m12,m24);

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
     * Passes each value string with its line's color to StockUtils.highlightText, which applies it
     * to the same SpannableString.
     */
    private SpannableString buildHighlightText(String highlight, String rsi6, String rsi12, String rsi24) {
        SpannableString result = new SpannableString(highlight);
        StockUtils.highlightText(highlight, rsi6, getContext().getResources().getColor(R.color.purple), result);
        StockUtils.highlightText(highlight, rsi12, getContext().getResources().getColor(R.color.dea), result);
        StockUtils.highlightText(highlight, rsi24, getContext().getResources().getColor(R.color.dif), result);
        return result;
    }
}
