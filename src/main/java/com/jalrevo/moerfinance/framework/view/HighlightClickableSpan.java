/*
 * Base for text spans that draw in a fixed link colour with no underline and show a highlight
 * background while pressed. Subclasses supply onClick.
 */
package com.jalrevo.moerfinance.framework.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.jalrevo.moerfinance.common.DisplayConfig;

/**
 * 按下时高亮背景的可点击span
 */
public abstract class HighlightClickableSpan extends ClickableSpan implements PressableSpan {
    private boolean pressed;

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(DisplayConfig.color3);
        // A bgColor of 0 draws no background behind the text.
        ds.bgColor = pressed ? DisplayConfig.color12 : 0;
        ds.setUnderlineText(false);
    }

}
