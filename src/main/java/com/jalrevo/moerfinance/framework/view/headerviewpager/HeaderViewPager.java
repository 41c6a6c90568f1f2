/*
 * Measures its children in a height larger than its own by the header's scroll range, and brings
 * content into view by scrolling itself. scrollY 0 shows the whole header, and maxScrollY hides
 * all of it except topOffset pixels. Touch interception decides who moves. An upward vertical drag
 * is taken while the header can still hide. A downward one is taken only while the current page's
 * view, asked through ScrollableHelper, is at its top. Otherwise events stay with the children.
 * scrollTo clamps every scroll into 0..maxScrollY, so expand, collapse and drags cannot overshoot.
 */
package com.jalrevo.moerfinance.framework.view.headerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away before the content below it
 * scrolls. The content (the other children) is as tall as this view less the top offset, so once
 * the header is gone the content fills the view; pulling down brings the header back when the
 * current page's list is at its top.
 */
public class HeaderViewPager extends LinearLayout {

    /**
     * Told when the header has been scrolled by the user.
     */
    public interface OnEmptyStatusScrollListener {
        void onEmptyStatusScroll();
    }

    private final ScrollableHelper scrollableHelper = new ScrollableHelper();
    private final int touchSlop;
    private int topOffset;
    /**
     * The header height less topOffset, never negative; it is set in onMeasure and used as the
     * upper scroll bound.
     */
    private int maxScrollY;
    private float downX;
    private float downY;
    /**
     * The last y used for drag deltas in onTouchEvent.
     */
    private float lastY;
    private boolean dragging;
    private OnEmptyStatusScrollListener onEmptyStatusScrollListener;
    private boolean shrinkable;
    private boolean autoShrink;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer container) {
        scrollableHelper.setCurrentScrollableContainer(container);
    }

    /**
     * Leaves this many pixels of the header on screen when it is scrolled away (negative values
     * let the content overlap it).
     */
    public void setTopOffset(int topOffset) {
        // The same value skips the relayout.
        if (this.topOffset == topOffset) {
            return;
        }
        this.topOffset = topOffset;
        requestLayout();
    }

    /**
     * Lets expand() and collapse() move the header (dragging always does).
     */
    public void setIsShrinkable(boolean shrinkable) {
        this.shrinkable = shrinkable;
    }

    /**
     * When the user lets go, the header goes on to whichever end (shown or scrolled away) is nearer.
     */
    public void setIsAutoShrink(boolean autoShrink) {
        this.autoShrink = autoShrink;
    }

    public void expand() {
        if (shrinkable) {
            scrollTo(0, 0);
        }
    }

    public void collapse() {
        if (shrinkable) {
            scrollTo(0, maxScrollY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        // Runs after the children have handled the event, and only settles a header left partly
        // scrolled. collapse and expand do nothing unless shrinkable is also set.
        if (autoShrink && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && getScrollY() > 0 && getScrollY() < maxScrollY) {
            // Half way or more goes to collapsed: with maxScrollY 300, a scroll of 150 collapses
            // and 149 expands.
            if (getScrollY() * 2 >= maxScrollY) {
                collapse();
            } else {
                expand();
            }
        }
        return handled;
    }

    public void setOnEmptyStatusScrollListener(OnEmptyStatusScrollListener listener) {
        this.onEmptyStatusScrollListener = listener;
    }

    public int getMaxScrollY() {
        return maxScrollY;
    }

    public boolean isHeaderCollapsed() {
        // Also true when maxScrollY is 0, that is, when the header has no scroll range.
        return getScrollY() >= maxScrollY;
    }

    public void scrollToTop() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (header != null) {
            // The header is measured with unlimited height, so it takes its full natural height.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            // Example: a 400 px header with topOffset 100 gives maxScrollY 300.
            maxScrollY = Math.max(0, header.getMeasuredHeight() - topOffset);
            int contentHeight = Math.max(0, height - topOffset);
            for (int i = 1; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Every content child is forced to the view height less topOffset. Example: a 1200
                // px view with topOffset 100 gives 1100 px of content, which fills the view under
                // the 100 px left of the header once scrolled by 300.
                lp.height = contentHeight;
            }
            // The layout measures its children in a height of view plus scroll range. The reported
            // height is then set back to the given size, so the parent sees the normal height and
            // the extra part lies below, reached by scrolling.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, from code or from touch, is clamped into 0..maxScrollY.
        super.scrollTo(x, Math.max(0, Math.min(y, maxScrollY)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // lastY starts at the down point, and the dragging flag is reset for each new
                // gesture.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a move beyond the slop that is more vertical than horizontal is considered.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    // Up hides the header while any of it is left. Down shows it only when the
                    // header is partly hidden and the page cannot scroll further up, so the page's
                    // list scrolls back to its top first.
                    boolean up = dy < 0 && getScrollY() < maxScrollY;
                    boolean down = dy > 0 && getScrollY() > 0 && scrollableHelper.isTop();
                    if (up || down) {
                        dragging = true;
                        // Deltas start from here, so the slop distance is not applied as a jump.
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                // Up or cancel ends any interception.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claims the gesture, so later moves arrive here when no child took the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                int before = getScrollY();
                // Moving the finger up makes y smaller and the delta positive, which scrolls the
                // header away; scrollTo's clamp bounds it.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                // The listener is told only when the scroll really changed, not while it is pinned
                // at either end.
                if (getScrollY() != before && onEmptyStatusScrollListener != null) {
                    onEmptyStatusScrollListener.onEmptyStatusScroll();
                }
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
