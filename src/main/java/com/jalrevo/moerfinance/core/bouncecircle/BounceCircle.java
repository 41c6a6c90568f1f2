/*
 * Draws a draggable red badge. configure places a circle of a given radius with a centred label.
 * setTarget moves a second, full-size circle to the drag point and shrinks the origin circle as
 * the distance grows, and onDraw joins the two with a curved bridge. On release, toggle either
 * plays a short translate animation and resets the drag, or hides the circle and steps through
 * five explosion bitmaps, one per redraw. After the last bitmap it hides the view and notifies the
 * FinishListener. A target of zero on either axis is treated as no drag at all.
 */
package com.jalrevo.moerfinance.core.bouncecircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;

/**
 * 绘制小红点，可拖拽，松手后回弹或以爆炸动画消失
 */
public class BounceCircle extends View {

    public interface FinishListener {
        void onFinish();
    }

    private Paint paint;
    private TextPaint textPaint;
    private Path path;
    private Paint.FontMetrics fontMetrics;
    private float scale = 1;
    /**
     * The origin circle and bridge are drawn only while scale is at least this value. toggle
     * bounces back only while scale is strictly above it, so a scale of exactly 0.2 explodes.
     */
    private float scaleThreshold = 0.2f;

    /**
     * Drag distance at which scale reaches zero, given in dp and converted to pixels in init.
     */
    private int maxDistance = 100;

    private int animDuration =  200;
    private int repeatCount = 1;

    private boolean showCircle = true;

    private int radius;
    private float centerX;
    private float centerY;

    private float targetX;
    private float targetY;

    private String label = "1";
    private float textOffset;

    /**
     * Must match the five decoded resources in loadFrames, which fill indices 0 to 4.
     */
    private int frameCount = 5;
    private Bitmap[] explosionFrames;
    private int frameDelay = 200;
    private int frameIndex;
    private int frameWidth, frameHeight;
    private boolean exploding;

    private FinishListener finishListener;

    View operationView;

    public BounceCircle(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        maxDistance = DisplayConfig.dpToPx(maxDistance);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);

