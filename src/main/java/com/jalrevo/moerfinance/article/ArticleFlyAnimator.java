/*
 * Builds a short curved on-screen path starting at a view and plays a 300 ms fly-away animation
 * along it. Callers first call buildFlyPath, which returns a PathBuilder holding a start point and
 * one quadratic curve. They then pass that builder to playFlyAnimation. There the target's
 * location property is animated through the path's segments, while its animView shrinks, fades and
 * can also rotate. The animView is shown when the set starts and set to GONE when it ends.
 */
package com.jalrevo.moerfinance.article;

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

public class ArticleFlyAnimator {

    /**
     * 动画移动路径模型
     * 下面的X，Y都是直接为了更形象说明位置变量的意义，同时方便于修改X和Y的值。
     *
     * @param activity 当前的Activity
     * @param start    动画起点的view
     */
    public PathBuilder buildFlyPath(Activity activity, View start) {
        Rect rect = new Rect();
        //全屏显示窗体的可视区域
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is taken as the status bar height. Subtracting it
        // turns screen y values into y values inside the window content.
        final int statusBarHeight = rect.top;

        PathBuilder path = new PathBuilder();
        final int[] of = new int[2];
        // Fills the array with the view's top-left corner in screen coordinates: x at index 0 and
        // y at index 1.
        start.getLocationOnScreen(of);

        //控点X,Y
        float cX = of[0] + 35;
        // The control and end points are fixed offsets from the start. For a view at screen (100,
        // 500) with a 60 px status bar, the start is (100, 440), the control point is (135, 370)
        // and the end is (160, 360). The curve therefore rises up and to the right.
        float cY = of[1] - statusBarHeight - 70;
        //结束点，悬浮球中心点X,Y
        float eX = of[0] + 60;
        float eY = of[1] - statusBarHeight - 80;
        // The moveTo must come first, so the curve segment added next starts from the view's own
        // corner.
        path.moveTo(of[0], of[1] - statusBarHeight);
        path.quadTo(cX, cY, eX, eY);

        return path;
    }

    /**
     * 播放飞球的动画
     */
    void playFlyAnimation(ArticleDetailActivity.AnimTarget imgEntity, boolean withRotate, PathBuilder path) {
        // The animator sets the "location" property on the target object by reflection. Each
        // PathSegment in the builder becomes one value passed through PointEvaluator, in the order
        // the segments were added.
        ObjectAnimator middleAnimator = ObjectAnimator.ofObject(imgEntity, "location", new PointEvaluator(), path.getSegments().toArray());
        middleAnimator.setDuration(300);
        middleAnimator.setInterpolator(new AccelerateInterpolator());

        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f);
        // Scale goes from full size to 80% on both axes, decelerating.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(imgEntity.animView, scaleXHolder, scaleYHolder);
        scaleAnimator.setDuration(300);
        scaleAnimator.setInterpolator(new DecelerateInterpolator());

        // Alpha drops to 0.1 rather than 0. The view is then hidden outright when the set ends.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imgEntity.animView, "alpha", 1f, 0.1f);
        alphaAnimator.setDuration(300);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator rotateAnimator = null;
        // Rotation to 30 degrees is added only when requested. Otherwise the set has three
        // animators instead of four.
        if (withRotate) {
            rotateAnimator = ObjectAnimator.ofFloat(imgEntity.animView, "rotation", 0f, 30f);
            rotateAnimator.setDuration(300);
            rotateAnimator.setInterpolator(new FastOutSlowInInterpolator());
        }

        AnimatorSet ballAnimatorSet = new AnimatorSet();
        // play().with() runs all animators together. Since each lasts 300 ms, they start and
        // finish at the same time.
        AnimatorSet.Builder builder = ballAnimatorSet.play(middleAnimator).with(scaleAnimator).with(alphaAnimator);
        if (rotateAnimator != null) {
            builder.with(rotateAnimator);
        }
        ballAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The animView is made visible only when the set actually starts, so it is not
                // shown before its first frame.
                imgEntity.animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A cancelled set also reaches this callback, because Animator.cancel is followed
                // by onAnimationEnd. The view is therefore hidden either way.
                imgEntity.animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        ballAnimatorSet.start();
    }
}
