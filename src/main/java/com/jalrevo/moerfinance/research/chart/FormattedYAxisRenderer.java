/*
 * Draws Y-axis labels for the K-line chart from a CustomYAxis2's calculated range, and puts the
 * bottom and top labels at fixed pixel offsets instead of at their tick positions.
 * computeAxisValues takes the range from the axis rather than from its arguments. drawYLabels uses
 * the portrait flag to choose between a layout anchored to the right edge and a fixed-column
 * landscape layout. setIsScreenOrientationPortrait can change that flag after construction.
 */
package com.jalrevo.moerfinance.research.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.chart.stockline.view.axis.CustomYAxis2;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.stockdata.StockConstants;

/**
 * K线图坐标轴标注
 * 格式化Y轴标注渲染器，以自定义值格式的方式显示Y轴标注
 */
public class FormattedYAxisRenderer extends YAxisRenderer {
    /**
     * Only the four-argument constructor sets this, and computeAxisValues reads it, so only that
     * constructor gives the renderer a range source.
     */
    private CustomYAxis2 axis;
    private boolean portrait;

    public FormattedYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public FormattedYAxisRenderer(ViewPortHandler viewPortHandler, YAxis axis, Transformer trans, boolean portrait) {
        this(viewPortHandler, axis, trans);
        // The cast throws ClassCastException unless the chart's axis is a CustomYAxis2.
        this.axis = (CustomYAxis2) axis;
        this.portrait = portrait;
    }

    @Override
    public void setIsScreenOrientationPortrait(boolean isPortrait) {
        portrait = isPortrait;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        // The min and max arguments are ignored. The axis's calculated maximum and minimum feed
        // both the renderer's own limits and the tick computation.
        float value = axis.getCalculatedMax();
        setMax(value);
        float value1 = axis.getCalculatedMin();
        setMin(value1);
        super.computeAxisValues(axis.getCalculatedMin(), axis.getCalculatedMax());
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // A registered move-change callback draws on the canvas before any label, so the labels
        // paint over what it draws.
        if (getOnMoveChange() != null) {
            getOnMoveChange().onMoveChange(c);
        }

        if (portrait) {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                String formattedLabel = mYAxis.getFormattedLabel(i);
                // When the top label is disabled, the loop stops at the last entry, so with five
                // entries only indices 0 to 3 are drawn.
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                    return;
                }

                // positions holds x,y pairs, so the y of entry i sits at index i*2+1. The 14 px
                // lift only matters for middle labels, because the first and last are overridden
                // below.
                float y = positions[i * 2 + 1] + offset - 14;

                // 注意： 需要根据实际坐标轴字体大小等调整
                if (i == 0) {
                    y = (float) (mViewPortHandler.contentBottom() - (DisplayConfig.dpToPx(17.0f) - 0.5));
                }
                if (i == mYAxis.mEntryCount - 1) {
                    y = DisplayConfig.dpToPx(12.0f) + 1;
                }

                // The x start moves left by six times dpToPx of the label length. A 5-character
                // label therefore starts 6*dpToPx(5) px left of the content's right edge, so
                // longer labels start further left.
                c.drawText(formattedLabel, mViewPortHandler.contentRight()
                        - Math.abs(6.0f) * DisplayConfig.dpToPx(formattedLabel.length()), y, mAxisLabelPaint);
            }
        } else {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                String formattedLabel = mYAxis.getFormattedLabel(i);
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                    return;
                }
                float y = positions[i * 2 + 1] + offset;
                // Keeps middle labels at least tinyGap*3 px from the top of the canvas. The first
                // and last entries are repositioned afterwards regardless of this clamp.
                if (y < StockConstants.tinyGap * 3) {
                    y = StockConstants.tinyGap * 3;
                }
                // 注意： 需要根据实际坐标轴字体大小等调整
                if (i == 0) {
                    y = (float) (mViewPortHandler.contentBottom() - (DisplayConfig.dpToPx(10.0f) + 0.95));
                }
                if (i == mYAxis.mEntryCount - 1) {
                    y = DisplayConfig.dpToPx(16.0f) + 1;
                }
                c.drawText(formattedLabel, fixedPosition, y, mAxisLabelPaint);
            }

        }
    }
}
