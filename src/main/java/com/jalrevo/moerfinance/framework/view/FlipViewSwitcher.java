/*
 * Flips a container between a front and a back view with a two-stage 3D rotation. setViews must
 * run first: it stores the views, shows the front and sets matching camera distances. startFlip
 * runs a 360-to-270 degree quarter turn on the container. When that ends, a second animation turns
 * it from 90 back to 0 while the visible face is swapped, so the swap happens while the container
 * is edge-on. Detaching the container from its window clears the animation.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;

/**
 * Description: 翻转动画视图切换器
 */
public class FlipViewSwitcher {
    private View containerView;

    private View frontView;

    private View backView;
    /**
     * 是否正在显示正面
     */
    private boolean showingFront = true;
    /**
     * 翻转动画的时长
     */
    private int flipDuration = 500;

    /**
     * Passed to the Rotate3DAnimation constructor for both stages; the running time of each stage
     * is set separately to flipDuration.
     */
    private int returnDuration = 200;
    /**
     * 动画旋转的X坐标
     */
    private int pivotX;
    /**
     * 动画旋转的Y坐标
     */
    private int pivotY;

    /**
     * 翻转动画
     */
    private Rotate3DAnimation flipAnimation;

    public boolean isShowingFront() {
        return showingFront;
    }

    /**
     * 设置需要切换的视图
     *
     * @param container 视图的容器
     * @param front     正面视图
     * @param back      背面视图
     */
    public void setViews(final View container, View front, View back) {
        containerView = container;
        frontView = front;
        backView = back;
        showFront(true);
        applyCameraDistance();
        // 脱离窗口时停止动画
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Removes the running animation from the container and also cancels the first
                // stage if it was ever built.
                container.clearAnimation();
                if (flipAnimation != null) {
                    flipAnimation.cancel();
                }
            }
        });
    }


    /**
     * 显示正面或背面
     */
    public void showFront(boolean showFront) {
        showingFront = showFront;
        // The hidden face uses GONE, so it takes no space in the container.
        if (showFront) {
            frontView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
        } else {
            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 同时改变各视图的相机距离，避免旋转时离相机太近导致的显示问题
     */
    private void applyCameraDistance() {
        // 获取屏幕密度
        float scale = DisplayConfig.density;
        // For example, density 3.0 gives 8000 * 2 * 3 = 48000; the same value goes to all three
        // views so their perspective matches.
        float distance = 8000 * 2 * scale;
        containerView.setCameraDistance(distance);
        frontView.setCameraDistance(distance);
        backView.setCameraDistance(distance);
    }

    private void initFlipAnimation() {
        final Context context = ApplicationContextHelper.getInstance().getContext();
        // Built once, so it keeps the pivot from the first startFlip call; the second stage is
        // created anew each time and reads the current pivotX and pivotY.
        flipAnimation = new Rotate3DAnimation(context, 360, 270, pivotX, pivotY, returnDuration, true);
        flipAnimation.setDuration(flipDuration);
        flipAnimation.setFillAfter(true);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Rotate3DAnimation rotateAnimation = new Rotate3DAnimation(context, 90, 0, pivotX, pivotY, returnDuration, false);
                rotateAnimation.setDuration(flipDuration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                containerView.startAnimation(rotateAnimation);
                // The face is swapped as the return stage starts, so each completed flip toggles
                // showingFront exactly once.
                showFront(!showingFront);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 进行翻转
     */
    public void startFlip() {
        // The pivot is the container's center, halved with a shift; for example, width 301 gives
        // 150.
        pivotX = containerView.getWidth() >> 1;
        pivotY = containerView.getHeight() >> 1;
        if (flipAnimation == null) {
            initFlipAnimation();
        }
        // If the first stage is still running the call returns, so repeated taps do not restart it
        // midway.
        if (flipAnimation.hasStarted() && !flipAnimation.hasEnded()) {
            return;
        }
        containerView.startAnimation(flipAnimation);
    }
}
