/*
 * Draws the value text of horizontal bar charts in place of the library's default placement. For
 * data sets that are not stacked, every value is right-aligned against the canvas's right edge.
 * For stacked sets, each segment's value is placed just beyond that segment's outer end, to the
 * left or right by sign, and mirrored when the axis is inverted. Both paths skip points outside
 * the content area and follow the X animation phase.
 */
package com.jalrevo.moerfinance.chart.barchart.view;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class HorizontalBarValueRenderer extends HorizontalBarChartRenderer {

    public HorizontalBarValueRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * 非堆叠数据集的数值右对齐绘制在画布右侧边缘
     */
    @Override
    public void drawValues(Canvas c) {

        if (passesCheck()) {

            List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();

            // Gap between a bar end and its text in the stacked branch; the right-aligned branch
            // does not use it.
            final float valueOffsetPlus = Utils.convertDpToPixel(5f);
            float posOffset = 0f;
            float negOffset = 0f;
            boolean drawValueAboveBar = mChart.isDrawValueAboveBarEnabled();

            for (int dataSetIndex = 0; dataSetIndex < mChart.getBarData().getDataSetCount(); dataSetIndex++) {

                IBarDataSet dataSet = dataSets.get(dataSetIndex);

                if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0)
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                boolean isInverted = mChart.isInverted(dataSet.getAxisDependency());

                // half the text height, used to shift values vertically
                float valueTextHeight = Utils.calcTextHeight(mValuePaint, "10") / 2f;

                ValueFormatter formatter = dataSet.getValueFormatter();

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                // Pixel positions come in x,y pairs, two floats per entry, so entry i sits at j =
                // 2i. Here transformed[j] is the bar's end along the value axis and transformed[j
                // + 1] is its vertical center.
                float[] transformed = getTransformedValues(trans, dataSet, dataSetIndex);

                if (!dataSet.isStacked()) {

                    // Multiplying the length by phaseX limits how many entries are drawn while an
                    // X animation runs; at phase 1 every pair is visited.
                    for (int j = 0; j < transformed.length * mAnimator.getPhaseX(); j += 2) {

                        // Once a position is past the top of the content area the loop stops.
                        // Entries outside horizontally or below the bottom are skipped one by one.
                        if (!mViewPortHandler.isInBoundsTop(transformed[j + 1]))
                            break;

                        if (!mViewPortHandler.isInBoundsX(transformed[j])
                                || !mViewPortHandler.isInBoundsBottom(transformed[j + 1]))
                            continue;


                        BarEntry entry = dataSet.getEntryForIndex(j / 2);
                        String valueText = formatter.getFormattedValue(entry.getVal(), entry, dataSetIndex, mViewPortHandler);

                        float textWidth = Utils.calcTextWidth(mValuePaint, valueText);

                        // Right-edge alignment ignores the bar end and the sign: on a 1080 px
                        // canvas, a 60 px wide text starts at x = 1020.
                        float x = c.getWidth() - textWidth;
                        // Adding half the text height to the bar's center moves the baseline down,
                        // so the text is vertically centered on the bar.
                        float y = transformed[j + 1] + valueTextHeight;


                        drawValue(c,
                                valueText,
                                x,
                                y,
                                dataSet.getValueTextColor(j / 2));
                    }

                } else {
                    int index = 0;

                    for (int j = 0; j < (transformed.length - 1) * mAnimator.getPhaseX(); j += 2) {

                        index = j / 2;

                        BarEntry entry = dataSet.getEntryForIndex(index);

                        float[] vals = entry.getVals();

                        // if we have stacks
                        if (vals != null) {

                            // For a stacked entry there is one x,y slot per segment. Only the x
                            // slots are filled, because the row's y is taken from transformed[j +
                            // 1].
                            int cnt = vals.length * 2;

                            float[] valuePoints = new float[cnt];
                            float negY = -entry.getNegativeSum();
                            float pos = 0f;


                            // Positive segments accumulate upward from zero and negative ones from
                            // -negativeSum toward zero, so each value lands at its segment's outer
                            // end. For vals {2, -1, 3} with a negative sum of 1, the positions are
                            // 2, -1 and 5, each scaled by phaseY for the Y animation.
                            for (int k = 0, idx = 0; k < cnt; k += 2, idx++) {
                                float value = vals[idx];
                                float y;
                                if (value >= 0.0f) {
                                    pos += value;
                                    y = pos;
                                } else {
                                    y = negY;
                                    negY -= value;
                                }

                                valuePoints[k] = y * mAnimator.getPhaseY();


                            }

                            trans.pointValuesToPixel(valuePoints);

                            for (int k = 0; k < cnt; k += 2) {

                                float value = vals[k / 2];
                                String valueText = formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler);

                                float textWidth = Utils.calcTextWidth(mValuePaint, valueText);
                                // Above-bar mode puts positive text to the right of the point and
                                // negative text to its left, with the text width included. With a
                                // 40 px text and a 15 px gap that is +15 and -55; an inverted axis
                                // turns them into -55 and +15.
                                posOffset = (drawValueAboveBar ? valueOffsetPlus : -(textWidth + valueOffsetPlus));
                                negOffset = (drawValueAboveBar ? -(textWidth + valueOffsetPlus) : valueOffsetPlus);

                                if (isInverted) {
                                    posOffset = -posOffset - textWidth;
                                    negOffset = -negOffset - textWidth;
                                }

                                float x = valuePoints[k] + ((value >= 0) ? posOffset : negOffset);
                                float y = transformed[j + 1];

                                // Applies the same bounds rule as the non-stacked branch to each
                                // segment's position.
                                if (!mViewPortHandler.isInBoundsTop(y))
                                    break;

                                if (!mViewPortHandler.isInBoundsX(x)
                                        || !mViewPortHandler.isInBoundsBottom(y))
                                    continue;

                                drawValue(c,
                                        valueText,
                                        x,
                                        y - valueTextHeight,
                                        dataSet.getValueTextColor(index));


                            }


                        } else {

                            // Entries without segment values in a stacked set are placed like a
                            // single bar, beyond its end according to sign.
                            if (!mViewPortHandler.isInBoundsTop(transformed[j + 1]))
                                break;

                            if (!mViewPortHandler.isInBoundsX(transformed[j])
                                    || !mViewPortHandler.isInBoundsBottom(transformed[j + 1]))
                                continue;

                            String valueText = formatter.getFormattedValue(entry.getVal(), entry, dataSetIndex, mViewPortHandler);

                            float textWidth = Utils.calcTextWidth(mValuePaint, valueText);
                            posOffset = (drawValueAboveBar ? valueOffsetPlus : -(textWidth + valueOffsetPlus));
                            negOffset = (drawValueAboveBar ? -(textWidth + valueOffsetPlus) : valueOffsetPlus);

                            if (isInverted) {
                                posOffset = -posOffset - textWidth;
                                negOffset = -negOffset - textWidth;
                            }

                            float x = transformed[j] + ((entry.getVal() >= 0) ? posOffset : negOffset);
                            float y = transformed[j + 1] + valueTextHeight;

                            drawValue(c,
                                    valueText, x, y,
                                    dataSet.getValueTextColor(j / 2));
                        }

                    }
                }
            }

        }
    }
}
