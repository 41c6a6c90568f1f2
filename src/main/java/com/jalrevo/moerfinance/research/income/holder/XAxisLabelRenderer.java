/*
 * Draws X-axis text and vertical grid lines only at the x values keyed in the LabeledXAxis label
 * collection, instead of the library's evenly spaced labels. Each key is converted from a chart
 * value to a pixel through the transformer. drawLabels keeps labels containing "-" inside the
 * content width and shifts the others left, while renderGridLines draws a full-height line at
 * every key.
 */
package com.jalrevo.moerfinance.research.income.holder;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.chart.stockline.view.axis.LabeledXAxis;
import com.jalrevo.moerfinance.stockdata.StockConstants;

/**
 * X轴渲染器：按自定义标签的位置绘制标签文字和网格线
 */
public class XAxisLabelRenderer extends XAxisRenderer {

    /**
     * The same object as the base class axis, held with its LabeledXAxis type.
     */
    protected LabeledXAxis labelValues;
    /**
     * Used only to read the content edges when placing labels.
     */
    private final BarLineChartBase mChart;
    
    public XAxisLabelRenderer(ViewPortHandler viewPortHandler,
            LabeledXAxis xAxis, Transformer trans, BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        this.labelValues = xAxis;
        this.mChart = chart;
    }

    @Override
    protected void drawLabels(Canvas c, float y, PointF anchor) {
        // Only index 0 is read after each transform; index 1 is carried along unused.
        float[] positions = new float[]{0.0f, 0.0f};
        
        int labelCount = labelValues.getLabels().size();
        for (int i = 0; i < labelCount; i++) {
            positions[0] = labelValues.getLabels().keyAt(i);
            mTrans.pointValuesToPixel(positions);
            if (mViewPortHandler.isInBoundsX(positions[0])) {
                
                String label = labelValues.getLabels().valueAt(i);
                int labelWidth = Utils.calcTextWidth(mAxisLabelPaint, label);
                // Labels containing "-" are kept whole inside the content area. With contentRight
                // 500, x 480 and width 60, 480 + 30 > 500, so x becomes 470.
                if (label.contains("-")) {
                    if (positions[0] + labelWidth / 2 > mChart.getViewPortHandler().contentRight()) {
                        positions[0] = mChart.getViewPortHandler().contentRight() - labelWidth / 2;
                    } else if (positions[0] - labelWidth / 2 < mChart.getViewPortHandler().contentLeft()) {
                        positions[0] = mChart.getViewPortHandler().contentLeft() + labelWidth / 2;
                    }
                }else {
                    // Other labels move left by one tenth of the content width, for example 40px
                    // for a 400px-wide area.
                    positions[0] -= (mChart.getViewPortHandler().contentRight() - mChart.getViewPortHandler().contentLeft()) / 10;
                }
                
                // The baseline is y lowered by half of StockConstants.iconSize.
                c.drawText(label,
                        positions[0],
                        y + StockConstants.iconSize / 2f,
                        mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {

        // Returns before any paint change when grid lines or the axis are turned off.
        if (!labelValues.isDrawGridLinesEnabled() || !labelValues.isEnabled())
            return;

        float[] position = new float[]{0.0f, 0.0f};

        mGridPaint.setColor(labelValues.getGridColor());
        mGridPaint.setStrokeWidth(labelValues.getGridLineWidth());
        mGridPaint.setPathEffect(labelValues.getGridDashPathEffect());

        int labelCount = labelValues.getLabels().size();
        for (int i = 0; i < labelCount; i++) {
            position[0] =  labelValues.getLabels().keyAt(i);
            mTrans.pointValuesToPixel(position);
            // Unlike drawLabels there is no in-bounds check, and each line runs from offsetTop
            // rather than contentTop down to contentBottom.
            c.drawLine(position[0], mViewPortHandler.offsetTop(), position[0], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }
}
