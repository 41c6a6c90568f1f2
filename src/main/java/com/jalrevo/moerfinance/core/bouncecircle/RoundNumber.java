/*
 * Draws a red number badge anchored to the right part of its bounds and forwards drag gestures to
 * a NumberViewClickListener. Geometry and text metrics are computed once, on the first size
 * change. onDraw then picks a small dot, a circle for a one-character message, or a rounded pill
 * whose width grows with message length. While a listener is set, a press stops the parent from
 * intercepting touches until release, and moves arrive as raw screen coordinates.
 */
package com.jalrevo.moerfinance.core.bouncecircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.StringUtils;

/**
 *	绘制小红点
 */
public class RoundNumber extends View {

    public interface NumberViewClickListener {
        void onPress();
        void onMove(float targetX, float targetY);
        Boolean onRelease();
    }

    private Paint paint;
    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;

    private int radius;

    private String message = "1";
    private float textBaseline;

    private float centerX;
    private float centerY;

    private NumberViewClickListener listener;

    private boolean clickable = true;
    private boolean isDrawDots;
    /**
     * Geometry is captured only on the first size change; later resizes keep the original radius
     * and centre.
     */
    private boolean firstLayout = true;

    public RoundNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (firstLayout) {
            firstLayout = false;
            // Radius is half the width, and the centre uses the integer halves of width and
            // height.
            radius = w / 2;
            int location[] = new int[2];
            getLocationOnScreen(location);
            centerX = w / 2;
            centerY = h / 2;

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(DisplayConfig.dpToPx(11f));
            this.fontMetrics = textPaint.getFontMetrics();
            // Baseline offset that centres the glyph box vertically, equal to (-ascent - descent)
            // / 2.
            textBaseline = -fontMetrics.ascent - (-fontMetrics.ascent + fontMetrics.descent) / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In dot mode only a small dot is drawn, without the number.
        if (isDrawDots) {
            // 1.5 * centerX places the dot at three quarters of the width.
            canvas.drawCircle(1.5f * centerX, centerY, radius / 4f, paint);
            return;
        }
        if (!StringUtils.isEmpty(message) && message.length() == 1) {
            canvas.drawCircle(1.5f * centerX, centerY, radius / 2, paint);
            canvas.drawText(message, 1.5f * centerX, centerY + textBaseline, textPaint);
        } else {
            // The pill spans leftwards from the right edge by getRate() * centerX. With width 40
            // and a two-character message it runs from 14 to 40, and the text at 27 sits at its
            // middle. An empty message also lands here, at full width.
            canvas.drawRoundRect(new RectF(2 * centerX - getRate() * centerX, 2, 2 * centerX, 2 * centerY - 5), centerY, centerY, paint);
            canvas.drawText(message, 2 * centerX - getRate() * centerX / 2, centerY + textBaseline, textPaint);
        }
    }

    private float getRate() {
        // Length 2 gives 1.3 and length 3 gives 1.8. Any other length, including 0 and 4 or more,
        // gives the full-width factor 2.
        return message.length() == 2 ? 1.3f : message.length() == 3 ? 1.8f : 2f;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the local flag changes; super is not called, so the View's own clickable state is
        // left alone.
        this.clickable = clickable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(clickable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        //拖动期间禁止父布局拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                        listener.onPress();
                    }
                    // DOWN is consumed even without a listener, so this view keeps receiving the
                    // rest of the gesture.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) {
                        listener.onMove(event.getRawX(), event.getRawY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // The Boolean result is ignored. Control then falls through to default and
                        // on to super.onTouchEvent.
                        listener.onRelease();
                    }
                default:
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    public String getMessage() {
        return message;
    }

    public void setIsDrawDots(boolean isDrawDots) {
        // No redraw is requested here or in setMessage, so the caller must invalidate.
        this.isDrawDots = isDrawDots;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnNumberViewClickListener(NumberViewClickListener listener) {
        this.listener = listener;
    }

}
