/*
 * Draws the category labels of a horizontal bar chart's X axis and, for each label drawn, records
 * a rectangle around it together with its entry index. drawLabels clears and refills the list on
 * every call, and getLabelRects exposes that list, so it is current only after the axis has been
 * rendered.
 */
package com.jalrevo.moerfinance.research.income.holder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.XAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.common.DisplayConfig;

import java.util.ArrayList;

/**
 * X轴渲染器
 * 借助于此类，可以获得X轴上每个标签的具体位置
 */
public class LabelRectXAxisRenderer extends XAxisRendererHorizontalBarChart {


    /**
     * Holds only labels whose position fell inside the viewport, in ascending index order.
     */
    private ArrayList<LabelRect> labelRects = new ArrayList<LabelRect>();

    public LabelRectXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarChart chart) {
        super(viewPortHandler, xAxis, trans, chart);
    }

    @Override
    protected void drawLabels(Canvas canvas, float pos, PointF anchor) {

        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        float[] position = new float[]{
                0.0f, 0.0f
        };

        BarData barData = mChart.getData();

        int dataSetCount = barData.getDataSetCount();

        labelRects.clear();
        // Walks indices in steps of the axis label modulus, so labels skipped by the modulus get
        // no rectangle.
        for (int i = mMinX; i <= mMaxX; i += mXAxis.mAxisLabelModulus) {

            // The value position of group i is i bars per set plus i group spaces plus half a
            // group space. For example, i = 2 with one set and group space 0.8 gives 2 + 1.6 + 0.4
            // = 4.0.
            position[1] = i * dataSetCount + i * barData.getGroupSpace() +
                    barData.getGroupSpace() / 2f;

            // With several sets the label moves to the middle of the group; three sets add 1.0.
            if (dataSetCount > 1)
                position[1] += (dataSetCount - 1f) / 2f;

            mTrans.pointValuesToPixel(position);

            if (mViewPortHandler.isInBoundsY(position[1])) {
                String label = mXAxis.getValues().get(i);
                // The text is drawn 2dp lower than the y stored in the rectangle.
                drawLabel(canvas, label, i, pos, position[1] + DisplayConfig.dpToPx(2), 
                        anchor, labelRotationAngleDegrees);
                LabelRect rect = createLabelRect(label, i, pos, position[1]);
                labelRects.add(rect);
            }
        }
    }

    /**
     * Builds a box whose right edge is the axis position x, extending one label width to the left
     * and one text height above and below y.
     */
    private LabelRect createLabelRect(String  text, int index, float x, float y) {
        Paint p = getPaintAxisLabels();
        float labelWidth = Utils.calcTextWidth(p, text);
        float labelHeight = Utils.calcTextHeight(p, text);
        // The left edge is clamped to 0 when the label is at least as wide as x. With x 100 and
        // width 40 the left edge is 60; with x 30 it is 0.
        float leftX = x > labelWidth ? x - labelWidth : 0;
        
        LabelRect rect = new LabelRect(index, leftX, y - labelHeight, x, y + labelHeight);
        
        return rect;
    }

    /**
     * Returns the live list itself, which the next draw clears and refills.
     */
    public ArrayList<LabelRect> getLabelRects() {
        return labelRects;
    }

    public class LabelRect {
        
        public float left;
        
        public float top;
        
        public float right;
        
        public float bottom;
        
        public int index;
        
        public LabelRect(int i, float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.index = i;
        }
        
    }
    
}
