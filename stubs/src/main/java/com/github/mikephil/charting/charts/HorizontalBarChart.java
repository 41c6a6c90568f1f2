/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.highlight.HorizontalBarHighlighter;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.utils.Transformer;

/** Bars from left to right: the transformers swap x and y. */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) { super(context); }
    public HorizontalBarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * calculateOffsets is not overridden, so the space for axis labels is reserved as for a
     * vertical chart. The library swaps those offsets for horizontal bars.
     */
    @Override
    protected void init() {
        super.init();
        mLeftAxisTransformer = new HorizontalTransformer(mViewPortHandler);
        mRightAxisTransformer = new HorizontalTransformer(mViewPortHandler);
        mRenderer = new HorizontalBarChartRenderer(this, mAnimator, mViewPortHandler);
        mHighlighter = new com.github.mikephil.charting.highlight.HorizontalBarHighlighter(this);
        mAxisRendererLeft = new com.github.mikephil.charting.renderer.YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new com.github.mikephil.charting.renderer.YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRendererHorizontalBarChart(mViewPortHandler, mXAxis, mLeftAxisTransformer, this);
    }

    @Override
    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mAxisRight.mAxisMinimum, mAxisRight.mAxisRange, mDeltaX, mXChartMin);
        mLeftAxisTransformer.prepareMatrixValuePx(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange, mDeltaX, mXChartMin);
    }

    /** Maps (value, x index) points: values run along the width, indices down the height from the top. */
    private static class HorizontalTransformer extends Transformer {
        HorizontalTransformer(com.github.mikephil.charting.utils.ViewPortHandler handler) {
            super(handler);
        }

        /**
         * Ignores inverted and does not flip y, so index 0 sits at the top. The library mirrors an
         * inverted axis and starts the indices at the bottom.
         */
        @Override
        public void prepareMatrixOffset(boolean inverted) {
            mMatrixOffset.reset();
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(), mViewPortHandler.offsetTop());
        }

        @Override
        public void prepareMatrixValuePx(float valueMin, float valueRange, float deltaIndex, float indexMin) {
            float scaleX = valueRange == 0 ? 1f : mViewPortHandler.contentWidth() / valueRange;
            float scaleY = deltaIndex == 0 ? 1f : mViewPortHandler.contentHeight() / deltaIndex;
            mMatrixValueToPx.reset();
            mMatrixValueToPx.postTranslate(-valueMin, -indexMin);
            mMatrixValueToPx.postScale(scaleX, scaleY);
        }
    }
}
