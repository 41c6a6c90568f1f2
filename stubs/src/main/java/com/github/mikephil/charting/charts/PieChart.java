/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/** Draws each entry as a slice of a circle sized by its share of the sum, with a hole and centre text. */
public class PieChart extends Chart<PieData> {
    /**
     * mUsePercentValues, mDrawSliceText and mRotateEnabled are only stored in this stub: it draws
     * no slice labels or values and handles no touch. The library's pie draws slice labels and
     * values, as percentages when that flag is set, and can be turned by dragging.
     */
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private boolean mDrawSliceText = true;
    private boolean mRotateEnabled = true;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private CharSequence mCenterText = "";
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void init() {
        super.init();
        mHolePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(105);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    @Override
    public void notifyDataSetChanged() {
        calcMinMax();
    }

    /**
     * This stub keeps no margins, unlike the library, which leaves room for the legend and extra
     * offsets.
     */
    @Override
    protected void calculateOffsets() {
        mViewPortHandler.restrainViewPort(0, 0, 0, 0);
    }

    @Override
    protected void calcMinMax() {
        if (mData != null) mData.calcMinMax(0, 0);
    }

    /**
     * This stub always returns the view centre; the library places the marker by the highlighted
     * slice's angle.
     */
    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        return new float[] {getWidth() / 2f, getHeight() / 2f};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount() && sum > 0; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getVal()) / sum * 360f;
            float r = radius * set.getRadiusOuter(i);
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle, sweep, true, mSlicePaint);
            angle += sweep;
        }
        if (mDrawHole) {
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mTransparentCirclePaint);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mHolePaint);
        }
        if (mDrawCenterText && mCenterText != null) {
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = mCenterTextPaint.getTextSize() * 1.2f;
            float y = cy - (lines.length - 1) * lineHeight / 2f + mCenterTextPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mCenterTextPaint);
                y += lineHeight;
            }
        }
    }

    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public void setHoleColor(int color) { mHolePaint.setColor(color); }
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public void setTransparentCircleColor(int color) { int a = mTransparentCirclePaint.getAlpha(); mTransparentCirclePaint.setColor(color); mTransparentCirclePaint.setAlpha(a); }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }
    public void setCenterTextSize(float sizeDp) { mCenterTextPaint.setTextSize(Utils.convertDpToPixel(sizeDp)); }
    public void setCenterTextColor(int color) { mCenterTextPaint.setColor(color); }
    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }
    public void setDrawSliceText(boolean enabled) { mDrawSliceText = enabled; }
}
