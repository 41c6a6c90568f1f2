/*
 * Keeps the current page container so that HeaderViewPager can ask, through isTop, whether that
 * page's scrolling view is at its top before pulling the header back. The view is asked for again
 * on every call, so a page can swap its scrolling view.
 */
package com.jalrevo.moerfinance.framework.view.headerviewpager;

import android.view.View;

/**
 * Holds the page whose list scrolls under the header of a HeaderViewPager, and tells whether that
 * list is at its top.
 */
public class ScrollableHelper {

    /**
     * A page that hands out its scrolling view (a list, a recycler or a scroll view).
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /**
     * True without a page, or when the page's view cannot scroll further up.
     */
    public boolean isTop() {
        if (container == null) {
            return true;
        }
        View view = container.getScrollableView();
        // canScrollVertically(-1) is false when the view cannot move its content any further
        // toward its start.
        return view == null || !view.canScrollVertically(-1);
    }
}
