/*
 * Contract for one banner page: createView builds the page's view once, and updateView fills it
 * for a given position.
 */
package com.jalrevo.moerfinance.framework.view.convenientBanner.holder;

import android.view.View;

/**
 * Builds and fills one page of a ConvenientBanner.
 */
public interface BannerHolder {

    View createView();

    void updateView(int position);
}
