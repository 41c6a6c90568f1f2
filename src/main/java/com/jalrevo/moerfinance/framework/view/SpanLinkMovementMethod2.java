/*
 * A single shared LinkMovementMethod that tracks which PressableSpan a finger is on, so that span
 * can draw its pressed state. A down event stores the span under the touch, and a move off that
 * span cancels the press. The final event releases the span and lets LinkMovementMethod deliver
 * the click. When no link takes a lift, the click is passed to the parent view.
 */
package com.jalrevo.moerfinance.framework.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 处理文本中span按下状态与点击跳转
 */
public final class SpanLinkMovementMethod2 extends LinkMovementMethod {
    private static volatile SpanLinkMovementMethod2 INSTANCE = null;

    /**
     * Span pressed by the current gesture. The class has only one instance, so every TextView
     * using it shares this field.
     */
    private PressableSpan pressedSpan;

    private SpanLinkMovementMethod2() {
    }

    public static SpanLinkMovementMethod2 getInstance() {
        if (INSTANCE == null) {
            synchronized (SpanLinkMovementMethod2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SpanLinkMovementMethod2();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        PressableSpan currentSpan;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findPressedSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            currentSpan = findPressedSpan(widget, buffer, event);
            // Moving onto other text or another span releases the press and clears the selection.
            // Staying inside the same span falls through to the base handling.
            if (pressedSpan != null && currentSpan != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
                return true;
            }
        } else {
            Selection.removeSelection(buffer);
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                // On ACTION_UP the base class calls onClick of the clickable span under the
                // finger. The event is consumed whatever that call returns.
                super.onTouchEvent(widget, buffer, event);
                return true;
            }
            boolean handled = super.onTouchEvent(widget, buffer, event);
            if (!handled) {
                // Only a lift with no link underneath triggers the parent's click, so a whole row
                // can respond to taps on plain text.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ViewParent parent = widget.getParent();
                    if (parent instanceof ViewGroup) {
                        // 控件本身没消化，交给其父布局处理
                        return ((ViewGroup) parent).performClick();
                    }
                }
            }
            return handled;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private PressableSpan findPressedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts the touch from view coordinates to layout coordinates. For example, x=60 with
        // 16 pixels of left padding and scrollX 0 gives 44.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        PressableSpan span;
        PressableSpan[] spans = buffer.getSpans(off, off, PressableSpan.class);

        if (spans.length > 0) {
            // When several spans cover this offset, the last one in the returned array is used.
            span = spans[spans.length - 1];
        } else {
            span = null;
        }
        return span;
    }

}
