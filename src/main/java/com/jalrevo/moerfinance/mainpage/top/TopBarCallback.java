/*
 * Callback through which a page hands its tab titles, its pager and a tab-change listener to the
 * main page's top indicator bar.
 */
package com.jalrevo.moerfinance.mainpage.top;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;

/**
 * Lets a page put its tab titles into the main page's top bar, bound to the page's pager.
 */
public interface TopBarCallback {
    void showTabs(String[] titles, ViewPager pager, TopIndicatorBar.TabChangeListener listener);
}
