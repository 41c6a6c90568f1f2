/*
 * A LinearLayout used as a marquee row that reports each setVisibility call to one optional
 * listener, passing itself and the new visibility value. MarqueeFactory attaches that listener and
 * an ItemHolder tag to rows of this type.
 */
package com.jalrevo.moerfinance.framework.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 跑马灯滚动的View
 */
public class HandpickView extends LinearLayout {


    public HandpickView(Context context) {
        super(context);
    }

    public HandpickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandpickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HandpickView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener is told after the superclass applies the change. It is told on every call,
        // even when the value is unchanged. With no listener set, the call behaves like a plain
        // LinearLayout.
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, visibility);
        }
    }

    private OnVisibilityChangedListener visibilityListener;

    public void setVisibilityListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        visibilityListener = onVisibilityChangedListener;
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(View v, int status);
    }

}
