/*
 * Draws a spinner of twelve rounded strokes around the view's center, 30 degrees apart, with
 * opacity stepping around the ring. Attributes from the ChrysanthemumLoadingView styleable set
 * color, stroke width and line length, and the single Paint is built from them once in the
 * constructor. startAnimation counts animationOffset down from 12 to 1 each second, and every new
 * value triggers a redraw that shifts the bright-to-faint pattern by one stroke. stopAnimation
 * cancels and discards the animator.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalrevo.moerfinance.R;
import android.animation.ValueAnimator;

/**
 * 仿微信菊花加载条
 * 可配置属性：颜色、线条粗细、线条长度
 */
public class ChrysanthemumLoadingView extends View {
    private final int defaultColor = 0XFF999999;      //默认颜色
    /**
     * Raw pixel values, used when the matching attribute is absent from the XML.
     */
    private final int defaultStrokeWidth = 10;    //默认线条宽度
    private final int defaultLineLength = 20;    //默认线条长度

    private int width, height, centerX, centerY, strokeWidth = defaultStrokeWidth, color = defaultColor, lineLength = defaultLineLength;  //高宽，圆心坐标，线条宽度，颜色，线条长度

    private Paint paint; //画笔

    private int animationOffset = 1;//动画起始偏移量
    private ValueAnimator animator; //属性动画

    public ChrysanthemumLoadingView(Context context) {
        this(context, null);
    }

    public ChrysanthemumLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChrysanthemumLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    /**
     * 读取属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // 获得我们所定义的自定义样式属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChrysanthemumLoadingView);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            // getIndex returns the position in the styleable array, so the case numbers follow
            // that array's order: 0 color, 1 line length, 2 stroke width.
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    color = a.getColor(attr, defaultColor);
                    break;
                case 2:
                    strokeWidth = a.getDimensionPixelSize(attr, defaultStrokeWidth);
                    break;
                case 1:
                    lineLength = a.getDimensionPixelSize(attr, defaultLineLength);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
        // The paint is built after the loop so it picks up the attribute values rather than the
        // defaults.
        paint = new Paint();
        paint.setAntiAlias(true);    //抗锯齿
        paint.setStrokeCap(Paint.Cap.ROUND);         // 笔触类型Cap：线条末端是什么形状， Cap.ROUND圆形
        paint.setStyle(Paint.Style.STROKE);          //设置绘制模式：空心
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The center is recomputed on every measure pass, and onDraw rotates around it.
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 12; i++) {
            //设置透明度
            paint.setAlpha((i + 1 + animationOffset) % 12 * 255 / 12);
            //画线
            canvas.drawLine(centerX, centerY - lineLength, centerX, centerY - 2 * lineLength, paint);
            //每次旋转30度
            canvas.rotate(30, centerX, centerY);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * 开始动画
     */
    public void startAnimation() {
        if (animator == null) {
            // Counting down moves the invisible stroke forward one index per step: offset 12 hides
            // stroke 11, offset 11 hides stroke 0.
            animator = ValueAnimator.ofInt(12, 1);
        }
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        // Repeat count -1 is ValueAnimator.INFINITE and mode 1 is RESTART, so the count from 12 to
        // 1 loops until stopAnimation.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The new offset is read by the onDraw that invalidate schedules.
                animationOffset = (Integer) animation.getAnimatedValue();
                //重绘
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 结束动画
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Listeners are removed and the animator dropped, so the next startAnimation builds a
            // fresh one.
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }
}
