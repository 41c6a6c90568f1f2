/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Bars lying from the left edge: the x index runs down the y pixel axis, the value along x. */
public class HorizontalBarChartRenderer extends BarChartRenderer {

    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mValuePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarData barData = mChart.getBarData();
        float half = 0.5f - dataSet.getBarSpace() / 2f;
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            if (e == null || Float.isNaN(e.getVal())) continue;
            float x = e.getXIndex() * barData.getDataSetCount() + index + barData.getGroupSpace() * e.getXIndex() + barData.getGroupSpace() / 2f;
            float[] pts = {Math.min(e.getVal(), 0f), x - half, Math.max(e.getVal(), 0f), x + half};
            trans.pointValuesToPixel(pts);
            mRenderPaint.setColor(dataSet instanceof BarDataSet ? ((BarDataSet) dataSet).getBarColor(j) : dataSet.getColor(j));
            c.drawRect(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]), mRenderPaint);
        }
    }

    /** x: the value's end in pixels; y: the bar's centre. */
    @Override
    public float[] getTransformedValues(Transformer trans, IBarDataSet data, int dataSetIndex) {
        BarData barData = mChart.getBarData();
        float[] valuePoints = new float[data.getEntryCount() * 2];
        for (int j = 0; j < valuePoints.length; j += 2) {
            BarEntry e = data.getEntryForIndex(j / 2);
            int i = e.getXIndex();
            valuePoints[j] = (Float.isNaN(e.getVal()) ? 0f : e.getVal()) * mAnimator.getPhaseY();
            valuePoints[j + 1] = i * barData.getDataSetCount() + dataSetIndex + barData.getGroupSpace() * i + barData.getGroupSpace() / 2f;
        }
        trans.pointValuesToPixel(valuePoints);
        return valuePoints;
    }

    @Override
    public void drawValues(Canvas c) {
        if (!passesCheck()) return;
        for (int i = 0; i < mChart.getBarData().getDataSetCount(); i++) {
            IBarDataSet dataSet = mChart.getBarData().getDataSetByIndex(i);
            if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) continue;
            applyValueTextStyle(dataSet);
            float[] points = getTransformedValues(mChart.getTransformer(dataSet.getAxisDependency()), dataSet, i);
            for (int j = 0; j < points.length; j += 2) {
                BarEntry e = dataSet.getEntryForIndex(j / 2);
                if (Float.isNaN(e.getVal())) continue;
                // The value is always placed a fixed 5 pixels right of the bar end, whatever its
                // sign. The library offsets by 5 dp and moves values to the other side of the bar
                // for negative values or when value-above is off.
                drawValue(c, dataSet.getValueFormatter().getFormattedValue(e.getVal(), e, i, mViewPortHandler),
                        points[j] + 5f, points[j + 1] + mValuePaint.getTextSize() / 2.5f, dataSet.getValueTextColor(j / 2));
            }
        }
    }
}
