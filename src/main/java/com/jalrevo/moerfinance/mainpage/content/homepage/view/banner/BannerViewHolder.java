/*
 * Hosts a BannerCarouselView in a list row: the constructor creates it with a null data source,
 * runs onCreate and adds its view to rootView. Every bind only asks it to reload the banners,
 * whatever the position.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.banner;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;

/**
 * @描述 走马灯
 */
public class BannerViewHolder extends BaseViewHolder {


    private BannerCarouselView carousel;

    public BannerViewHolder(Context context, View view) {
        super(context, view);
        carousel = new BannerCarouselView(context);
        carousel.setDataSource(null);
        carousel.onCreate();
        rootView.addView(carousel.getView());
    }

    @Override
    public void bind(Context context, int position) {
        carousel.refreshData();
    }

    @Override
    public void recycle() {

    }



}
