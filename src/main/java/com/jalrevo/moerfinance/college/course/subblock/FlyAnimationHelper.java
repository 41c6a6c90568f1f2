/*
 * Builds and plays a short fly-off animation. getFlyPath traces a curve from a view's screen
 * position, and playFlyAnimation moves an AnimTarget along that curve while shrinking and fading
 * its view, rotating it only when asked. The path from getFlyPath is the expected input for
 * playFlyAnimation, and the animated view is shown when the set starts and hidden when it ends.
 */
package com.jalrevo.moerfinance.college.course.subblock;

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
import com.jalrevo.moerfinance.college.course.CourseDetailActivity;

/**
 * 飞入的动画
 */
public class FlyAnimationHelper {

    /**
     * 获得飞入动画的路径
     */
    public PathBuilder getFlyPath(Activity activity, View view) {
        // 获取状态栏高度
        Rect rect = new Rect();
        // The top of the visible display frame is taken as the status bar height, so the path is
        // in coordinates below the status bar rather than raw screen coordinates.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;// 状态栏高度

        PathBuilder pathBuilder = new PathBuilder();
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1] - statusBarHeight;
        pathBuilder.moveTo(x, y);
        // Example: a view at screen (100, 500) with a 60-pixel status bar starts at (100, 440),
        // curves toward control point (135, 370) and ends at (160, 360).
        pathBuilder.quadTo(x + 35, y - 70, x + 60, y - 80);
        return pathBuilder;
    }

    /**
     * ObjectAnimator finds the "location" property by reflection, so the target must have a
     * matching setter that accepts the points produced by PointEvaluator; each path segment
     * becomes one animated value.
     */
    public void playFlyAnimation(final CourseDetailActivity.AnimTarget target, boolean needRotation, PathBuilder pathBuilder) {
        // 1.移动的动画
        final ObjectAnimator xyValueAnimator = ObjectAnimator.ofObject(target,
                "location", new PointEvaluator(),
                pathBuilder.getSegments().toArray());
        // All animators run 300 ms and start together, so the move, the shrink to 80%, the fade to
        // 0.1 alpha and the optional 30-degree turn finish at once.
        xyValueAnimator.setDuration(300);
        xyValueAnimator.setInterpolator(new AccelerateInterpolator());

        // 2.改变大小的动画
        PropertyValuesHolder srcSizeWidthProperty = PropertyValuesHolder
                .ofFloat("scaleX", 1.0f, 0.8f);
        PropertyValuesHolder srcSizeHeightProperty = PropertyValuesHolder
                .ofFloat("scaleY", 1.0f, 0.8f);
        final ObjectAnimator srcObjectAnimator = ObjectAnimator
                .ofPropertyValuesHolder(target.animView,
                        srcSizeWidthProperty, srcSizeHeightProperty);
        srcObjectAnimator.setDuration(300);
        srcObjectAnimator.setInterpolator(new DecelerateInterpolator());

        // 3.透明度的动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target.animView,"alpha", 1.0f, (float) 0.1);
        alphaAnimator.setDuration(300);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        // 4.旋转动画
        ObjectAnimator rotationAnimator = null;
        // Rotation joins the set only when requested; otherwise the builder plays the other three
        // animators.
        if (needRotation) {
            rotationAnimator = ObjectAnimator.ofFloat(target.animView, "rotation", 0, 30);
            rotationAnimator.setDuration(300);
            rotationAnimator.setInterpolator(new FastOutSlowInInterpolator());
        }

        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(xyValueAnimator).with(srcObjectAnimator).with(alphaAnimator);
        if (rotationAnimator != null) {
            builder.with(rotationAnimator);
        }

        // The view is made visible when the set starts and gone when it ends, so it shows only
        // during the flight.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }
}
