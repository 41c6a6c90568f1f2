/*
 * Factory whose createHolder returns a fresh holder for each page view; the return type is plain
 * Object.
 */
package com.jalrevo.moerfinance.framework.view.convenientBanner.holder;

/**
 * Makes a new BannerHolder for each page view the banner creates.
 */
public interface BannerHolderCreator {

    Object createHolder();
}
