/*
 * Draws a one-line string centered in the view and animates a change to a new string by rolling
 * only the characters that differ. The old character rises out of a clipped band while the new one
 * enters from below. Characters sit on a fixed pitch, the width of a digit or of a CJK character,
 * and those after a decimal point are pulled left by the digit width minus the dot width. setText
 * replaces the text at once, and setTextWithAnim stores a target. draw computes the changed
 * indices and layout lazily, while ScrollTask advances scrollOffset each step until
 * finishAnimation makes the target current.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jalrevo.moerfinance.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSwitcherStock extends View {

    private static final int defaultIndex = 0;

    //移动距离
    private final float animationDistance = 80.0F;
    //需要变化的字符位置
    private final ArrayList<Integer> changedIndices;

    private final ScrollTask scrollTask;

    //当前显示文本
    private String text;
    //目标文本
    private String targetText;
    //当前文本起始位置
    private int textX;
    //目标文本起始位置
    private int targetX;
    //绘画取值基础点
    private int baselineY;
    //已滚动偏移量
    private float scrollOffset;

    //点、数字、汉字的宽度
    private int dotWidth;
    private int digitWidth;
    private int hanWidth;

    //当前一个字符大小
    private int currentCharWidth;
    //目标一个字符大小
    private int targetCharWidth;

    //判断是否处于动画中
    private boolean isScrolling;

    private final TextPaint textPaint;
    //文本边界Rect
    private final Rect textBounds;
    //剪切区域；
    private final Rect clipRect;



    public TextSwitcherStock(Context context) {
        this(context, null);
    }

    public TextSwitcherStock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSwitcherStock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        changedIndices = new ArrayList<>();
        scrollTask = new ScrollTask();
        // A placeholder that setTextWithAnim treats as no text yet, replacing it without a visible
        // roll.
        text = "-";
        targetText = "";
        textX = defaultIndex;
        targetX = defaultIndex;
        baselineY = defaultIndex;
        scrollOffset = 0;
        dotWidth = 0;
        digitWidth = 0;
        hanWidth = 0;
        currentCharWidth = 0;
        targetCharWidth = 0;
        textPaint = new TextPaint();
        textBounds = new Rect();
        clipRect = new Rect();

        // Attributes are read by index 0, 1 and 2 as color, size and style, defaulting to black,
        // 76 px and normal.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextSwitcherStock);

        int textColor = a.getColor(0, Color.BLACK);
        float textSize = a.getDimension(1, 76.0F);
        int textStyle = a.getInt(2, Typeface.NORMAL);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, textStyle));
        textPaint.setAntiAlias(true);

        a.recycle();

        //得到点、数字、汉字的宽度，初始化判断使用
        dotWidth = (int) textPaint.measureText(".");
        digitWidth = (int) textPaint.measureText("1");
        hanWidth = (int) textPaint.measureText("日");
    }

    private static boolean containsChinese(String str){
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * AT_MOST is handled like UNSPECIFIED here, so the width can exceed the parent's limit.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // The wrap-content width uses the longer of text and targetText.
            float textWidth = textPaint.measureText(getMeasureText());
            result = (int) textWidth;
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            int fontSize = textPaint.getFontMetricsInt(null);

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(fontSize, specSize);
            } else {
                result = fontSize;
            }
        }

        return Math.max(result, getSuggestedMinimumHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        //找不同，并进行初始化
        if (changedIndices.size() == 0) {
            findChangedIndices();

            updateLayout();
        }

        canvas.save();
        //设置裁剪区域
        canvas.clipRect(clipRect);

        drawCurrentText(canvas);
        drawTargetText(canvas);

        canvas.restore();
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    /**
     * Draws only characters outside changedIndices, at textX plus index times the current pitch.
     * Example: pitch 40, dot width 16, textX 0 and "12.34" put the dot at 80, and each later
     * character moves left by 24, so '3' lands at 96 just after the dot.
     */
    private void drawCurrentText(Canvas canvas) {
        int index;
        int x;
        int interval;
        //距离起始位置
        x = textX + 0;
        //得到当前char的宽度
        interval = currentCharWidth + 0;
        int dotIndex = text.indexOf('.');
        int offSet = 0;
        for (index = 0; index < text.length(); index++) {
            if (!changedIndices.contains(index)) {
                if (dotIndex != -1 && offSet == 0 && index > dotIndex) {
                    offSet = (digitWidth - dotWidth);
                }
                //画文本
                canvas.drawText("" + text.charAt(index),
                        x + (interval * index) - offSet,
                        baselineY,
                        textPaint);
            }
        }
    }

    /**
     * For each changed position, the target character is drawn one text-bounds height below the
     * baseline and the current one on it, both lifted by scrollOffset. As the offset grows to that
     * height, the old character leaves the clip band upward and the new one takes its place. Each
     * string keeps its own start x, pitch and dot shift: offSet1 follows the target's dot and
     * offSet2 the current text's.
     */
    private void drawTargetText(Canvas canvas) {
        int index;
        int x1, x2;
        int interval1, interval2;
        int dotIndex1, dotIndex2;
        int position;
        x1 = textX + 0;
        interval1 = currentCharWidth + 0;
        x2 = targetX + 0;
        interval2 = targetCharWidth + 0;
        dotIndex1 = targetText.indexOf('.');
        dotIndex2 = text.indexOf('.');
        int offSet1 = 0;
        int offSet2 = 0;

        for (index = 0; index < changedIndices.size(); index++) {
            position = changedIndices.get(index);
            //需要重新计算offset
            if (dotIndex1 != -1 && offSet1 == 0 && position > dotIndex1) {
                offSet1 = (digitWidth - dotWidth);
            }
            if (dotIndex2 != -1 && offSet2 == 0 && position > dotIndex2) {
                offSet2 = (digitWidth - dotWidth);
            }
            if (position < targetText.length()) {
                canvas.drawText("" + targetText.charAt(position),
                        x2 + (interval2 * position) - offSet1,
                        baselineY + textBounds.height() - scrollOffset,
                        textPaint);
            }
            if (position < text.length()) {
                canvas.drawText("" + text.charAt(position),
                        x1 + (interval1 * position) - offSet2,
                        baselineY - scrollOffset,
                        textPaint);
            }
        }
    }

    /**
     * Equal lengths yield only the differing positions; otherwise every position of the longer
     * string counts as changed and the whole string rolls. After setText the target is empty, so
     * all of text is marked changed and drawn by drawTargetText at zero offset.
     */
    private void findChangedIndices() {
        int index = 0;

        if (text.length() == targetText.length()) {
            for (index = 0; index < text.length(); index++) {
                if (text.charAt(index) != targetText.charAt(index)) {
                    changedIndices.add(index);
                }
            }
        } else {
            while (index < getMeasureText().length()) {
                //添加位，直接进行画图
                changedIndices.add(index++);
            }
        }
    }

    //取出文本中的最大长度的字符串
    private String getMeasureText() {
        return text.length() > targetText.length() ? text : targetText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        this.targetText = "";
        changedIndices.clear();
        //设置
        if (containsChinese(text)) {
            targetCharWidth = hanWidth;
        } else {
            targetCharWidth = digitWidth;
        }
        currentCharWidth = targetCharWidth;

        updateLayout();

        invalidate();
    }

    /**
     * currentCharWidth is kept until the animation finishes, so outgoing characters stay on the
     * old spacing while incoming ones use the target's.
     */
    public void setTextWithAnim(String targetText) {
        this.targetText = targetText;
        changedIndices.clear();
        //设置
        if (containsChinese(targetText)) {
            targetCharWidth = hanWidth;
        } else {
            targetCharWidth = digitWidth;
        }

        updateLayout();

        // Starting the offset at full height makes the first step reach the end, so the
        // placeholder is swapped without scrolling.
        if (text.equals("-")) {
            scrollOffset = textBounds.height();
        }

        startAnimation();
    }

    private void updateLayout() {
        computeBounds();
    }

    private void computeBounds() {
        //文字起始位置
        textX = (getWidth() / 2) - ((int) textPaint.measureText(text) / 2);
        //移动后的文字起始位置
        targetX = (getWidth() / 2) - ((int) textPaint.measureText(targetText) / 2);
        //得到文本的边界
        textPaint.getTextBounds(getMeasureText(), 0, getMeasureText().length(), textBounds);
        baselineY = (getHeight() / 2) + (textBounds.height() / 2);
        //设置裁剪区域
        clipRect.left = Math.min(textX, targetX);
        clipRect.right = textX + getWidth();
        clipRect.top = baselineY - textBounds.height();
        clipRect.bottom = baselineY + 10;
    }

    /**
     * The flag keeps the task from being posted twice, and a target set mid-animation continues
     * from the current offset.
     */
    private void startAnimation() {
        if (!isScrolling) {
            isScrolling = true;
            post(scrollTask);
        }
    }

    private void finishAnimation() {
        isScrolling = false;
        text = targetText;
        scrollOffset = 0;

        changedIndices.clear();
        currentCharWidth = targetCharWidth;
        AnimationScheduler.finish();
    }

    private void stepAnimation() {
        // The step is fixed, so a bounds height of 64 takes about 64 / 1.28 = 50 steps to roll.
        scrollOffset += 1.28f;

        if (scrollOffset <= 0) {
            finishAnimation();
        } else if (scrollOffset >= textBounds.height()) {
            finishAnimation();
        }

        invalidate();
    }

    /**
     * First posted by startAnimation, the task then reschedules itself through AnimationScheduler
     * after each step until stepAnimation clears isScrolling.
     */
    private final class ScrollTask implements Runnable {
        @Override
        public void run() {
            if (isScrolling) {
                stepAnimation();
                if (isScrolling) {
                    AnimationScheduler.schedule(this);
                }
            }
        }
    }

}
