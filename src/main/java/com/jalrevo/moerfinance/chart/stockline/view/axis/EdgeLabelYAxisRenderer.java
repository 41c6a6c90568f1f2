/*
 * Y-axis renderer that draws labels only in landscape, and then only the first and last ones. The
 * first is drawn on the content bottom and the last at its transformed position plus offset; in
 * portrait nothing is drawn. The orientation comes from the four-argument constructor or from
 * setIsScreenOrientationPortrait.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.stockdata.StockConstants;

/**
 * 那个Y轴上的点的label。 横屏情况下只显示最大值和最小值
 */
public class EdgeLabelYAxisRenderer extends YAxisRenderer {

    /**
     * Defaults to false, so with the three-argument constructor labels are drawn as for landscape
     * until the setter is called.
     */
    private boolean portrait;

    public EdgeLabelYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public EdgeLabelYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, boolean portrait) {
        this(viewPortHandler, yAxis, trans);
        CustomYAxis customYAxis = (CustomYAxis) yAxis;
        this.portrait = portrait;
    }

    @Override
    public void setIsScreenOrientationPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        if (!portrait) {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {

                String text = mYAxis.getFormattedLabel(i);

                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1)
                    return;

                float origin = positions[i * 2 + 1] + offset;
                // offset is raised to at least twice smallGap. The current entry's origin was
                // already computed, so the new value only affects the entries after it.
                if (offset < StockConstants.smallGap * 2) {
                    offset = StockConstants.smallGap * 2;
                }
                if (i == 0) {
                    origin = mViewPortHandler.contentBottom();
                } else if (i == mYAxis.mEntryCount - 1) {
                    offset = StockConstants.smallGap * 2;
                }
                if (i == 0 || i == mYAxis.mEntryCount - 1) {
                    c.drawText(text, fixedPosition, origin, mAxisLabelPaint);
                }

            }
        }
    }
}
