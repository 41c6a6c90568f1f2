/*
 * Draws the labels of a CustomYAxis2 in one of four layouts, chosen by two things: whether the
 * axis has a suffix with min/max-only mode on, and the renderer's portrait flag. With a suffix,
 * portrait draws only the second label with the suffix near the top right of the content, while
 * landscape draws the suffix at the bottom and the second label at the top. Without a suffix,
 * portrait draws the last and first labels at x positions scaled from fixedPosition. Landscape
 * draws every label at its own position, kept inside the content area.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.stockdata.StockConstants;

public class CustomYAxisRenderer extends YAxisRenderer {

    /**
     * Same object the superclass holds, typed as CustomYAxis2 so the suffix accessors can be
     * reached without a cast.
     */
    protected CustomYAxis2 axis;

    public CustomYAxisRenderer(ViewPortHandler viewPortHandler,
                               CustomYAxis2 yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        this.axis = yAxis;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        if (!TextUtils.isEmpty(axis.getSuffix()) && axis.isShowOnlyMinMaxEnabled()) {
            if (isScreenOrientationPortrait()) {
                // Label index 1 is read, so at least two entries are needed; with fewer, nothing
                // is drawn.
                if (axis.mEntryCount >= 2) {
                    String text = axis.getFormattedLabel(1) + axis.getSuffix();
                    // x moves left from the content's right edge by one dp per character, a rough
                    // width estimate; y is a fixed distance from the top.
                    c.drawText(axis.getFormattedLabel(1) + axis.getSuffix(), mViewPortHandler
                            .contentRight()
                            - DisplayConfig.dpToPx(text.length()), StockConstants.smallGap * 2 + 10, mAxisLabelPaint);
                }
            } else {
                for (int i = 0; i < axis.mEntryCount; i++) {
                    String text = axis.getFormattedLabel(i);
                    // Entry 0's text becomes the suffix; only entries 0 and 1 are drawn, and any
                    // later entries are skipped.
                    if (i == 0) {
                        text = axis.getSuffix();
                    }
                    if (i == 1) {
                        c.drawText(text, fixedPosition, mViewPortHandler.offsetTop() + offset * 2 + 5, mAxisLabelPaint);
                    } else if (i == 0) {
                        c.drawText(text, fixedPosition, mViewPortHandler.contentBottom() - 3, mAxisLabelPaint);
                    }
                }
            }
        } else {
            if (isScreenOrientationPortrait()) {
                // bx multiplies |fixedPosition| for percent labels; it drops to 0.85 when the
                // period is 270008321 or 0 and the manager is enabled.
                float bx = 0.89f;
                if ((StockLineManager.getInstance().getPeriod() == 270008321 || StockLineManager
                        .getInstance().getPeriod() == 0) && StockLineManager.getInstance().isEnabled() ) {
                    bx = 0.85f;
                }
                String text = axis.getFormattedLabel(axis.mEntryCount - 1);
                // The percent check uses label 0 for both draws. Without a percent sign, x is
                // |fixedPosition| times 1.25 per character: for example, a 4-character label with
                // fixedPosition 10 gives x = 50.
                c.drawText(text, Math.abs(fixedPosition)
                                * (axis.getFormattedLabel(0).contains("%") ? bx : text.length()
                                * 5 / 4f), StockConstants.smallGap * 3 + 5, mAxisLabelPaint);
                c.drawText(axis.getFormattedLabel(0), Math.abs(fixedPosition)
                        * (!axis.getFormattedLabel(0).contains("%") ? axis
                        .getFormattedLabel(0).length() * 5 / 4f : bx), mViewPortHandler.contentBottom()
                        - StockConstants.iconSize / 3f, mAxisLabelPaint);
            } else {
                for (int i = 0; i < axis.mEntryCount; i++) {

                    String text = axis.getFormattedLabel(i);
                    // When the top entry is disabled, the method returns before drawing the last
                    // label.
                    if (!axis.isDrawTopYLabelEntryEnabled() && i >= axis.mEntryCount - 1)
                        return;
                    int textHeight = Utils.calcTextHeight(mAxisLabelPaint, text);

                    // positions holds x,y pairs, so entry i's y value sits at index i*2+1.
                    float origin = positions[i * 2 + 1] + offset;
                    // A label that would cross the content top is pinned just below it; one that
                    // would cross the bottom is pinned 3px above contentBottom.
                    if (origin - textHeight < mViewPortHandler.contentTop()) {
                        origin = mViewPortHandler.contentTop() + offset * 2.5f + 3;
                    } else if (origin + textHeight / 2 > mViewPortHandler.contentBottom()) {
                        origin = mViewPortHandler.contentBottom() - 3;
                    }
                    c.drawText(text, fixedPosition, origin, mAxisLabelPaint);
                }
            }
        }
    }
}
