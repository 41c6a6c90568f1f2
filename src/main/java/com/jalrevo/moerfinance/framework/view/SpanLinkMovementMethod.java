package com.jalrevo.moerfinance.framework.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 支持PressableSpan按下状态的LinkMovementMethod，
 * 同一位置有多个PressableSpan时，取最后一个进行点击
 */
public final class SpanLinkMovementMethod extends LinkMovementMethod {

    /**
     * 当前触摸的PressableSpan
     */
    private PressableSpan selectedSpan;

    /**
     * A single shared instance, so selectedSpan is shared by every TextView that uses it.
     */
    private volatile static SpanLinkMovementMethod INSTANCE;

    public static SpanLinkMovementMethod getInstance() {
        if (INSTANCE == null) {
            synchronized (SpanLinkMovementMethod.class) {
                if (INSTANCE == null)
                    INSTANCE = new SpanLinkMovementMethod();
            }
        }
        return INSTANCE;
    }

    private SpanLinkMovementMethod() {
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            selectedSpan = findClickableSpan(widget, buffer, event);
            if (selectedSpan != null) {
                // 使Span进入pressed状态
                selectedSpan.setPressed(true);
                // 选中span对应的文字
                Selection.setSelection(buffer, buffer.getSpanStart(selectedSpan), buffer.getSpanEnd(selectedSpan));
                // Consuming DOWN keeps MOVE and UP events coming to this method.
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            PressableSpan currentSpan = findClickableSpan(widget, buffer, event);
            // 如果按下后，又移到了span之外，则取消之前的选中状态
            if (selectedSpan != null && currentSpan != selectedSpan) {
                selectedSpan.setPressed(false);
                selectedSpan = null;
                Selection.removeSelection(buffer);
                return true;
            }
        } else {
            // 其它情况，始终保证当前span的取消pressed状态
            if (selectedSpan != null) {
                selectedSpan.setPressed(false);
                // The click is passed to LinkMovementMethod only when a span is still pressed, so
                // a press that was cancelled by a move never clicks.
                super.onTouchEvent(widget, buffer, event);
            }
            selectedSpan = null;
            Selection.removeSelection(buffer);
        }
        return false;
    }

    /**
     * 查找touch事件是否发生在Textview的可点击的span上，找到则返回该span
     *
     * @param textView 当前TextView
     * @param spannable TextView的文字
     * @param event 触摸事件
     * @return 如果找到则返回Span,否则返回null.
     */
    private PressableSpan findClickableSpan(TextView textView, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

       /*
        * Our TextView might be padded, so to compare the x and y coordinate of the touch event with positions within
        * the TextView, we
        * must first subtract the padding, then take the resulting x and y and adjust for scrolling.
        */
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        // Takes the scroll into account.
        x += textView.getScrollX();
        y += textView.getScrollY();

        // Find the line.
        Layout layout = textView.getLayout();
        // Touches below the last line map to the last line, so a span there can still be hit.
        int line = layout.getLineForVertical(y);

        // Find the offset in the document of the position x,y.
        int off = layout.getOffsetForHorizontal(line, x);

        // Find all PressableSpan instances associated with that location.
        PressableSpan[] span = spannable.getSpans(off, off, PressableSpan.class);

        // 谁在后面，谁就是优先级更高的pressable span
        if (span.length > 0) {
            // getSpans returns spans in the order they were added, so the last one added wins.
            return span[span.length - 1];
        } else {
            return null;
        }
    }
}
