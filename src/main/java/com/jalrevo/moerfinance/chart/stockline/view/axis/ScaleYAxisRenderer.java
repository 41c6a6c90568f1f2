/*
 * Y-axis renderer that builds its label values from CustomYAxis2's calculated minimum and maximum
 * instead of the range the chart passes in, and runs the inherited move-change hook with the
 * canvas before drawing labels. In portrait, labels are drawn at an x that grows with text length
 * and are moved up 14 pixels, with the end labels pinned near the content bottom and the top. In
 * landscape, labels are drawn at the fixed x and each y is clamped to at least three tiny gaps,
 * with the ends pinned at different distances.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.stockdata.StockConstants;

public class ScaleYAxisRenderer extends YAxisRenderer {

    /**
     * Set only by the four-argument constructor, which requires the axis to be a CustomYAxis2;
     * computeAxisValues depends on it.
     */
    private CustomYAxis2 scaleAxis;
    private boolean isPortrait;

    public ScaleYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public ScaleYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, boolean isPortrait) {
        this(viewPortHandler, yAxis, trans);
        scaleAxis = (CustomYAxis2) yAxis;
        this.isPortrait = isPortrait;
    }

    @Override
    public void setIsScreenOrientationPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }


    @Override
    protected void computeAxisValues(float min, float max) {

        // The min and max arguments are ignored; if the axis calculated 10 to 20, the labels span
        // 10 to 20 whatever the chart supplied.
        setMax(scaleAxis.getCalculatedMax());
        setMin(scaleAxis.getCalculatedMin());

        super.computeAxisValues(scaleAxis.getCalculatedMin(), scaleAxis.getCalculatedMax());
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        if (getOnMoveChange() != null) {
            getOnMoveChange().onMoveChange(c);
        }

        //竖屏状态下，在左侧显示文字
        if (isPortrait) {

            for (int i = 0; i <mYAxis.mEntryCount; i++) {

                String text =mYAxis.getFormattedLabel(i);

                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >=mYAxis.mEntryCount - 1)
                    break;

                float yLabelOffset = positions[i * 2 + 1] + offset;

                yLabelOffset -= 14f;
                if (i == 0) {
                    // The bottom label's baseline is the content bottom minus dpToPx(17), plus
                    // half a pixel.
                    float heigh = (float) (mViewPortHandler.contentBottom() - (DisplayConfig.dpToPx(17f) - 0.5));
                    yLabelOffset = heigh;
                }
                if (i == mYAxis.mEntryCount - 1) {
                    // The top label is fixed at dpToPx(12) plus one pixel from the top, whatever
                    // its entry position.
                    yLabelOffset = DisplayConfig.dpToPx(12f) + 1;
                }

                float charWidth = 6f;
                // x scales with label length: a 5-character label is drawn at 6 times dpToPx(5).
                float x = Math.abs(charWidth) * DisplayConfig.dpToPx(text.length());

                c.drawText(text, x, yLabelOffset, mAxisLabelPaint);
            }

        } else {
            for (int i = 0; i <mYAxis.mEntryCount; i++) {

                String text =mYAxis.getFormattedLabel(i);
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >=mYAxis.mEntryCount - 1)
                    break;
                float yLabelOffset = positions[i * 2 + 1] + offset;
                // Labels that would sit higher than three tiny gaps are held at that y; the two
                // end labels are overridden below.
                if(yLabelOffset < StockConstants.tinyGap *3){
                    yLabelOffset = StockConstants.tinyGap * 3;
                }
                if (i == 0) {
                    // The landscape ends use their own margins: the bottom sits dpToPx(10) plus
                    // 0.95 above the content bottom, and the top at dpToPx(16) plus one.
                    float heigh = (float) (mViewPortHandler.contentBottom() - (DisplayConfig.dpToPx(10f) + 0.95));
                    yLabelOffset = heigh;
                }
                if (i == mYAxis.mEntryCount - 1) {
                    yLabelOffset = DisplayConfig.dpToPx(16f) + 1;
                }
                c.drawText(text, fixedPosition, yLabelOffset, mAxisLabelPaint);
            }
        }
    }

}
