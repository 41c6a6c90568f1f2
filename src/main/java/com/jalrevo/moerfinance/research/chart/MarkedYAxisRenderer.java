/*
 * Draws at most three integer Y-axis labels for a K-line chart: the lowest value, the midpoint and
 * the highest value of a range set through setRange, instead of the axis's own formatted entries.
 * Tick computation still follows the calculated range of the wrapped CustomYAxis2, while the label
 * text comes only from the stored min and max.
 */
package com.jalrevo.moerfinance.research.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.chart.stockline.view.axis.CustomYAxis2;
import com.jalrevo.moerfinance.common.DisplayConfig;

/**
 * K线图坐标轴标注
 * Y轴标注渲染器，按设定的范围绘制最高值、中间值和最低值
 *
 */

public class MarkedYAxisRenderer extends YAxisRenderer {
    private CustomYAxis2 axis;
    /**
     * Both fields stay 0 until setRange is called, and drawYLabels draws nothing while min is not
     * positive. Labels therefore appear only after a range with a positive minimum is set.
     */
    private float min;
    private float max;
    private boolean portrait;

    public MarkedYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public MarkedYAxisRenderer(ViewPortHandler viewPortHandler, YAxis axis, Transformer trans, boolean portrait) {
        this(viewPortHandler, axis, trans);
        this.axis = (CustomYAxis2) axis;
        this.portrait = portrait;
    }

    @Override
    public void setIsScreenOrientationPortrait(boolean isPortrait) {
        portrait = isPortrait;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        // The passed bounds are ignored. The axis's calculated maximum and minimum feed both the
        // renderer's limits and its tick positions.
        float value = axis.getCalculatedMax();
        setMax(value);
        float value1 = axis.getCalculatedMin();
        setMin(value1);
        super.computeAxisValues(axis.getCalculatedMin(), axis.getCalculatedMax());
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        if (getOnMoveChange() != null) {
            getOnMoveChange().onMoveChange(c);
        }

        if (min > 0 && max < Float. MAX_VALUE) {
            // At most three labels are meaningful. Index 0 shows min at the bottom, index 1 shows
            // the midpoint at its tick position, and any later index shows max near the top.
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                    return;
                }

                float y = positions[i * 2 + 1] + offset - 14;
                float value = 0;

                // 注意： 需要根据实际坐标轴字体大小等调整
                if (i == 0) {
                    y = (float) (mViewPortHandler.contentBottom() - (DisplayConfig.dpToPx(17.0f) - 0.5));
                    value = min;
                } else if (i == 1) {
                    // With min 10.5 and max 15.0 the midpoint is 12.75, printed as "12" because
                    // the int cast below truncates.
                    value = (max + min) / 2;
                } else {
                    y = DisplayConfig.dpToPx(12.0f) + 1;
                    value = max;
                }

                String formattedLabel = String.valueOf((int)value);
                // Each label starts at an x of six times dpToPx of its length, measured from the
                // canvas's left edge, so longer values start further right.
                c.drawText(formattedLabel, Math.abs(6.0f) * DisplayConfig.dpToPx(formattedLabel.length()), y, mAxisLabelPaint);
            }
        }
    }

    /**
     * Stores the range used only for label text. It does not move the ticks or request a redraw.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
    }
}
