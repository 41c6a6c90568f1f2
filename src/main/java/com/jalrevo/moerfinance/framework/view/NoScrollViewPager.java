/*
 * A ViewPager whose swiping can be switched off as a whole, through outerScroll, or for single
 * page indices. While outerScroll is on, or the current page is locked, the pager neither
 * intercepts nor handles touches and reports that it cannot scroll horizontally, which leaves
 * gestures to its children or to enclosing views.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class NoScrollViewPager extends ViewPager {

    /**
     * Keyed by page index; a missing entry and false both mean unlocked.
     */
    private Map<Integer, Boolean> pageScrollLocks = new HashMap<>();
    private boolean outerScroll;

    public NoScrollViewPager(Context context) {
        super(context);
        outerScroll = false;
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerScroll = false;
    }

    public void setPageScrollLocked(int page, boolean locked){
        pageScrollLocks.put(page, locked);
    }

    public void setOuterScroll(boolean outerScroll) {
        this.outerScroll = outerScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(outerScroll) return false;

        // The lock is looked up for the current page on every event, so it takes effect as soon as
        // that page becomes current.
        Boolean locked = pageScrollLocks.get(getCurrentItem());
        if(locked != null && locked) return false;
        else return super.onTouchEvent(ev);
    }

    @Override
    public void setTouchDelegate(TouchDelegate delegate) {
        super.setTouchDelegate(delegate);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(outerScroll) return false;

        Boolean locked = pageScrollLocks.get(getCurrentItem());
        if(locked != null && locked) return false;
        else return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Views that ask whether this pager can scroll horizontally get false, so an enclosing
        // pager can take the swipe.
        if(outerScroll) return false;

        Boolean locked = pageScrollLocks.get(getCurrentItem());
        if(locked != null && locked) return false;
        else return super.canScrollHorizontally(direction);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if(outerScroll) return false;

        Boolean locked = pageScrollLocks.get(getCurrentItem());
        // A locked page returns true, which ViewPager reads as a child that can scroll, so it does
        // not start a drag; with outerScroll on, false is returned instead.
        if(locked != null && locked) return true;
        else return super.canScroll(v, checkV, dx, x, y);
    }
}
