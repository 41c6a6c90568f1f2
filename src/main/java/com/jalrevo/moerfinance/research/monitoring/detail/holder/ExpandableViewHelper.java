/*
 * Expands and collapses a content view by animating its layout height, and turns an optional arrow
 * view to match. create converts the target height from dp to pixels once. expand shows the view
 * and grows it from 0 to that height. collapse shrinks it from its current height to 0 and hides
 * it when the animation ends. The arrow direction is chosen from the visibility before each
 * change, so expand and collapse need to be called in turn.
 */
package com.jalrevo.moerfinance.research.monitoring.detail.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class ExpandableViewHelper {

    private View contentView;
    private View arrowView;
    private int heightPx;
    private RotateAnimation arrowAnimation;

    public static ExpandableViewHelper create(Context context, View contentView, View arrowView, int dpHeightValue) {
        return new ExpandableViewHelper(context, contentView, arrowView, dpHeightValue);
    }

    private ExpandableViewHelper(Context context, View contentView, View arrowView, int dpHeightValue) {
        this.contentView = contentView;
        this.arrowView = arrowView;
        // Converts dp to pixels with rounding; for example, density 2.0 and 40dp give 80.5, which
        // is cast to 80.
        this.heightPx = (int) (context.getResources().getDisplayMetrics().density * dpHeightValue + 0.5);
    }

    private void startArrowAnimation() {
        // Visibility is read before expand or collapse changes it: a visible view turns the arrow
        // from 180 back to 0, a hidden one turns it from 0 to 180. setFillAfter keeps the final
        // angle.
        if (contentView.getVisibility() == View.VISIBLE) {
            arrowAnimation = new RotateAnimation(180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            arrowAnimation = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        arrowAnimation.setDuration(1000);
        arrowAnimation.setInterpolator(new LinearInterpolator());
        arrowAnimation.setRepeatMode(Animation.REVERSE);
        arrowAnimation.setFillAfter(true);
        if (arrowView != null)
            arrowView.startAnimation(arrowAnimation);
    }

    public void expand() {
        startArrowAnimation();
        contentView.setVisibility(View.VISIBLE);
        // The view is made visible before growing so the height changes can be seen; its height is
        // forced to 0 on the first frame.
        animateHeight(contentView, 0, heightPx).start();
    }

    public void collapse() {
        startArrowAnimation();
        int currentHeight = contentView.getHeight();
        ValueAnimator valueAnimator = animateHeight(contentView, currentHeight, 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden only after the height reaches 0, so the shrinking stays
                // visible.
                contentView.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();

    }

    /**
     * Writes each animated value into the view's layout height; the caller starts the returned
     * animator.
     */
    private ValueAnimator animateHeight(View view, int from, int to) {
        final ValueAnimator heightAnimation = ValueAnimator.ofInt(from, to);
        heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value;
                view.setLayoutParams(params);
            }
        });
        return heightAnimation;
    }

}
