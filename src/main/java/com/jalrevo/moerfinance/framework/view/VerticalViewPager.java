/*
 * Turns a ViewPager on its side: a page transformer stacks the pages vertically, and the touch
 * handlers swap each event's x and y, so ViewPager's horizontal paging logic reacts to vertical
 * drags. Before any swapping, a move is left to the current page whenever the container set
 * through setCurrentScrollableContainer can still scroll in that direction. The container must be
 * updated whenever the page changes, or the check asks the wrong list.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.framework.view.headerviewpager.ScrollableHelper;

/**
 * A ViewPager whose pages follow each other from top to bottom, paged by vertical drags. A drag
 * goes to the current page's list while that list can still scroll that way.
 */
public class VerticalViewPager extends ViewPager {

    private ScrollableHelper.ScrollableContainer currentContainer;
    /**
     * Recorded in the event's own coordinates, before any swap, so the drag direction is measured
     * vertically.
     */
    private float downY;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer container) {
        this.currentContainer = container;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pageCanScroll(downY - ev.getY())) {
            return false;
        }
        // swapXY changes the event itself, so it is swapped back afterwards; children then get the
        // original coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /** Whether the current page's list can scroll on in the drag's direction (dy > 0: upwards). */
    private boolean pageCanScroll(float dy) {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        // dy > 0 means the finger moved up: down at 500 and now at 450 give dy 50, which asks
        // whether the list can scroll further down.
        return view != null && dy != 0 && view.canScrollVertically(dy > 0 ? 1 : -1);
    }

    /** Turns a vertical drag into the horizontal one ViewPager pages by, and back. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Scales each axis into the other: on a 1080×1920 view, point (108, 1536) becomes
            // (864, 192), and a second call turns it back.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one place away are hidden.
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // Cancels the horizontal slide and moves the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                // Offsets the page by its own height times its position, so the page below sits
                // one height down.
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
