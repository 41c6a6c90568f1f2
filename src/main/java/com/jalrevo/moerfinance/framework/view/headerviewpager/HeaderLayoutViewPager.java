/*
 * Adds two things to the header pager: a callback on every scroll change that also carries the
 * current maximum, and updateLayout for measuring again after the header's content changes.
 */
package com.jalrevo.moerfinance.framework.view.headerviewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A HeaderViewPager that reports its scrolling and can lay its header out again when the header's
 * content changed size.
 */
public class HeaderLayoutViewPager extends HeaderViewPager {

    public interface OnScrollListener {
        /**
         * @param scrollY how far the header is scrolled away
         * @param maxScrollY how far it can go
         */
        void onScroll(int scrollY, int maxScrollY);
    }

    private OnScrollListener onScrollListener;

    public HeaderLayoutViewPager(Context context) {
        super(context);
    }

    public HeaderLayoutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * Measures the header again, keeping the scroll within the new range.
     */
    public void updateLayout() {
        // A new measure recomputes maxScrollY. The posted scrollTo runs after that pass and clamps
        // the current scroll into the new range, for example from 300 down to a new maximum of
        // 200.
        requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, getScrollY());
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is this layout's new vertical scroll, that is, how much of the header is hidden.
            onScrollListener.onScroll(t, getMaxScrollY());
        }
    }
}
