/*
 * X-axis renderer that draws a label at each label-modulus step from mMinX to mMaxX and moves it
 * labelOffset pixels below the given position. A label is skipped when its pixel x falls outside
 * the view port or its index has no value. When clipping avoidance is on, the first label moves
 * right by half its width, and the last label moves left by half its width if it is wide and would
 * run past the chart width.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LabelOffsetXAxisRenderer extends XAxisRenderer {

    /**
     * Extra pixels added to each label's y; the default is 10, and setLabelOffset changes it.
     */
    private float labelOffset = 10;

    public LabelOffsetXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);

    }

    @Override
    protected void drawLabels(Canvas c, float pos, PointF anchor) {

        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();

        float[] position = new float[]{
                0f, 0f
        };

        for (int i = mMinX; i <= mMaxX; i += mXAxis.mAxisLabelModulus) {
            position[0] = i;
            mTrans.pointValuesToPixel(position);

            if (mViewPortHandler.isInBoundsX(position[0]) &&mXAxis.getValues().size() > i) {
                String label = mXAxis.getValues().get(i);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {

                    // avoid clipping of the last
                    if (i == mXAxis.getValues().size() - 1 && mXAxis.getValues().size() > 1) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);

                        // The last label is shifted only if it is wider than twice the right
                        // offset and would end past the chart width. For example, an 80 px label
                        // at x 700 on a 760 px chart with a 30 px right offset moves to 660.
                        if (width > mViewPortHandler.offsetRight() * 2
                                && position[0] + width > mViewPortHandler.getChartWidth() ) {
                            position[0] -= width / 2;
                        }

                        // avoid clipping of the first
                    } else if (i == 0) {

                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        // The first label is always moved right by half its width while clipping
                        // avoidance is on.
                        position[0] += width / 2;
                    }
                }


                // The label index is passed along with the pixel x; y is pos plus labelOffset.
                drawLabel(c, label, i, position[0], pos + labelOffset, anchor, labelRotationAngleDegrees);
            }
        }
    }

    public float getLabelOffset() {
        return labelOffset;
    }

    public void setLabelOffset(float labelOffset) {
        this.labelOffset = labelOffset;
    }



}
