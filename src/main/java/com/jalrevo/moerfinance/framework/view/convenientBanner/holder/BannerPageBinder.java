/*
 * Lets a page implement only bind, because the default updateView forwards every position straight
 * to it.
 */
package com.jalrevo.moerfinance.framework.view.convenientBanner.holder;

/**
 * One banner page (BannerHolder) whose content is filled by bind(position): the name the home
 * page's banner uses.
 */
public interface BannerPageBinder extends BannerHolder {

    void bind(int position);

    @Override
    default void updateView(int position) {
        bind(position);
    }
}
