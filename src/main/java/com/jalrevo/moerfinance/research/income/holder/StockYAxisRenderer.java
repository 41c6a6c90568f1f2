/*
 * Draws Y-axis labels for the income line chart and, in the same pass, a horizontal grid line
 * beside each label, because renderGridLines is left empty. When the axis has a suffix and shows
 * only min and max, only two texts are drawn: the suffix at the bottom and label 1 at the top.
 * Otherwise each label is moved inside the content area if needed, gets a dashed grid line placed
 * relative to it, and is drawn left of the axis position by its measured width.
 */
package com.jalrevo.moerfinance.research.income.holder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.chart.stockline.view.axis.CustomYAxis2;
import com.jalrevo.moerfinance.common.DisplayConfig;

public class StockYAxisRenderer extends YAxisRenderer {

    /**
     * The same object as the base class axis, kept with its CustomYAxis2 type for the suffix and
     * min/max calls.
     */
    protected CustomYAxis2 axis;
    /**
     * Created lazily on first use; it is a default Paint, so its widths do not follow
     * mAxisLabelPaint's text size.
     */
    private Paint measurePaint;

    public StockYAxisRenderer(ViewPortHandler viewPortHandler, CustomYAxis2 yAxis,
                             Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        axis = yAxis;
    }

    /**
     * draws the y-labels on the specified x-position
     */
    @Override
    protected void drawYLabels(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        String text = null;
        // Suffix mode draws only entries 0 and 1; the loop still formats the rest but paints
        // nothing for them, and no grid lines are drawn.
        if (!TextUtils.isEmpty(axis.getSuffix()) && axis.isShowOnlyMinMaxEnabled()) {
            for (int i = 0; i < axis.mEntryCount; i++) {
                text = axis.getFormattedLabel(i);
               // Entry 0's text is replaced by the suffix and drawn 3px above the content bottom.
               // Entry 1 goes near the top, at offsetTop plus twice the offset plus 5.
               if (i == 0) {
                   text = axis.getSuffix();
               }
               if(i == 1) {
                   canvas.drawText(text, fixedPosition, mViewPortHandler.offsetTop() + offset * 2 + 5, mAxisLabelPaint);
               } else if (i == 0) {
                   canvas.drawText(text, fixedPosition, mViewPortHandler.contentBottom() - 3, mAxisLabelPaint);
               }
            }
            return;
        }
        for (int i = 0; i < axis.mEntryCount; i++) {
            // The text colour and grid paint are reset on every pass, overriding the axis's own
            // colour settings.
            mAxisLabelPaint.setColor(DisplayConfig.greyTextColor);
            text = axis.getFormattedLabel(i);
            // Use the last top label entry if it is hidden
            if (!axis.isDrawTopYLabelEntryEnabled() && i >= axis.mEntryCount - 1)
                break;

            int textHeight = Utils.calcTextHeight(mAxisLabelPaint, text);
            // positions holds x,y pairs, so label i's y is at index i*2+1.
            float position = positions[i * 2 + 1] + offset;
            //网格线画笔
            mGridPaint.setColor(Color.parseColor("#dedede"));
            mGridPaint.setStrokeWidth(1);
            mGridPaint.setPathEffect(axis.getGridDashPathEffect());
            // Labels too close to an edge are moved inside. With contentTop 40, a label at 50 and
            // text height 14, 50 - 14 = 36 < 40, so it moves to 40 + 3*offset + 10dp; a label
            // whose lower half passes contentBottom goes 15dp above it.
            if (position - textHeight < mViewPortHandler.contentTop()) {
                position = mViewPortHandler.contentTop() + offset * 3 + DisplayConfig.dpToPx(10);
            } else if (position + textHeight/2 > mViewPortHandler.contentBottom()) {
                position = mViewPortHandler.contentBottom() - DisplayConfig.dpToPx(15);
            }
            //在0的位置时画直线
            if(i == 0) {
                // The first label's line sits 2dp below its text.
                canvas.drawLine(mViewPortHandler.contentLeft(), position + DisplayConfig.dpToPx(2), mViewPortHandler.contentRight(), position + DisplayConfig.dpToPx(2), mGridPaint);
            } else {
                canvas.drawLine(mViewPortHandler.contentLeft(), position - DisplayConfig.dpToPx(7), mViewPortHandler.contentRight(), position - DisplayConfig.dpToPx(7), mGridPaint);
                position -= DisplayConfig.dpToPx(3);
            }
            // The measured width plus 5 is passed through dpToPx and subtracted from the absolute
            // axis position, so longer labels start further left.
            canvas.drawText(text, Math.abs(fixedPosition) - DisplayConfig.dpToPx(measureLabelWidth(text) + 5), position, mAxisLabelPaint);
        }
    }

    private float measureLabelWidth(String text) {
        if(measurePaint == null) {
            measurePaint = new Paint();
        }
        return measurePaint.measureText("" + text);
    }

    /**
     * Left empty so the library draws no second set of lines over the ones drawn with the labels.
     */
    @Override
    public void renderGridLines(Canvas c) {
        //自行在上面绘制网格线，这里不用
    }

}
