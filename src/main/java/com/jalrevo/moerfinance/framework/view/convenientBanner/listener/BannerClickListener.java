/*
 * Callback for a tap on a banner page; LoopViewPager passes the real position, not the repeated
 * one.
 */
package com.jalrevo.moerfinance.framework.view.convenientBanner.listener;

public interface BannerClickListener {

    void onItemClick(int position);
}
