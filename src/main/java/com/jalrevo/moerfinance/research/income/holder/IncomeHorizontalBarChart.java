/*
 * Draws a horizontal bar chart of monthly stock yields and reports taps on its axis labels. init
 * swaps in a gradient bar renderer and an X axis renderer that records label rectangles. A touch
 * listener hit-tests ACTION_DOWN events against those rectangles and passes the label index to the
 * registered listener. Callers run setupChart first, then setData: setupChart sets the bar spacing
 * that setData uses. The formatter that setData applies must be set before setData is called.
 */
package com.jalrevo.moerfinance.research.income.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.HorizontalBarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.research.model.IncomeStatisticsInfo;
import com.jalrevo.research.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IncomeHorizontalBarChart extends HorizontalBarChart {

    public IncomeHorizontalBarChart(Context context) {
        super(context);
    }

    public IncomeHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IncomeHorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * init runs from the superclass constructors. The renderers are replaced after super.init() so
     * that they wrap the view port, animator and transformer the superclass created.
     */
    @Override
    protected void init() {
        super.init();
        mRenderer = new GradientBarRenderer(this, mAnimator, mViewPortHandler);
        HorizontalBarHighlighter mHorizontalHighlighter = new HorizontalBarHighlighter(this);
        this.setHighlighter(mHorizontalHighlighter);
        mXAxisRenderer = new LabelRectXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer, this);
        // A plain View touch listener runs before the chart's own touch handling. Label taps are
        // therefore still detected after setupChart turns chart touches off.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press is checked, so the label under the finger at touch-down wins,
                // whatever happens later in the gesture. The instanceof guard protects against the
                // X axis renderer being swapped.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mXAxisRenderer instanceof LabelRectXAxisRenderer) {
                    List<LabelRectXAxisRenderer.LabelRect> labelRects = ((LabelRectXAxisRenderer) mXAxisRenderer).getLabelRects();
                    for (LabelRectXAxisRenderer.LabelRect labelRect : labelRects) {
                        if (isTouchInside(labelRect, event.getX(), event.getY())) {
                            Logger.debug("Touch", "onTouch:  " + labelRect.index);
                            // The loop stops at the first hit that has a listener. Rectangles are
                            // tested in the order the renderer returns them, so where labels
                            // overlap, the earlier one gets the tap.
                            if (labelItemClickListener != null) {
                                labelItemClickListener.onItemClick(labelRect.index, v);
                                break;
                            }

                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the chart's own onTouchEvent
                // still receives it.
                return false;
            }

            private boolean isTouchInside(LabelRectXAxisRenderer.LabelRect labelRect, float x, float y) {
                return x > labelRect.left && x < labelRect.right && y > labelRect.top && y < labelRect.bottom;
            }
        });

    }

    private float barSpacing;
    private OnLabelItemClickListener labelItemClickListener;

    /**
     * Sets the spacing as dp converted to pixels and hides the legend, grid lines and both Y axes.
     * Only the bottom X axis labels stay, 13 sp in size and shifted 20 down.
     */
    public void setupChart() {
        barSpacing = DisplayConfig.dpToPx(14);
        setTouchEnabled(false);
        setExtraRightOffset(20);
        setDrawBorders(false);

        this.setDrawBarShadow(false);
        this.setDrawValueAboveBar(true);

        setBorderColor(Color.parseColor("#ffd2d2d2"));
        setBorderWidth(0.5f);

        setDescription("");

        setScaleEnabled(false);

        setPinchZoom(false);

        setDrawGridBackground(false);

        setOnLongClickListener(null);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getContext().getResources().getColor(R.color.color9));
        xAxis.setTextSize(13);
        xAxis.setYOffset(20);

        Legend l = getLegend();
        l.setEnabled(false);

        YAxis axisLeft = getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawLabels(false);

        YAxis axisRight = getAxisRight();
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawLabels(false);
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    }

    /**
     * Builds one data set from the ranking list, one bar per bean, in list order. Index i pairs
     * the bar with the stock name that becomes its X label, and that same index is what a label
     * tap reports.
     */
    public void setData(List<IncomeStatisticsInfo.MonthRankingBean> rankingBeans) {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();

        String[] mStocks = new String[rankingBeans.size()];
        for (int i = 0, n = rankingBeans.size(); i < n; i++) {
            String s = rankingBeans.get(i).getYieldRatio();
            float val = 0;
            // An empty or null yield string becomes a zero-length bar. A percent sign is stripped
            // before parsing, so "-12.5%" parses to -12.5. Text that is not a number makes
            // Float.parseFloat throw NumberFormatException.
            if (!TextViewUtils.isEmptyOrNull(s)) {
                val = Float.parseFloat(s.replace("%", ""));
            }
            // The bar length is the magnitude, so -12.5 draws as 12.5. The signed value travels in
            // the entry's data object.
            entries.add(new BarEntry(Math.abs(val), i, val));
            mStocks[i] = rankingBeans.get(i).getStockName();

        }

        BarDataSet set1 = new BarDataSet(entries, "DataSet 1");
        set1.setIsValShowInside(true);

        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setFlatPaintStyle(Paint.Style.FILL);


        // A formatter set through setValueFormatter is used only if it was set before this call.
        // Otherwise the value is rounded to a whole number with a percent sign appended, so 12.6
        // shows as "13%".
        set1.setValueFormatter(valueFormatter == null ? new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                DecimalFormat decimalFormat = new DecimalFormat("#0");
                return decimalFormat.format(value) + "%";
            }
        } : valueFormatter);

        set1.setColors(colors);
        set1.setValueTextSize(12);
        // barSpacing is 0 unless setupChart has already run.
        set1.setBarSpacePercent(barSpacing);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);


        // The stock names become the X-axis labels, indexed the same way as the entries.
        BarData data = new BarData(mStocks, dataSets);
        setData(data);
        invalidate();
    }

    private ValueFormatter valueFormatter;

    /**
     * Only read by setData, so it takes effect on the next setData call.
     */
    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private boolean enabled;

    /**
     * Can be set before or after setData, because the touch listener reads the field at tap time.
     */
    public void setLabelItemClickListener(OnLabelItemClickListener l) {
        this.labelItemClickListener = l;
    }

    public interface OnLabelItemClickListener {
        void onItemClick(int position, View view);
    }

}
