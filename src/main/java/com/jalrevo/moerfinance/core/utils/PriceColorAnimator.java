/*
 * Builds two colour animators for price changes from the rise and fall colour resources.
 * initAnimators must run with a Context before either field holds an animator.
 */
package com.jalrevo.moerfinance.core.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;

import com.jalrevo.moerfinance.R;

/**
 * The flash a price shows when it changes: from the rise colour (red) or the fall colour (green)
 * back to transparent.
 */
public class PriceColorAnimator {

    /**
     * In milliseconds.
     */
    private static final long DURATION = 600;

    private static ValueAnimator riseAnimator;

    private static ValueAnimator fallAnimator;

    public static void initAnimators(Context context) {
        riseAnimator = create(context.getResources().getColor(R.color.stock_pool_red, null));
        fallAnimator = create(context.getResources().getColor(R.color.color17, null));
    }

    private static ValueAnimator create(int color) {
        // The end colour keeps red, green and blue and clears alpha, so 0xFFE53935 goes to
        // 0x00E53935. ArgbEvaluator blends each channel, so the colour fades out instead of
        // passing through black.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), color, color & 0x00FFFFFF);
        animator.setDuration(DURATION);
        return animator;
    }
}
