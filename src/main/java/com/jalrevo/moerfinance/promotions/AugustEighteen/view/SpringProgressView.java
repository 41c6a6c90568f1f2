/*
 * Draws a horizontal pill-shaped progress bar with the count written over it. onMeasure records
 * the size that onDraw uses. onDraw paints an optional background bitmap, then a gradient fill
 * whose width is currentCount/maxCount of the bar. Next comes an optional cover bitmap rounded by
 * toRoundBitmap, and last the text "current/max". Of the setters, only setCurrentCount triggers a
 * redraw; color, bitmap and border changes appear at the next draw.
 */
package com.jalrevo.moerfinance.promotions.AugustEighteen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class SpringProgressView extends View {

    private Paint paint;

    private int startColor = 0xFF00FF00; // 开始颜色
    private int centralColor = 0x00000000; // 中间颜色
    private int endColor = 0xFFFF0000; // 终止颜色

    private int textColor; // 计数文字的颜色

    private int strokeOffset; // 边框线的宽度

    private float textSize; // 计数文字的大小

    private int viewWidth; // 实际测定的宽度

    private int viewHeight; // 实际测定的高度

    private float maxCount; // 进度最大值，表示100%

    private float currentCount; // 进度当前值

    private Bitmap progressBackgroundBitmap; // 进度条背景

    private Bitmap coverBitmap; // 进度条封面

    private boolean isBoundVisible; // 进度条外边框线是否显示

    public SpringProgressView(Context context) {
        super(context);
        init();
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 参数初始化
        isBoundVisible = false;
        textColor = Color.WHITE;
        textSize = spToPx(13);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isBoundVisible) {
            // With the border shown, the fill starts 2dp in from the left and top and ends 2dp
            // above the bottom.
            strokeOffset = dpToPx(2);
        } else {
            strokeOffset = 0;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        // Half the height is the corner radius, which makes both ends fully round; a 30px-high bar
        // gets a 15px radius.
        int x = viewHeight / 2;
        if (progressBackgroundBitmap != null) {
            canvas.drawBitmap(progressBackgroundBitmap, null, new RectF(0, 0, viewWidth, viewHeight), paint);
        }

        // This is float division: with maxCount still at its default 0, the ratio is NaN or
        // infinite rather than an exception. For 30 of 120 the ratio is 0.25, so a 200px bar with
        // no border fills up to x = 50.
        float progress = currentCount / maxCount;
        RectF rect = new RectF(strokeOffset, strokeOffset, (viewWidth - strokeOffset) * progress, viewHeight - strokeOffset);
        if (progress == 0) {
            paint.setColor(Color.TRANSPARENT);
        } else {

            // Small non-zero values are raised to 5% so a thin value still shows as a pill; 1 of
            // 100 is drawn like 5 of 100. The raised value also sets the gradient and cover width.
            if (progress < 0.05) {
                rect = new RectF(strokeOffset, strokeOffset, (viewWidth - strokeOffset) * 0.05f, viewHeight - strokeOffset);
                progress = 0.05f;
            }
            int length = 2;
            // The default centralColor equals Color.TRANSPARENT, so by default the gradient has
            // two colors; any other central color adds a middle one.
            if (centralColor != Color.TRANSPARENT) {
                length = 3;
            }
            int[] colors = new int[length];
            float[] positions = new float[length];
            if (length == 2) {
                colors[0] = startColor;
                colors[1] = endColor;
                positions[0] = 0;
                positions[1] = 1 - positions[0];
            } else {
                colors[0] = startColor;
                colors[1] = centralColor;
                colors[2] = endColor;
                positions[0] = 0;
                positions[1] = maxCount / 3 / currentCount;
                positions[2] = 1 - positions[0] * 2;
            }
            positions[positions.length - 1] = 1;
            // With null positions, the colors are spread evenly from the left edge to the filled
            // right edge, so the whole color range shows at any progress.
            LinearGradient linearGradient = new LinearGradient(strokeOffset, strokeOffset, (viewWidth - strokeOffset) * progress, viewHeight - strokeOffset, colors, null, Shader.TileMode.MIRROR);
            paint.setShader(linearGradient);
            canvas.drawRoundRect(rect, x, x, paint);
        }

        if (coverBitmap != null) {
            float right = (viewWidth - strokeOffset) * progress;
            float bottom = viewHeight - strokeOffset;
            rect = new RectF(strokeOffset, strokeOffset, right, bottom);
            // The cover is scaled to the filled width and uses the same radius. A zero width makes
            // Bitmap.createBitmap throw, and toRoundBitmap then returns the unscaled cover.
            Bitmap round = toRoundBitmap(coverBitmap, (int) right, (int) bottom, x);
            canvas.drawBitmap(round, null, rect, paint);
        }

        paint.setShader(null);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // Counts are truncated, so 37.8 of 100 reads "37/100".
        String text = (int) currentCount + "/" + (int) maxCount;
        float width = paint.measureText(text);
        // The text is centred horizontally, and a baseline of (height + textSize) / 2 places it
        // roughly at mid-height.
        canvas.drawText(text, (viewWidth - width) / 2, (viewHeight + textSize) / 2, paint);

    }

    /**
     * dp转px
     */
    private int dpToPx(int dp) {

        // Adds ±0.5 before truncating toward zero, which rounds half away from zero: 2dp at
        // density 1.75 gives 3.5 + 0.5 = 4.
        return (int) ((dp >= 0 ? 1 : -1) * 0.5f + dp * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * sp转换pix
     */
    private int spToPx(int sp) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // 13sp at scaledDensity 2 gives 26.5, which truncates to 26.
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * 缩放到指定大小并转换为圆角图片，失败时返回原图
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, int w, int h, int roundPx) {

        try {
            Bitmap output = Bitmap.createBitmap(w, h,
                    android.graphics.Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, w, h);
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // The rounded rectangle drawn first is opaque, and SRC_IN then keeps the scaled bitmap
            // only inside that shape, leaving the corners transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, rectF, paint);
            return output;
        } catch (Exception e) {
        }

        return bitmap;
    }

    public float getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public float getCurrentCount() {

        return currentCount;
    }

    public void setCurrentCount(float currentCount) {
        // The value is clamped to the current maxCount, so set the maximum first: with the default
        // max of 0, setCurrentCount(5) stores 0.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minW = 0;

        int minH = dpToPx(15);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width follows the parent's size for EXACTLY and AT_MOST and is 0 when unspecified.
        // Height is 15dp unless the parent demands an exact size.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        } else {
            viewWidth = minW;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            viewHeight = minH;
        } else {
            viewHeight = heightSize;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setProgressBackgroundBitmap(Bitmap progressBackgroundBitmap) {
        this.progressBackgroundBitmap = progressBackgroundBitmap;
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public boolean isBoundVisible() {
        return isBoundVisible;
    }

    public void setIsBoundVisible(boolean isBoundVisible) {
        this.isBoundVisible = isBoundVisible;
    }

    public int getStartColor() {

        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getCentralColor() {
        return centralColor;
    }

    public void setCentralColor(int centralColor) {
        this.centralColor = centralColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }
}
