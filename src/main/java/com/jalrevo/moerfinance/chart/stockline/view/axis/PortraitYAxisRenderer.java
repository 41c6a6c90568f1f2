/*
 * Y-axis renderer that draws every label in landscape and none in portrait. Each label sits at its
 * entry's pixel y plus offset, except the bottom one, which is placed on the content bottom. The
 * portrait flag is set by the four-argument constructor or setIsScreenOrientationPortrait, and it
 * is false otherwise.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.stockdata.StockConstants;

public class PortraitYAxisRenderer extends YAxisRenderer {

    private boolean isPortrait;

    public PortraitYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public PortraitYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, boolean isPortrait) {
        this(viewPortHandler, yAxis, trans);
        this.isPortrait = isPortrait;
    }

    @Override
    public void setIsScreenOrientationPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        if (!isPortrait) {
            for (int i = 0; i <mYAxis.mEntryCount; i++) {

                String text =mYAxis.getFormattedLabel(i);

                // Disabling the top label stops the loop before the last entry.
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >=mYAxis.mEntryCount - 1)
                    break;

                float yLabelOffset = positions[i * 2 + 1] + offset;

                //偏移量至少为两倍间距
                if (offset < StockConstants.smallGap * 2) {
                    // The current label's y has already been computed, so a raised offset applies
                    // only to later labels.
                    offset = StockConstants.smallGap * 2;
                }

                if (i == 0) {
                    yLabelOffset = mViewPortHandler.contentBottom();
                } else if (i == mYAxis.mEntryCount - 1) {
                    offset = StockConstants.smallGap * 2;
                }

                // Unlike the grid renderer, every remaining label is drawn, not only the two ends.
                c.drawText(text, fixedPosition, yLabelOffset, mAxisLabelPaint);

            }
        }
    }
}
