/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** The x labels of a horizontal bar chart stand at the left, one per bar, top to bottom. */
public class XAxisRendererHorizontalBarChart extends XAxisRenderer {
    protected BarChart mChart;

    public XAxisRendererHorizontalBarChart(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarChart chart) {
        super(viewPortHandler, xAxis, trans);
        mChart = chart;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
        // This stub always draws the labels right-aligned at the content's left edge, whatever the
        // x axis' position is set to. MPAndroidChart's renderer draws them at the right edge, the
        // left edge or both, depending on that position.
        drawLabels(c, mViewPortHandler.contentLeft() - mXAxis.getXOffset(), new PointF(1f, 0.5f));
    }

    @Override
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        float[] position = new float[] {0f, 0f};
        List<String> values = mXAxis.getValues();
        for (int i = 0; i < values.size(); i += Math.max(1, mXAxis.mAxisLabelModulus)) {
            position[1] = i;
            mTrans.pointValuesToPixel(position);
            if (mViewPortHandler.isInBoundsY(position[1])) {
                drawLabel(c, values.get(i), i, pos, position[1] + mXAxis.mLabelHeight / 2f, anchor, 0f);
            }
        }
    }
}
