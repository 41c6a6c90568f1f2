/*
 * A horizontal scroll view that reports every change of its scroll position to one optional
 * listener. onScrollChanged first lets the superclass handle the change, then passes the new and
 * old horizontal and vertical offsets on. With no listener set, changes are simply not reported.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 重写HorizontalScrollView 重写OnScrollChanged()方法，以便监听其滚动
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    /**
     * Public, so callers may assign it directly as well as through the setter. Each assignment
     * replaces the earlier listener, and null turns reporting off.
     */
    public OnTabScrollChangeListener listener = null;

    public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onTabScrolled(l, t, oldl, oldt);
        }
	}

	public void setOnTabScrollChangeListener(OnTabScrollChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the new offsets (l, t) and the previous ones (oldl, oldt), in the order the scroll
     * view gives them.
     */
    public interface OnTabScrollChangeListener {
        void onTabScrolled(int l, int t, int oldl, int oldt );
    }

}
