/*
 * Finishes a bounce animation by hiding the circle and showing its source view again. It ignores
 * the start and repeat events.
 */
package com.jalrevo.moerfinance.core.bouncecircle;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a bounce back: hides the dragged circle and shows the view it was dragged from again.
 */
class BounceAnimationListener implements Animation.AnimationListener {

    private final BounceCircle circle;

    BounceAnimationListener(BounceCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the circle's layout space, and the null check lets the end step run even
        // when no source view is recorded.
        circle.setVisibility(View.INVISIBLE);
        if (circle.operationView != null) {
            circle.operationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
