/*
 * Renders a short text, typically a quote value, as a row of fixed-width character slots centred
 * in the view, and animates a change by scrolling only the characters that differ. setText shows a
 * value at once. setTextWithAnim stores a target, lays it out and starts a frame loop in which
 * stepAnimation raises animOffset until it reaches the text height, then finishAnimation makes the
 * target the current text. On each draw, if changedIndexes is empty, it is refilled by comparing
 * currentText with targetText. Unchanged characters are then drawn in place and changed ones are
 * shifted by animOffset, all inside the clipRect that layoutText computes.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jalrevo.moerfinance.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSwicherStock extends View implements ViewTreeObserver.OnPreDrawListener {

    private static final int DEFAULT_INDEX = 0;
    private String currentText = "-"; // 当前的值
    private String targetText = ""; // 目标结果值
    private int currentTextX = 0; // 当前显示值开始的位置x
    private int targetTextX = 0; // 目标值.开始位置x
    private int textY = 0; // 文字的y轴
    private final TextPaint textPaint;

    private final Rect spareRect; // 废弃
    private final Rect measuredTextRect;// 显示的矩形大小
    private final Rect clipRect; // 剪辑矩形
    private boolean isAnimating;
    private float animOffset = 0.0F; // 动画中的移动距离
    private final float spacing = 80F;
    /**
     * Positions whose character is animated. Empty means not yet computed for the present text
     * pair; every clear is followed by a refill in the next draw.
     */
    private final ArrayList<Integer> changedIndexes = new ArrayList<Integer>(); // 发生变化的位置（行情值也变化的下标）
    private int dotWidth = 0;
    private int digitWidth = 0;
    private int cjkWidth = 0;
    /**
     * Slot width for the current text. It takes the target's width only in setText or
     * finishAnimation, so the outgoing text keeps its old spacing while it scrolls away.
     */
    private int currentCharWidth = 0; // 当前文字的宽度
    private int targetCharWidth = 0;
    AnimationRunnable animRunnable = new AnimationRunnable();
    private Rect textBounds; // 废弃

    public TextSwicherStock(Context context) {
        this(context, null);
    }

    /**
     * True when any character falls in U+4E00–U+9FA5. The pattern is recompiled on every call.
     * Callers use the result to choose the CJK slot width over the digit width.
     */
    public static boolean containsChinese(String s) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(s);

        return m.find();
    }

    public TextSwicherStock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSwicherStock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textBounds = new Rect(); // 生成一个
        spareRect = new Rect(); // 生成一个
        measuredTextRect = new Rect();
        clipRect = new Rect();
        //获取style属性
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextSwicherStock);
        // Styleable indices 0, 1 and 2 give the colour, the text size in pixels and the typeface
        // style; the defaults are opaque black, 76 and style 0.
        final int color = array.getColor(0, 0XFF000000);
        final float textSize = array.getDimension(1, 76.0F);
        final int font = array.getInt(2, DEFAULT_INDEX);
        // 初始化字体
        textPaint = new TextPaint();
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, font));
        textPaint.setAntiAlias(true);

        array.recycle();
        // Slot widths are measured once from the styled paint and truncated to whole pixels. The
        // width of '1' serves every non-CJK character; the dot width is used only to pull
        // characters after a '.' closer.
        dotWidth = (int) textPaint.measureText(".");
        digitWidth = (int) textPaint.measureText("1");
        cjkWidth = (int) textPaint.measureText("日");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // 0x40000000 is MeasureSpec.EXACTLY, which keeps the given size. Otherwise the width is
        // the longer text's length times one slot, e.g. "12.34" with 20 px digits gives 100. Under
        // AT_MOST (0x80000000) this is capped by the spec; under UNSPECIFIED it is used as is.
        if (mode != 0x40000000) {
            int width;
            if (containsChinese(getMeasureText())) {
                width = getMeasureText().length() * cjkWidth; // 有汉字
            } else {
                width = getMeasureText().length() * digitWidth;
            }
            if (mode == 0x80000000) {
                size = Math.min(width, size);
            } else {
                size = width;
            }
        }
        return size;
    }

    private int measureHeight(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode != 0x40000000) {
            // The paint's recommended line spacing, then capped or used under the same mode rules
            // as the width, and never below the suggested minimum height.
            int fontHeight = textPaint.getFontMetricsInt(null);
            if (mode == 0x80000000) {
                size = Math.min(fontHeight, size);
            } else {
                size = fontHeight;
            }
        }
        return Math.max(size, getSuggestedMinimumHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // An empty index list means no diff exists for the present text pair. It is computed once
        // and kept until finishAnimation or a new text clears it, so later frames reuse the same positions.
        if (changedIndexes.size() == 0) { // 有变化的下标，如果没有变化，则是为空的，如果有变化，则现在不为空，就重置布局，计算实际位置进行显示即可
            // Layout is redone right after the diff so that start positions and the clip follow
            // the view's present size.
            computeChangedIndexes();
            updateLayout();
        }
        canvas.save();
        // 前面已经把起始位置计算出来了
        canvas.clipRect(clipRect);
        drawCurrentText(canvas);// 当前文字的当前位置
        drawAnimatedText(canvas); // 发生变化的文字做滚动动画
        canvas.restore();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    private void drawCurrentText(Canvas canvas) {
        // Characters after the first '.' shift left by digitWidth - dotWidth, because the dot
        // fills a full slot but is narrower. With 20 px slots, an 8 px dot and currentTextX 100,
        // "12.34" puts '3' at 148 rather than 160.
        int charWidth = (0 + currentCharWidth);
        int dotIndex = currentText.indexOf('.');
        int dotOffset = 0;
        for (int k = 0; k < currentText.length(); k++) {
            if (!changedIndexes.contains(k)) {
                if (dotIndex != -1 && dotOffset == 0 && k > dotIndex) {
                    dotOffset = digitWidth - dotWidth;
                }
                canvas.drawText("" + currentText.charAt(k), currentTextX + charWidth * k - dotOffset, textY, textPaint);
            }
        }
    }

    private void drawAnimatedText(Canvas canvas) {
        // For each changed index, the target character starts one text height below the baseline
        // and the current one sits on it. Both rise by animOffset, so when the offset equals the
        // height the new character is on the baseline and the old one has left the clip. Each row
        // uses its own string's dot position and slot width, and an index past a string's end
        // draws nothing for that string.
        int currentWidth = (0 + currentCharWidth);
        int targetWidth = (0 + targetCharWidth);
        int targetIndex = targetText.indexOf('.');
        int currentIndex = currentText.indexOf('.');
        int targetDot = 0;
        int previewDot = 0;
        for (int k = 0; k < changedIndexes.size(); k++) {
            int index = changedIndexes.get(k).intValue(); // 变化的位置
            if (targetIndex != -1 && previewDot == 0 && index > targetIndex) {
                previewDot = digitWidth - this.dotWidth;
            }
            if (currentIndex != -1 && targetDot == 0 && index > currentIndex) {
                targetDot = digitWidth - this.dotWidth;
            }
            if (index < targetText.length()) {
                canvas.drawText("" + targetText.charAt(index), targetTextX + targetWidth * index - previewDot,
                        textY + measuredTextRect.height() - animOffset, textPaint);
            }
            if (index < currentText.length()) {
                canvas.drawText("" + currentText.charAt(index), currentTextX + currentWidth * index - targetDot, textY - animOffset,
                        textPaint);
            }
        }
    }

    private void computeChangedIndexes() {
        // Equal lengths mark only the differing positions, e.g. "12.34" to "12.56" gives [3, 4].
        // Different lengths mark every position of the longer string, so the whole value scrolls.
        // After setText the target is empty, so every current position is marked but drawn unmoved
        // while animOffset is 0.
        if (currentText.length() == targetText.length()) {
            for (int i = 0; i < currentText.length(); i++) {
                if (currentText.charAt(i) != targetText.charAt(i)) {
                    changedIndexes.add(Integer.valueOf(i)); // 发生变化的位置下标
                }
            }
        } else {
            for (int j = 0; j < getMeasureText().length(); j++) {
                changedIndexes.add(Integer.valueOf(j));
            }
        }
    }

    public String getMeasureText() {
        // The longer string, or the current one on a tie; it sizes measurement, the clip and the
        // index list.
        return currentText.length() > targetText.length() ? currentText : targetText;
    }

    public String getText() {
        return currentText;
    }

    public void setTextWithAnim(String text) {
        // currentCharWidth is left as it is here. Layout runs before the first frame so that both
        // start positions and the clip exist when scrolling begins.
        targetText = text;
        changedIndexes.clear();
        if (containsChinese(text)) {
            targetCharWidth = cjkWidth; // 有汉字
        } else {
            targetCharWidth = digitWidth;
        }
        updateLayout();
        startAnimation();
    }


    public void setText(String text) {
        // Shows text without scrolling. Both slot widths take the new text's width, and the empty
        // target leaves nothing to scroll in.
        currentText = text;
        targetText = "";
        changedIndexes.clear();
        if (containsChinese(text)) {
            targetCharWidth = cjkWidth; // 有汉字
        } else {
            targetCharWidth = digitWidth;
        }
        currentCharWidth = targetCharWidth;
        updateLayout();
        invalidate();
    }

    private void updateTextBounds() {
        textPaint.getTextBounds(currentText, 0, currentText.length(), textBounds);
        layoutText();
    }

    private void updateLayout() {
        layoutText();
    }

    private void layoutText() {
        // Each string is centred on its own width, so strings of different length start at
        // different x. For example, a 300 px view and "12.34" in 20 px slots give 150 - 50 = 100.
        // Both rows share one baseline, which centres the longer string's bounds vertically. The
        // clip spans from the leftmost start to one text height above the baseline and down to 10
        // px below it.
        currentTextX = getWidth() / 2 - currentText.length() * currentCharWidth / 2;
        targetTextX = getWidth() / 2 - targetText.length() * targetCharWidth / 2;
        textPaint.getTextBounds(getMeasureText(), 0, getMeasureText().length(), measuredTextRect);
        textY = getHeight() / 2 + measuredTextRect.height() / 2;
        clipRect.left = Math.min(currentTextX, targetTextX);
        clipRect.right = currentTextX + (Math.max(currentCharWidth, targetCharWidth) + 0) * getMeasureText().length();
        clipRect.top = (textY - measuredTextRect.height());
        clipRect.bottom = (textY + 10);
    }

    private final class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            // Reschedules itself through AnimationFrameHelper.postFrame until finishAnimation
            // clears isAnimating; the first run comes from the view's own post in startAnimation.
            if (isAnimating) {
                stepAnimation();
                AnimationFrameHelper.postFrame(this);
            }
        }
    }

    public void startAnimation() {
        isAnimating = true;
        post(animRunnable);
    }

    private void finishAnimation() {
        // Commits the target as the current text and resets the offset and indexes, so the next
        // draw shows the new value statically.
        isAnimating = false;
        currentText = targetText;
        animOffset = 0.0F;
        changedIndexes.clear();
        currentCharWidth = targetCharWidth;
        AnimationFrameHelper.stop();
    }

    int counterValue = 100;

    private void advanceCounter() {
        currentText = counterValue + "";
        counterValue *= 2;
        targetText = counterValue + "";
        if (counterValue < 0) {
            counterValue = 100;
        }
        startAnimation();
    }

    private void stepAnimation() {
        // Each step raises the offset by 1.28 px and ends once it reaches the text height; a 54 px
        // height takes 43 steps (43 × 1.28 = 55.04). The invalidate that follows finishAnimation
        // redraws the committed text.
        animOffset += 1.28F; // 每一帧移动的距离
        if (animOffset <= 0) {
            finishAnimation();
        } else {
            if (animOffset >= measuredTextRect.height()) {
                finishAnimation();
            }
        }
        onOffsetChanged(animOffset);
    }

    private void onOffsetChanged(float animOffset2) {
        invalidate();
    }

    @Override
    public boolean onPreDraw() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // Unregisters itself on the first call and returns false, which cancels that one drawing
        // pass.
        viewTreeObserver.removeOnPreDrawListener(this);
        return false;
    }
}
