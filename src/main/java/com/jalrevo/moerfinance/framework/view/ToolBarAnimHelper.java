/*
 * Moves the view held by a BottomToolBar.AnimTarget along a short curve while shrinking and fading
 * it. computeAnchorPosition builds the curve from a tab's screen position, corrected by the status
 * bar height. animateToolBar plays that path together with scale, alpha and an optional rotation,
 * all in one 300 ms set.
 */
package com.jalrevo.moerfinance.framework.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.jalrevo.moerfinance.article.PathBuilder;
import com.jalrevo.moerfinance.article.PointEvaluator;

public class ToolBarAnimHelper {

    public PathBuilder computeAnchorPosition(Activity activity, View tabView) {
        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height, so the screen y
        // becomes a y measured below the status bar.
        int statusBarHeight = frame.top;

        PathBuilder builder = new PathBuilder();
        int[] location = new int[2];
        tabView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1] - statusBarHeight;

        builder.moveTo(x, y);
        // The curve rises up and to the right. For example, a tab at (100, 1900) with a 75 px
        // status bar starts at (100, 1825), bends toward (135, 1755) and ends at (160, 1745).
        builder.quadTo(x + 35, y - 70, x + 60, y - 80);

        return builder;
    }

    public void animateToolBar(final BottomToolBar.AnimTarget target, boolean showIconAnimator, PathBuilder builder) {
        // Animates a property named "location" by reflection, so AnimTarget needs a matching
        // setter that takes the point type PointEvaluator produces; the path segments serve as the
        // keyframes.
        ObjectAnimator animIn = ObjectAnimator.ofObject(target, "location", new PointEvaluator(), builder.getSegments().toArray());
        animIn.setDuration(300);
        animIn.setInterpolator(new AccelerateInterpolator());
        PropertyValuesHolder animInX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f);
        PropertyValuesHolder animInY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f);
        ObjectAnimator animInScale = ObjectAnimator.ofPropertyValuesHolder(target.animView, animInX, animInY);
        animInScale.setDuration(300);
        animInScale.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator animInAlpha = ObjectAnimator.ofFloat(target.animView, "alpha", 1f, 0.1f);
        animInAlpha.setDuration(300);
        animInAlpha.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator animOcc = null;
        if (showIconAnimator) {
            animOcc = ObjectAnimator.ofFloat(target.animView, "rotation", 0, 30);
            animOcc.setDuration(300);
            animOcc.setInterpolator(new FastOutSlowInInterpolator());
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // All animators start together and share the 300 ms duration, so the set ends when they
        // do.
        AnimatorSet.Builder b = animatorSet.play(animIn).with(animInScale).with(animInAlpha);
        if (animOcc != null) {
            b.with(animOcc);
        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is shown only while the set runs.
                target.animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
