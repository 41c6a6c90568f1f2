/*
 * Forwards each page scroll, state and selection callback to a replaceable delegate listener, and
 * drops the event when no delegate is set.
 */
package com.jalrevo.moerfinance.framework.view.stockyieldcards.listener;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

public class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

    private OnPageChangeListener delegate;

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }


    /**
     * Can be swapped, or cleared with null, while attached; later callbacks go to the new
     * delegate.
     */
    public void setDelegate(OnPageChangeListener delegate) {
        this.delegate = delegate;
    }
}
