/*
 * Puts a ViewPager over a LoopPagerAdapter, and every position it reports goes back through the
 * adapter's toRealPosition. When looping is on, the pager starts at the first item of the middle
 * copy, so it can be swiped either way. Touches are watched for taps: a down and up pair that
 * moved less than the touch slop in both axes is reported as a click on the real item. The event
 * still goes on to normal paging afterwards.
 */
package com.jalrevo.moerfinance.framework.view.convenientBanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.framework.view.convenientBanner.adapter.LoopPagerAdapter;
import com.jalrevo.moerfinance.framework.view.convenientBanner.listener.BannerClickListener;

/**
 * A pager over a LoopPagerAdapter: when looping it starts in the middle of the repeated items so
 * it can be swiped both ways; a tap reports the real position to the click listener.
 */
public class LoopViewPager extends ViewPager {

    private LoopPagerAdapter loopAdapter;
    private BannerClickListener onItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Use this instead of plain setAdapter so that loopAdapter is kept. Loop mode is set before
     * the adapter is attached, and the jump to the first item comes last, without animation.
     */
    public void setAdapter(LoopPagerAdapter adapter, boolean canLoop, int offscreenPageLimit) {
        loopAdapter = adapter;
        adapter.setCanLoop(canLoop);
        setAdapter(adapter);
        setOffscreenPageLimit(offscreenPageLimit);
        setCurrentItem(getFirstItem(), false);
    }

    public void setCanLoop(boolean canLoop) {
        if (loopAdapter == null) {
            return;
        }
        // The real item is read before the loop mode changes, because that change may alter how
        // pager positions map to real ones. It is then applied again, relative to the new first
        // item.
        int real = getRealItem();
        loopAdapter.setCanLoop(canLoop);
        setCurrentItem(getFirstItem() + real, false);
    }

    /**
     * The item the pager starts at: the first real item, in the middle when looping.
     */
    public int getFirstItem() {
        // Without looping, with no adapter, or with one real item or none, the pager starts at
        // index 0.
        if (loopAdapter == null || !loopAdapter.isCanLoop() || loopAdapter.getRealCount() <= 1) {
            return 0;
        }
        // Integer division runs first. With an even copy count C and 4 real items, the start is (C
        // / 2) * 4, which is item 0 of the middle copy.
        return LoopPagerAdapter.LOOP_COPIES / 2 * loopAdapter.getRealCount();
    }

    public int getRealItem() {
        // Without an adapter, the raw pager index is taken as the real one.
        return loopAdapter == null ? getCurrentItem() : loopAdapter.toRealPosition(getCurrentItem());
    }

    public void setOnItemClickListener(BannerClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only a nearly still touch counts as a tap; a swipe goes past the slop in x or y
                // and is not reported.
                if (onItemClickListener != null && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    onItemClickListener.onItemClick(getRealItem());
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so paging still works after a tap has been reported.
        return super.onTouchEvent(ev);
    }
}