        path = new Path();
    }

    private void loadFrames() {
        // Frames are decoded once per explosion; releaseFrames nulls the array afterwards, so the
        // next explosion decodes them again.
        if (explosionFrames == null) {
            explosionFrames = new Bitmap[frameCount];
            explosionFrames[0] = BitmapFactory.decodeResource(getResources(), R.drawable.explosion_one);
            explosionFrames[1] = BitmapFactory.decodeResource(getResources(), R.drawable.explosion_two);
            explosionFrames[2] = BitmapFactory.decodeResource(getResources(), R.drawable.explosion_three);
            explosionFrames[3] = BitmapFactory.decodeResource(getResources(), R.drawable.explosion_four);
            explosionFrames[4] = BitmapFactory.decodeResource(getResources(), R.drawable.explosion_five);

            // Every frame is positioned using the first frame's size.
            frameWidth = explosionFrames[0].getWidth();
            frameHeight = explosionFrames[0].getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showCircle) {
            if (scale >= scaleThreshold) {
                canvas.drawCircle(centerX, centerY, radius * scale, paint);
            }
            // A zero coordinate means there is no drag target, so the second circle, the bridge
            // and the moved label appear only during a drag.
            if(targetX != 0 && targetY != 0) {
                canvas.drawCircle(targetX, targetY, radius, paint);
                if (scale >= scaleThreshold) {
                    drawConnector(canvas);
                }
            }
            if (targetX != 0 && targetY != 0) {
                canvas.drawText(label, targetX, targetY + textOffset, textPaint);
            } else {
                canvas.drawText(label, centerX, centerY + textOffset, textPaint);
            }
        }
        if (exploding) {
            if (frameIndex < frameCount) {
                // Centres the frame on the release point by subtracting the integer halves of the
                // frame size.
                canvas.drawBitmap(explosionFrames[frameIndex], targetX - frameWidth / 2, targetY - frameHeight / 2, null);
                frameIndex += 1;
                // Frame 0 is followed by an immediate redraw and each later frame by a frameDelay
                // pause. With five frames, the sequence ends on the sixth draw, after about four
                // delays.
                if (frameIndex == 1) {
                    this.invalidate();
                } else {
                    postInvalidateDelayed(frameDelay);
                }
            } else {
                // After the last frame, state goes back to undragged defaults so the view can be
                // configured again, and the listener runs last.
                exploding = false;
                frameIndex = 0;
                releaseFrames();
                setVisibility(INVISIBLE);
                targetX = targetY = 0;
                scale = 1;
                if(finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }
    }

    private void releaseFrames() {
        if (explosionFrames != null && explosionFrames.length != 0) {
            for (int i = 0; i < explosionFrames.length; i++) {
                if (explosionFrames[i] != null) {
                    if (!explosionFrames[i].isRecycled()) {
                        explosionFrames[i].recycle();
                        explosionFrames[i] = null;
                    }
                }
            }
            explosionFrames = null;
        }
    }

    // 绘制原位置圆与拖拽圆之间的粘连部分
    private void drawConnector(Canvas canvas) {
        path.reset();
        // sinA and cosA, scaled by radius, give an offset perpendicular to the line between the
        // centres. For centre (100,100) and target (100,200), l is 100, sinA is 1 and cosA is 0,
        // so the bridge leaves each circle at its left and right edges.
        float l = (float) Math.sqrt((centerX - targetX) * (centerX - targetX) + (centerY - targetY) * (centerY - targetY));
        float sinA = (targetY - centerY) / l;
        float cosA = (centerX - targetX) / l;
        path.moveTo(centerX - radius * sinA * scale, centerY - radius * cosA * scale);
        path.lineTo(centerX + radius * sinA * scale, centerY + radius * cosA * scale);
        // Both curves bend through the midpoint of the two centres. This narrows the bridge
        // between the shrunken origin edge and the full-radius target edge.
        path.quadTo((centerX + targetX) / 2f, (centerY + targetY) /2f, targetX + radius * sinA, targetY + radius * cosA);
        path.lineTo(targetX - radius * sinA, targetY - radius * cosA);
        path.quadTo((centerX + targetX) / 2f, (centerY + targetY)/2f, centerX - radius * sinA * scale, centerY - radius * cosA * scale);
        canvas.drawPath(path, paint);

    }

    private void setScale(float l) {
        // Linear falloff: with maxDistance at 300 px, a 150 px drag gives 0.5 and a 240 px drag
        // gives 0.2. Beyond maxDistance the result turns negative.
        scale = (maxDistance - l) / maxDistance;
    }

    public void startBounce(int count) {
        // Starts at half the drag offset and returns to rest. CycleInterpolator makes it oscillate
        // count times within animDuration.
        TranslateAnimation translateAnimation = new TranslateAnimation((centerX - targetX)/2, 0, (centerY - targetY)/2, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(animDuration);
        this.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new BounceAnimationListener(this));
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setTarget(float x, float y) {
        targetX = x;
        targetY = y;
        float l = (float) Math.sqrt((centerX - x) * (centerX - x) + (centerY - y) * (centerY - y));
        setScale(l);
        invalidate();
    }

    // 距离未超出阈值时回弹并返回false，否则播放爆炸动画并返回true
    public Boolean toggle() {
        if (scale > scaleThreshold) {
            // startBounce reads targetX and targetY to size its offset, so the target must be
            // cleared only after this call.
            startBounce(repeatCount);
            targetX = targetY = 0;
            scale = 1;
            invalidate();
            return false;
        }
        // Explode path: hiding the circle and setting exploding makes onDraw play the frames at
        // the current target.
        showCircle = false;
        exploding = true;
        loadFrames();
        invalidate();
        return true;
    }

    public void configure(int radius, final float centerX, final float centerY, String label) {
        // Re-enables drawing after an explosion has set showCircle to false.
        showCircle = true;
        this.radius = radius;
        this.centerX = centerX;
        this.centerY = centerY;
        this.label = label;

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayConfig.dpToPx(11f));
        this.fontMetrics = textPaint.getFontMetrics();
        // Baseline shift that centres the glyph box vertically on the circle. With ascent -30 and
        // descent 8, it is 30 - 19 = 11 px below the centre.
        textOffset = -fontMetrics.ascent - (-fontMetrics.ascent + fontMetrics.descent) / 2f;

        invalidate();
    }

    public void setOperationView(View operationView) {
        this.operationView = operationView;
    }

}
