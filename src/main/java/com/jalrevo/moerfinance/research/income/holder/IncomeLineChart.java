/*
 * Draws two lines on a shared index axis, one for a ratio series and one for a price series, with
 * the ratio range shown as percent labels on the right Y axis. init installs custom axis types and
 * renderers. Callers then call setPointData, then setupChart. setupChart widens the stored min and
 * max values from both lists, styles the axes and calls refreshEntries, which builds both data
 * sets and the sparse X labels. setData(float) later changes only the last ratio entry and
 * rebuilds the LineData from the existing data sets.
 */
package com.jalrevo.moerfinance.research.income.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.jalrevo.moerfinance.chart.stockline.view.axis.CustomYAxis2;
import com.jalrevo.moerfinance.chart.stockline.view.axis.CustomYAxisRenderer;
import com.jalrevo.moerfinance.chart.stockline.view.axis.LabeledXAxis;
import com.jalrevo.moerfinance.research.model.PointDataBean;
import com.jalrevo.moerfinance.stockdata.StockConstants;
import com.jalrevo.research.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IncomeLineChart extends LineChart {
    /**
     * Used in three ways: labels appear only when there are more than 4 points, the right axis is
     * forced to 3 labels, and the label indices are offset by it.
     */
    private static final int LABEL_COUNT = 4;
    LabeledXAxis xAxis;
    CustomYAxis2 leftAxis;
    CustomYAxis2 rightAxis;

    private List<PointDataBean> ratioPoints;
    private List<PointDataBean> pricePoints;

    private LineDataSet ratioDataSet;
    private LineDataSet priceDataSet;

    public IncomeLineChart(Context context) {
        super(context);
    }

    public IncomeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IncomeLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The axes and renderers are replaced with custom types here. The getAxis overrides below cast
     * to these types, so they depend on this step.
     */
    @Override
    protected void init() {
        super.init();
        mXAxis = new LabeledXAxis();
        mAxisLeft = new CustomYAxis2(YAxis.AxisDependency.LEFT);
        mXAxisRenderer = new XAxisLabelRenderer(mViewPortHandler, (LabeledXAxis) mXAxis, mLeftAxisTransformer, this);
        mAxisRendererLeft = new CustomYAxisRenderer(mViewPortHandler, (CustomYAxis2) mAxisLeft, mLeftAxisTransformer);
        mAxisRight = new CustomYAxis2(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new StockYAxisRenderer(mViewPortHandler, (CustomYAxis2) mAxisRight, mRightAxisTransformer);
    }

    /**
     * setPointData must run first. Otherwise ratioPoints is null, the range is not widened, and
     * refreshEntries only sets the no-data text.
     */
    public void setupChart() {

        setScaleEnabled(false);
        //设置描绘chart的边框
        setDrawBorders(true);

        //设置边框宽度
        setBorderWidth(0.5f);
        //设置边框颜色
        setBorderColor(getResources().getColor(R.color.minute_grayLine));
        setDescription("");
        getLegend().setEnabled(false);


        setIsRestrainViewPort(false);

        // pricePoints is walked whenever ratioPoints is non-null, so both lists must be non-null
        // together. Because the min and max fields are never reset, a second setupChart call
        // widens the old range instead of replacing it.
        if (ratioPoints != null) {
            for (PointDataBean dataBean : ratioPoints) {
                updateRange(dataBean);
            }
            for (PointDataBean dataBean : pricePoints) {
                updateRange(dataBean);
            }
        }
        setRestrainViewPort(0, 1, 0, StockConstants.iconSize);

        xAxis = getXAxis();
        xAxis.setDrawLabels(true);//绘制文字
        xAxis.setDrawAxisLine(false);//不绘制轴线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);


        // The left axis is fully hidden. Both data sets are still plotted against it, while the
        // visible labels come from the right axis.
        leftAxis = getAxisLeft();
        //设置左边Y轴特殊显示有几个标签
        leftAxis.setLabelCount(0, true);
        //不需要绘制坐标信息了
        leftAxis.setDrawLabels(false);
        //不需要绘制网格了
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);


        mAxisRendererLeft.setIsScreenOrientationPortrait(false);
        mAxisRendererLeft.setMaxValueColor(getResources().getColor(R.color.color17));
        mAxisRendererLeft.setMinValueColor(getResources().getColor(R.color.color17));


        rightAxis = getAxisRight();
        // Forces exactly 3 evenly spaced labels between the right axis min and max that
        // refreshEntries sets.
        rightAxis.setLabelCount(LABEL_COUNT - 1, true);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

        mAxisRendererRight.setIsScreenOrientationPortrait(false);
        mAxisRendererRight.setMaxValueColor(getResources().getColor(R.color.color17));
        mAxisRendererRight.setMinValueColor(getResources().getColor(R.color.color17));
        mAxisRendererRight.setNormalColor(getResources().getColor(R.color.minute_zhoutv));
        // Formats as a percent of a fraction, so 0.256 shows as "26%".
        rightAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                DecimalFormat decimalFormat = new DecimalFormat("#0%");
                return decimalFormat.format(value);
            }
        });

        //X轴网格,网格坐标轴,网格坐标字体
        xAxis.setGridColor(getResources().getColor(R.color.minute_grayLine));
        xAxis.setAxisLineColor(getResources().getColor(R.color.y_line));
        xAxis.setTextColor(getResources().getColor(R.color.minute_zhoutv));
        //左Y轴网格,网格坐标轴,网格坐标字体
        leftAxis.setAxisLineColor(getResources().getColor(R.color.minute_grayLine));
        //右Y轴网格,网格坐标轴,网格坐标字体
        rightAxis.setAxisLineColor(getResources().getColor(R.color.minute_grayLine));
        rightAxis.setTextColor(getResources().getColor(R.color.minute_zhoutv));

        // Runs last because it reads rightAxis and xAxis, which are assigned above.
        refreshEntries();

    }

    /**
     * Folds one bean into the running extremes, parsing ratio and price each time. A value that is
     * not numeric throws NumberFormatException.
     */
    private void updateRange(PointDataBean dataBean) {
        minRatio = Math.min(minRatio, Float.parseFloat(dataBean.getRatio()));
        maxRatio = Math.max(maxRatio, Float.parseFloat(dataBean.getRatio()));
        minPrice = Math.min(minPrice, Float.parseFloat(dataBean.getPrice()));
        maxPrice = Math.max(maxPrice, Float.parseFloat(dataBean.getPrice()));
    }

    /**
     * Overwrites the value of the last ratio entry in place, then rebuilds the chart data. It
     * needs refreshEntries to have built a non-empty ratioEntries list first.
     */
    public void setData(float lastRatio) {
        ArrayList<Entry> ratioEntries = this.ratioEntries;
        Entry entry = ratioEntries.get(ratioEntries.size() - 1);
        entry.setVal(lastRatio);

        updateLineData();
        invalidate();
    }

    /**
     * These start at the extremes so that the first updateRange call replaces them. They persist
     * across setupChart calls.
     */
    float minRatio = Float.MAX_VALUE;
    float maxRatio = Float.MIN_VALUE;
    float minPrice = Float.MAX_VALUE;
    float maxPrice = Float.MIN_VALUE;

    /**
     * Only stores the references. Nothing is drawn until setupChart runs.
     */
    public void setPointData(List<PointDataBean> ratioPoints, List<PointDataBean> pricePoints) {

        this.ratioPoints = ratioPoints;
        this.pricePoints = pricePoints;

    }

    /**
     * With no ratio points, this sets the no-data text and returns without touching data already
     * on the chart. Otherwise it rebuilds both entry lists and data sets from scratch.
     */
    public void refreshEntries() {
        if (ratioPoints == null || ratioPoints.size() == 0) {
            setNoDataText("暂无数据");
            return;
        }
        // The right axis range comes from the ratio extremes that setupChart collected.
        rightAxis.setAxisMinValue(minRatio);
        rightAxis.setAxisMaxValue(maxRatio);
        ratioEntries = new ArrayList<>();
        for (int i = 0; i < ratioPoints.size(); i++) {
            PointDataBean dataBean = ratioPoints.get(i);
            // A null bean still takes up its index as a NaN entry, so the entries after it keep
            // their X positions. The price list below follows the same rule.
            if (dataBean == null) {
                ratioEntries.add(new Entry(Float.NaN, i));
            } else {
                ratioEntries.add(new Entry(Float.parseFloat(dataBean.getPrice()), i));
            }
        }

        priceEntries = new ArrayList<>();
        for (int i = 0; i < pricePoints.size(); i++) {
            PointDataBean dataBean = pricePoints.get(i);
            if (dataBean == null) {
                priceEntries.add(new Entry(Float.NaN, i));
            } else {
                priceEntries.add(new Entry(Float.parseFloat(dataBean.getPrice()), i));
            }
        }

        ratioDataSet = new LineDataSet(ratioEntries, "");
        ratioDataSet.setDrawValues(false);

        ratioDataSet.setCircleRadius(0);
        ratioDataSet.setCircleColor(Color.parseColor("#FFAD91"));
        ratioDataSet.setDrawCircleHole(false);

        ratioDataSet.setColor(Color.parseColor("#FFAD91"));

        ratioDataSet.setHighLightColor(getContext().getResources().getColor(R.color.highLight));

        ratioDataSet.setDrawFilled(true);

        priceDataSet = new LineDataSet(priceEntries, "");
        priceDataSet.setDrawValues(false);

        priceDataSet.setCircleRadius(0);
        priceDataSet.setCircleColor(Color.parseColor("#4BB1D2"));
        priceDataSet.setDrawCircleHole(false);

        priceDataSet.setColor(Color.parseColor("#4BB1D2"));

        priceDataSet.setHighLightColor(getContext().getResources().getColor(R.color.highLight));

        priceDataSet.setDrawFilled(true);

        // At API 18 and above, both fills use a gradient drawable at alpha 20 out of 255.
        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.income_red_fade);
            drawable.setAlpha(20);
            ratioDataSet.setFillDrawable(drawable);


            Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.income_blue_fade);
            drawable2.setAlpha(20);
            priceDataSet.setFillDrawable(drawable2);
        }

        // At API 18 and below the whole view draws in software. At exactly 18, this and the fill
        // drawables above both apply.
        if (Utils.getSDKInt() <= 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Both series use the left axis transformer, so they share one vertical scale.
        ratioDataSet.setDrawHorizontalHighlightIndicator(false);
        ratioDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        priceDataSet.setDrawHorizontalHighlightIndicator(false);
        priceDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Labels are always built from the ratio list.
        setShowLabels(buildLabels(ratioPoints));

        updateLineData();

        setLongClickable(false);
        // Any selection is cleared at once, so a tap never leaves a highlight drawn.
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                highlightValue(null);
            }

            @Override
            public void onNothingSelected() {
                highlightValue(null);
            }
        });

    }

    /**
     * Both data sets go into one LineData whose X-value strings are all null. The visible labels
     * come from the sparse map on the LabeledXAxis instead.
     */
    private void updateLineData() {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        dataSets.add(ratioDataSet);
        dataSets.add(priceDataSet);
        LineData data = new LineData(new String[ratioPoints.size()], dataSets);
        setData(data);
    }

    private void setShowLabels(SparseArray<String> labels) {
        xAxis.setLabels(labels);
    }

    private SparseArray<String> buildLabels(List<PointDataBean> points) {
        SparseArray<String> labels = new SparseArray<>();

        fillLabels(labels, points);

        return labels;
    }

    /**
     * Only fills labels when there are more than 4 points. For 10 points it puts the first time at
     * index 3, an empty label at index 5 and the last time at index 6.
     */
    private void fillLabels(SparseArray<String> labels, List<PointDataBean> points) {
        if (points.size() > LABEL_COUNT) {
            labels.put(LABEL_COUNT - 1, points.get(0).getTime());
            labels.put(points.size() / 2, "");
            labels.put(points.size() - LABEL_COUNT, points.get(points.size() - 1).getTime());
        }

    }

    /**
     * The casts succeed because init installed these axis types. They would throw
     * ClassCastException if the axes were replaced with other types.
     */
    @Override
    public CustomYAxis2 getAxisLeft() {
        return (CustomYAxis2) super.getAxisLeft();
    }

    @Override
    public LabeledXAxis getXAxis() {
        return (LabeledXAxis) super.getXAxis();
    }

    @Override
    public CustomYAxis2 getAxisRight() {
        return (CustomYAxis2) super.getAxisRight();
    }

    private ArrayList<Entry> ratioEntries;
    private ArrayList<Entry> priceEntries;
}
