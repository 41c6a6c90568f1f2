/*
 * Y-axis renderer that, in landscape only, draws just the bottom and top labels and pins the
 * bottom label to the content bottom. It draws horizontal grid lines only at axis entries 1 and 4,
 * plus an optional zero line. The portrait flag comes from the four-argument constructor or
 * setIsScreenOrientationPortrait, and the three-argument constructor leaves it false, which
 * selects the landscape drawing.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.stockdata.StockConstants;

public class GridYAxisRenderer extends YAxisRenderer {

    private boolean isPortrait;

    public GridYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);

    }

    public GridYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, boolean isPortrait) {
        this(viewPortHandler, yAxis, trans);
        this.isPortrait = isPortrait;
    }

    @Override
    public void setIsScreenOrientationPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        // In portrait, no Y labels are drawn.
        if (!isPortrait) {
            for (int i = 0; i <mYAxis.mEntryCount; i++) {

                String text =mYAxis.getFormattedLabel(i);

                // With the top label disabled, the loop stops before the last entry, so only the
                // bottom label can appear.
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1)
                    break;

                // The label baseline is the entry's pixel y plus offset; the bottom label instead
                // sits exactly on the content bottom.
                float yLabelOffset = positions[i * 2 + 1] + offset;
                if (i ==0)
                    yLabelOffset = mViewPortHandler.contentBottom();

                //偏移量至少为两倍间距
                if (offset < StockConstants.smallGap * 2) {
                    // Raising offset here takes effect only from the next label on, so it can move
                    // the top label but never the bottom one.
                    offset = StockConstants.smallGap * 2;
                }

                // Only the first and last entries are drawn; with five entries, these are indices
                // 0 and 4.
                if (i == 0 || i == mYAxis.mEntryCount - 1) {
                    c.drawText(text, fixedPosition, yLabelOffset, mAxisLabelPaint);
                }
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {

        if (!mYAxis.isEnabled())
            return;

        // Only index 1 is converted and used; index 0 stays zero.
        float position[] = new float[2];

        if (mYAxis.isDrawGridLinesEnabled()) {

            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());

            Path gridLinePath = new Path();

            // draw the horizontal grid lines
            for (int i = 0; i < mYAxis.mEntryCount; i++) {

                // Grid lines appear only at entries 1 and 4; with three entries only entry 1 gets
                // a line, and with fewer than two entries none does.
                if(i == 1 || i == 4 ){
                    position[1] = mYAxis.mEntries[i];
                    // Converts the entry value in place to a pixel y; the line then runs from the
                    // left offset to the right content edge.
                    mTrans.pointValuesToPixel(position);
                    gridLinePath.moveTo(mViewPortHandler.offsetLeft(), position[1]);
                    gridLinePath.lineTo(mViewPortHandler.contentRight(), position[1]);
                    c.drawPath(gridLinePath, mGridPaint);
                    // Each line is drawn on its own and the path is reset, so the lines never join
                    // into one stroke.
                    gridLinePath.reset();
                }
            }
        }

        // draw the zero line
        if (mYAxis.isDrawZeroLineEnabled()) {

            // draw zero line
            position[1] = 0f;
            // Value zero is mapped to a pixel y, and the zero line is drawn one pixel above that
            // position.
            mTrans.pointValuesToPixel(position);

            drawZeroLine(c,
                mViewPortHandler.offsetLeft(),
                mViewPortHandler.contentRight(),
                position[1]-1,position[1]-1);
        }
    }
}
