package com.jalrevo.moerfinance.framework.view;

/**
 * 可设置按下状态的span
 */
public interface PressableSpan {
    /**
     * Called by SpanLinkMovementMethod2 on down, move and up events.
     */
    void setPressed(boolean pressed);
}
