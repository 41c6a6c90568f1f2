/*
 * Shows a short string such as a price and animates a change by sliding the differing characters
 * upward while the rest stay still. Characters sit at a fixed pitch, one digit or one CJK
 * character wide, and everything after a decimal point is pulled left to close the gap of the
 * narrower dot. setTextWithAnim stores the target and clears changedIndices; the next draw works
 * out which positions differ and the layout, then FrameUpdater raises animOffset each frame until
 * finishAnimation makes the target the current text. A change in length animates every position.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jalrevo.lib.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class TextSwitcherStock extends View {
    private TextPaint paint;
    private int startX, targetX, baselineY;
    /**
     * Placeholder; leaving it skips the slide.
     */
    private String text = "-"; // initial text
    private String targetText = "" ;
    private boolean animating;
    private final FrameUpdater frameUpdater = new FrameUpdater();
    private final Rect clipRect;
    /**
     * Positions drawn by the sliding path; when empty, draw recomputes them and the layout.
     */
    private final ArrayList<Integer> changedIndices;
    private float animOffset; // the offset to the baseline in the y dimension
    private final Rect textBounds;
    // extra offset added to the character widths
    private static final int ZERO_OFFSET = 0;
    private int dotWidth;
    private int digitWidth;
    private int chineseWidth;
    /**
     * Pitch for text; pendingWidth is the pitch for targetText and replaces it when the animation
     * ends.
     */
    private int displayWidth;
    private int pendingWidth;

    public TextSwitcherStock(Context context) {
        this(context, null);
    }

    public TextSwitcherStock(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TextSwitcherStock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        changedIndices = new ArrayList<>();
        textBounds = new Rect();
        clipRect = new Rect();
        paint = new TextPaint();
        startX = targetX = ZERO_OFFSET;
        baselineY = ZERO_OFFSET;
        animOffset = 0f;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextSwitcherStock);
        int textColor = a.getColor(R.styleable.TextSwitcherStock_textColor, Color.BLACK);
        // getDimension yields pixels, so the fallback is 76 px.
        float textSize = a.getDimension(R.styleable.TextSwitcherStock_textSize, 76f);
        int typeface = a.getInt(R.styleable.TextSwitcherStock_textStyle, Typeface.NORMAL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, typeface));
        paint.setAntiAlias(true);
        a.recycle();
        dotWidth = (int) paint.measureText(".");
        digitWidth = (int) paint.measureText("1");
        // Digit and dot widths drive the decimal-point shift; the CJK width is the pitch for
        // strings containing such characters.
        chineseWidth = (int) paint.measureText("日");

    }

    private static boolean containsChinese(final String text) {
        // Matches any character in the CJK ideograph range 4E00–9FA5; compiled on every call.
        final Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        return pattern.matcher(text).find();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth,measuredHeight);
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        int result = 10;
        // Only EXACTLY uses the spec; unlike the height, AT_MOST does not cap the width.
        if (specMode == MeasureSpec.EXACTLY) {//表示设置了精确的值
            result = specSize;
        } else {
            // Non-exact width follows the longer of text and targetText.
            result = (int) paint.measureText(getMeasureText());
        }

        return result;
    }
    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        int result = 10;
        if (specMode == MeasureSpec.EXACTLY) {//表示设置为具体数值或者match_parent
            result = specSize;
        } else {
            // Font line spacing as natural height, capped under AT_MOST and raised to the minimum
            // height.
            result = paint.getFontMetricsInt(null);
            if (specMode == MeasureSpec.AT_MOST) {//表示设置为wrap_content
                result = Math.min(result, specSize);
            }
        }

        result = Math.max(result, getSuggestedMinimumHeight());
        return result;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Recomputed only while the list is empty, which is also when the layout picks up the real
        // view size after setText ran before layout.
        if (changedIndices.size() == 0) {
            computeChangedIndices();
            updateLayout();
        }

        // Clip the canvas to the text area
        canvas.save();
        // The clip's top is one text height above the baseline, so outgoing characters vanish as
        // they rise and incoming ones appear from below.
        canvas.clipRect(clipRect);
        // Draw the static characters
        drawStaticChars(canvas);
        // Draw the changing characters
        drawChangingChars(canvas);
        canvas.restore();
    }

    public void setTextColor(int textColor){
        paint.setColor(textColor);
    }

    /**
     * Draws the characters that do not change.
     */
    private void drawStaticChars(Canvas canvas) {
        // The width offset of the previous digit and dot
        int digitOffsetValue = displayWidth + ZERO_OFFSET;
        // The width offset of the text
        int charWidthOffset = 0;
        // Record the index of dot
        int dotIndex = text.indexOf('.');
        for (int i = 0; i < text.length(); i++) {
            if (!changedIndices.contains(i)) {
                // Every character past the dot shifts left by digit width less dot width, e.g. 40
                // and 15 give 25 px, because the dot fills a full digit slot.
                if (dotIndex != -1 && charWidthOffset == 0 && i > dotIndex) {
                    // the width offset of the previous dot
                    charWidthOffset = digitWidth - dotWidth;
                }
                canvas.drawText("" + text.charAt(i), startX - charWidthOffset + digitOffsetValue * i, baselineY, paint);
            }
        }
    }

    private void drawChangingChars(Canvas canvas) {
        // The width offset of the previous digit and dot
        int targetOffsetValue = pendingWidth + ZERO_OFFSET;
        int digitOffsetValue = displayWidth + ZERO_OFFSET;
        int targetCharWidthOffset= 0;
        int charTextWidthOffset = 0;
        // Record the index of dot
        int targetDotIndex = targetText.indexOf('.');
        int dotIndex = text.indexOf('.');

        for (int i = 0; i < changedIndices.size(); i++) {
            int changeIdx = changedIndices.get(i);
            // The two strings may have their dots at different places, so each keeps its own
            // shift.
            if (targetDotIndex != -1 && targetCharWidthOffset == 0 && changeIdx > targetDotIndex) {
                targetCharWidthOffset = digitWidth - dotWidth;
            }
            // The width offset of the current text
            if (dotIndex != -1 && charTextWidthOffset == 0 && changeIdx > dotIndex) {
                charTextWidthOffset = digitWidth - dotWidth;
            }
            // Beyond the shorter string only the side that has a character there is drawn.
            if (changeIdx < targetText.length()) {
                // The new character starts one text height below the baseline and rises to it; the
                // old one rises from the baseline out of the clip.
                canvas.drawText("" + targetText.charAt(changeIdx), targetX - targetCharWidthOffset +
                        targetOffsetValue * changeIdx, baselineY + textBounds.height() - animOffset, paint);
            }
            if (changeIdx < text.length()) {
                canvas.drawText("" + text.charAt(changeIdx), startX - charTextWidthOffset +
                        digitOffsetValue * changeIdx, baselineY - animOffset, paint);
            }
        }
    }
    /**
     * Compute the set of indices with changed characters + the newly
     * added or removed indices if the length is different.
     */
    private void computeChangedIndices() {
        // e.g. 12.5 to 12.8 marks only index 3; 9.9 to 10.1 differ in length, so all four
        // positions animate.
        if (text.length() == targetText.length()) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) != targetText.charAt(i)) {
                    changedIndices.add(i);
                }
            }
        } else {
            for (int i = 0; i < getMeasureText().length(); i++) {
                changedIndices.add(i);
            }
        }
    }

    private String getMeasureText() {
        return text.length() > targetText.length() ? text : targetText;
    }

    public String getText() {
        return text;
    }

    /**
     * Set the initial text without any animation.
     */
    public void setText(String text) {
        // A running slide is ended first, and its result is then overwritten.
        if (animating) {
            finishAnimation();
        }
        this.text = text;
        // With an empty target, a fresh computeChangedIndices marks every position of text; at
        // animOffset 0 those characters stand still.
        this.targetText = "";
        if (containsChinese(this.text)) {
            pendingWidth = chineseWidth;
        } else {
            pendingWidth = digitWidth;
        }
        displayWidth = pendingWidth;
        updateLayout();
        invalidate();
    }

    /**
     * Animate the changes between the current text and the targetText
     */
    public void setTextWithAnim(String targetText) {
        this.targetText = targetText;
        changedIndices.clear();
        if (containsChinese(this.targetText)) {
            pendingWidth = chineseWidth;
        } else {
            pendingWidth = digitWidth;
        }
        updateLayout();
        // From the placeholder, animOffset starts at full height, so the first step ends the
        // animation and the value appears without sliding.
        if (text.equals("-")) {
            animOffset = textBounds.height();
        }
        startAnimation();
    }

    private void updateLayout() {
        computeBounds();
    }

    private void computeBounds() {
        // Each string is centred by its measured width, though characters are then placed at a
        // fixed pitch from that start.
        startX = getWidth() / 2 - (int)paint.measureText(text) / 2;
        targetX = getWidth() / 2 - (int)paint.measureText(targetText) / 2;
        // Height comes from the longer string, and the baseline centres that box vertically in the
        // view.
        paint.getTextBounds(getMeasureText(), 0, getMeasureText().length(), textBounds);
        baselineY = getHeight()/2 + textBounds.height()/2;
        clipRect.left = Math.min(startX, targetX);
        // A full view width past startX, so the view's own edge bounds the right side.
        clipRect.right = startX + getWidth();
        clipRect.top = baselineY - textBounds.height();
        // Keeps up to 10 px below the baseline visible.
        clipRect.bottom = baselineY + 10;
    }

    private void startAnimation() {
        animating = true;
        post(frameUpdater);
    }

    private void finishAnimation() {
        animating = false;
        text = targetText;
        animOffset = 0f;
        changedIndices.clear();
        displayWidth = pendingWidth;
        AnimationTicker.finish();
    }

    private void stepAnimation() {
        // 1.28 px per step, so a 56 px tall text ends on step 44; the time taken depends on how
        // often FrameUpdater runs.
        animOffset = animOffset + 1.28f;
        if (animOffset <= ZERO_OFFSET) {
            finishAnimation();
        } else if (animOffset >= textBounds.height()) {
            finishAnimation();
        }
        invalidate();
    }

    private final class FrameUpdater implements Runnable {
        @Override
        public void run() {
            // A run posted before finishAnimation does nothing.
            if (!animating) {
                return;
            }

            stepAnimation();
            // Each run asks AnimationTicker.postFrame to run it again; only the animating check
            // above ends the chain.
            AnimationTicker.postFrame(this);
        }
    }
}
