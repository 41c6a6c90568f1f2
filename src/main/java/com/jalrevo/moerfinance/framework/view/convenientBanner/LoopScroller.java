/*
 * Makes every scroll it runs last DURATION (600 ms), whatever duration the caller asks for.
 */
package com.jalrevo.moerfinance.framework.view.convenientBanner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The scroller a looping pager turns its pages with; every page turn takes the same time.
 */
public class LoopScroller extends Scroller {

    private static final int DURATION = 600;

    public LoopScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The form without duration would use Scroller's default; it gets the same fixed one.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
