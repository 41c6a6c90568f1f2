/*
 * Draws a horizontal bar chart whose bars are filled with a two-colour linear gradient, plus a
 * vertical zero line, a baseline and value labels placed just past each bar's right end.
 * drawDataSet runs during data rendering, before values are drawn. It converts entries to pixel
 * rectangles, paints them, and records each bar's right edge in barTops and the zero line's x in
 * zeroX. drawValues then reads those two fields in order to place its text, so the order of
 * barTops has to match the order of the value positions. barTops is reset at every drawDataSet
 * call, so with several data sets it holds only the latest set's bars.
 */
package com.jalrevo.moerfinance.research.income.holder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.common.DisplayConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图自定义渲染器:渐变色柱体
 */
public class GradientBarRenderer extends HorizontalBarChartRenderer {


    //保存每个柱状体右边界的位置，以便准确标注数字
    private List<Float> barTops = new ArrayList<>();

    //0坐标的位置
    private float zeroX = 0;

    /**
     * Thin grey, semi-transparent stroke used for the zero line and the baseline; it is configured
     * once in the constructor and not changed afterwards.
     */
    private Paint borderPaint;

    public GradientBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAlpha(90);
    }

    /**
     * Replaces the library's value drawing. Each number is placed 5dp right of the bar edge
     * recorded in drawDataSet. When the label for the last recorded bar is reached, a copy of its
     * value near the right edge and a "0" near the zero line are also drawn.
     */
    @Override
    public void drawValues(Canvas c) {

        // if values are drawn
        if (passesCheck()) {

            List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();

            for (int i = 0; i < mChart.getBarData().getDataSetCount(); i++) {

                IBarDataSet dataSet = dataSets.get(i);

                // Sets with value drawing turned off or with no entries are skipped before any
                // text is measured.
                if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0)
                    continue;

                applyValueTextStyle(dataSet);

                // Half the height of the sample text "10" vertically centres each label on its
                // bar's y position.
                float halfTextHeight = Utils.calcTextHeight(
                        mValuePaint, "10") / 2f;

                ValueFormatter formatter = dataSet.getValueFormatter();

                float[] positions = getTransformedValues(
                        mChart.getTransformer(dataSet.getAxisDependency()), dataSet, i);

                int counter = 0;
                // positions holds x,y pairs, so j steps by 2, and scaling the bound by the X
                // animation phase reveals labels progressively. For example, 5 entries give length
                // 10, and at phase 0.5 only j = 0, 2 and 4 are drawn.
                for (int j = 0; j < positions.length * mAnimator.getPhaseX(); j += 2) {

                    // Once a label falls past the top of the content area the loop stops outright,
                    // while labels outside on x or below the bottom are only skipped.
                    if (!mViewPortHandler.isInBoundsTop(positions[j + 1]))
                        break;

                    // Don't draw if out of bounds (if using
                    // per
                    // pixel)
                    if (!mViewPortHandler.isInBoundsX(positions[j])
                            || !mViewPortHandler.isInBoundsBottom(positions[j + 1]))
                        continue;

                    // The entry index is half the pair offset.
                    int idx = j / 2;

                    BarEntry entry = dataSet.getEntryForIndex(idx);

                    // 对应的数字
                    String val = formatter.getFormattedValue(
                            entry.getVal(), entry, i,
                            mViewPortHandler);

                    // 获得对应柱状体右边界的位置
                    float tempLength = barTops.get(counter++);

                    // counter counts the bar edges consumed so far, so this branch runs when the
                    // last stored bar is reached. The extra value and the "0" use the first
                    // label's y (positions[1]) plus 14dp, not this label's y.
                    if(counter == barTops.size()) {
                        //右边对应的数字
                        drawValue(c, val,
                                mViewPortHandler.contentRight() - DisplayConfig.dpToPx(24), positions[1] + halfTextHeight + DisplayConfig.dpToPx(14),
                                Color.parseColor("#ff485359"));

                        //0坐标
                        drawValue(c,"0",
                                zeroX, positions[1] + halfTextHeight + DisplayConfig.dpToPx(14),
                                Color.parseColor("#ff485359"));
                    }

                    // Uses the bar edge recorded during drawDataSet rather than positions[j], so
                    // the text sits just past the gradient fill.
                    drawValue(
                            c,
                            val,
                            tempLength  + DisplayConfig.dpToPx(5),
                            positions[j + 1] + halfTextHeight,
                            dataSet.getValueTextColor(idx));
                }
            }
        }
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // Emptied on every call so the list matches only the bars drawn in this pass.
        barTops.clear();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mShadowPaint.setColor(dataSet.getBarShadowColor());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        // A border width of 0 turns off the border rectangle drawn at the end of the loop.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // 准备需要显示的数据
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setBarSpace(dataSet.getBarSpace());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        // feed fills buffer.buffer with four values per entry (left, top, right, bottom), scaled
        // by the animation phases; the next line converts them to pixels in place.
        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);


        // Steps one bar, four floats, at a time.
        for (int j = 0; j < buffer.size(); j += 4) {

            // A bar whose bottom lies above the content top ends the loop, while one whose top
            // lies below the content bottom is only skipped.
            if (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 3]))
                break;

            // Don't draw if out of bounds (if using per pixel)
            if (!mViewPortHandler.isInBoundsBottom(buffer.buffer[j + 1]))
                continue;

            if (mChart.isDrawBarShadowEnabled()) {
                c.drawRect(mViewPortHandler.contentLeft(), buffer.buffer[j + 1],
                        mViewPortHandler.contentRight(), buffer.buffer[j + 3],
                        mShadowPaint);
            }

            //指定每个柱状体渐变色
            LinearGradient linearGradient = new LinearGradient(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3],
                    Color.parseColor("#FFC5A9"), Color.parseColor("#FFA67A"), Shader.TileMode.REPEAT);
            // A new gradient spans this bar's own rectangle, so every bar shows the full colour
            // range whatever its length; the shader is left set on mRenderPaint after the loop.
            mRenderPaint.setShader(linearGradient);
            // 绘制每个柱状体
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], mRenderPaint);

            //获取每个柱状体右边的位置
            barTops.add(buffer.buffer[j + 2]);

            // Only the first bar in the buffer places the zero line and the baseline along that
            // bar's bottom edge.
            if(j == 0) {
                // zeroX is one pixel left of that bar's left edge, but never left of the content
                // area. A left edge of 40 with contentLeft 30 gives 39, and a left edge of 20
                // gives 30. drawValues reuses this value for the "0" label.
                zeroX = Math.max(buffer.buffer[j] - 1, mViewPortHandler.contentLeft());
                //0坐标的位置
                c.drawLine(
                        zeroX,
                        buffer.buffer[j + 3],
                        zeroX,
                        mViewPortHandler.contentTop() + DisplayConfig.dpToPx(6),
                        borderPaint
                );

                //绘制底部的分割线
                c.drawLine(
                        zeroX,
                        buffer.buffer[j + 3],
                        mViewPortHandler.contentRight(),
                        buffer.buffer[j + 3],
                        borderPaint
                );
            }

            // The border is drawn last so it sits over the gradient fill.
            if (drawBorder) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], mBarBorderPaint);
            }
        }
    }
}
