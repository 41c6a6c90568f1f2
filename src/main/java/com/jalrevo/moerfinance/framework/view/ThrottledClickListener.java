/*
 * Forwards a click to onThrottledClick only if more than 1200 ms have passed since the last
 * forwarded click. Clicks at 0, 1000 and 1300 ms after a first click pass only the first and the
 * third, because ignored clicks do not reset the timer.
 */
package com.jalrevo.moerfinance.framework.view;

import android.view.View;

import java.util.Calendar;

/**
 * 防止快速重复点击的监听器
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    public static final int CLICK_INTERVAL = 1200;
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long time = Calendar.getInstance().getTimeInMillis();
        if (time - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = time;
            onThrottledClick(view);
        }
    }

    protected abstract void onThrottledClick(View view);

}
