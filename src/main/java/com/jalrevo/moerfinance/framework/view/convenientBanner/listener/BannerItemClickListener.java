package com.jalrevo.moerfinance.framework.view.convenientBanner.listener;

/**
 * A tap on a banner page (BannerClickListener), under the name the course and studio banners use.
 */
public interface BannerItemClickListener extends BannerClickListener {
}
