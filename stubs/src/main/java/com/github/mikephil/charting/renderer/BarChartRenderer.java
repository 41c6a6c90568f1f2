/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws each data set's bars as rectangles, their values above (or inside) them, and the highlighted bar. */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected BarBuffer[] mBarBuffers;
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint = new Paint();
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
        BarData barData = mChart.getBarData();
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            mBarBuffers[i] = new BarBuffer(set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getGroupSpace(), barData.getDataSetCount(), set.isStacked());
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (mBarBuffers == null || mBarBuffers.length != barData.getDataSetCount()) initBuffers();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set, i);
        }
    }

    /**
     * Only plain filled bars are drawn here. The library's renderer also draws bar shadows and
     * borders when they are enabled, and colours each segment of a stacked bar on its own.
     */
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setBarSpace(dataSet.getBarSpace());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) continue;
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break;
            int entry = j / 4;
            if (dataSet instanceof BarDataSet) {
                mRenderPaint.setColor(((BarDataSet) dataSet).getBarColor(entry));
            } else {
                mRenderPaint.setColor(dataSet.getColor(entry));
            }
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
        }
    }

    /** Where each entry's value is drawn: x centre and y top (or bottom for negative values), in pixels. */
    public float[] getTransformedValues(Transformer trans, IBarDataSet data, int dataSetIndex) {
        BarData barData = mChart.getBarData();
        int count = data.getEntryCount();
        float[] valuePoints = new float[count * 2];
        int setCount = barData.getDataSetCount();
        float space = barData.getGroupSpace();
        for (int j = 0; j < valuePoints.length; j += 2) {
            BarEntry e = data.getEntryForIndex(j / 2);
            int i = e.getXIndex();
            valuePoints[j] = i + i * (setCount - 1) + dataSetIndex + space * i + space / 2f;
            valuePoints[j + 1] = (Float.isNaN(e.getVal()) ? 0f : e.getVal()) * mAnimator.getPhaseY();
        }
        trans.pointValuesToPixel(valuePoints);
        return valuePoints;
    }

    protected boolean passesCheck() {
        BarData barData = mChart.getBarData();
        return barData != null && barData.getYValCount() < mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX();
    }

    @Override
    public void drawValues(Canvas c) {
        if (!passesCheck()) return;
        List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();
        float offset = Utils.convertDpToPixel(4.5f);
        boolean above = mChart.isDrawValueAboveBarEnabled();
        for (int i = 0; i < dataSets.size(); i++) {
            IBarDataSet dataSet = dataSets.get(i);
            if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) continue;
            applyValueTextStyle(dataSet);
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            ValueFormatter formatter = dataSet.getValueFormatter();
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            float[] points = getTransformedValues(trans, dataSet, i);
            for (int j = 0; j < points.length * mAnimator.getPhaseX(); j += 2) {
                if (!mViewPortHandler.isInBoundsRight(points[j])) break;
                if (!mViewPortHandler.isInBoundsLeft(points[j])) continue;
                BarEntry e = dataSet.getEntryForIndex(j / 2);
                float val = e.getVal();
                if (Float.isNaN(val)) continue;
                // Unlike the library, these offsets are not flipped for an inverted axis. Stacked
                // entries also get a single value here, not one value per stack segment.
                float y = val >= 0 ? (above ? points[j + 1] - offset : points[j + 1] + textHeight + offset)
                        : (above ? points[j + 1] + textHeight + offset : points[j + 1] - offset);
                drawValue(c, formatter.getFormattedValue(val, e, i, mViewPortHandler), points[j], y, dataSet.getValueTextColor(j / 2));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight h : indices) {
            IBarDataSet set = barData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            float x = h.getXIndex() * barData.getDataSetCount() + h.getDataSetIndex() + barData.getGroupSpace() * h.getXIndex() + barData.getGroupSpace() / 2f;
            float barSpaceHalf = set.getBarSpace() / 2f;
            mBarRect.set(x - 0.5f + barSpaceHalf, Math.max(e.getVal(), 0f), x + 0.5f - barSpaceHalf, Math.min(e.getVal(), 0f));
            trans.rectValueToPixel(mBarRect);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }
}
