/*
 * Scales each pager page down in a straight line with its distance from the centre, up to one page
 * away.
 */
package com.jalrevo.moerfinance.framework.view.convenientBanner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the pages beside the current one: a page one place off the centre is drawn at minScale,
 * the current page at full size, in between by how far it is off.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private final float minScale;

    public ScalePageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages two or more places off are clamped to offset 1, so they stay at minScale instead
        // of shrinking further.
        float offset = Math.min(1f, Math.abs(position));
        // Example: minScale 0.8 and position 0.5 give 1 - 0.2 * 0.5 = 0.9.
        float scale = 1f - (1f - minScale) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
