/*
 * Shows or hides a popup view with a reveal centred on a screen point or on the middle of another
 * view. On API 21 and later it runs a circular reveal on the popup itself between radius 0 and the
 * distance to its farthest corner. Below that it snapshots the popup into a bitmap, lays an
 * ImageView copy over the window's decor view at the popup's position, and scales and moves that
 * copy to or from the point while the real popup stays invisible. The animating flag, set and
 * cleared in the animation callbacks, makes the animate methods ignore calls during a run; show
 * and hide do not check it. The optional RevealListener hears start, end and repeat, and on API
 * 21+ also cancel.
 */
package com.jalrevo.moerfinance.framework.nineoldandroids.animation;

import android.animation.Animator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

public class RevealAnimator {

    /**
     * Values accepted by animate; any other mode only shows a short toast.
     */
    public static final int MODE_SHOW = 0x0001;
    public static final int MODE_HIDE = 0x0002;

    public interface RevealListener {
        void onStart();
        void onEnd();
        void onRepeat();
        void onCancel();
    }

    /**
     * Length of each run in milliseconds, read when show or hide starts; setDuration ignores
     * values of zero or less.
     */
    private long duration = 1000L;
    /**
     * True from a start callback until an end or cancel callback; repeat callbacks set it true on
     * API 21+ and false below.
     */
    private boolean animating = false;

    /**
     * Snapshots the view through its drawing cache: caching is forced on and the cache background
     * made transparent, the cache is built and copied into a new bitmap, and on success the cache
     * is dropped and both settings restored. Returns null, after logging, when no cache can be
     * built.
     */
    private static Bitmap getViewBitmap(View v) {
        // Focus and pressed state are cleared so they do not appear in the snapshot.
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        // A cache built earlier with a non-transparent background is dropped so the rebuild uses
        // the transparent one.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e("Folder", "failed getViewBitmap(" + v + ")", new RuntimeException());
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * The point is the centre of v on screen; calls are ignored while a run is in progress.
     */
    public void animate(Activity owner, View popupView, View v, int animMode, RevealListener listener) {
        if (animating) {
            return;
        }
        if (animMode == MODE_SHOW) {
            showFromView(owner, popupView, v, listener);
        } else if (animMode == MODE_HIDE) {
            hideToView(owner, popupView, v, listener);
        } else {
            Toast.makeText(owner, "Animation not recognized", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * x and y are screen coordinates, passed unchanged to show or hide.
     */
    public void animate(Activity owner, View popupView, int x, int y, int animMode, RevealListener listener) {
        if (animating) {
            return;
        }
        if (animMode == MODE_SHOW) {
            show(owner, popupView, x, y, listener);
        } else if (animMode == MODE_HIDE) {
            hide(owner, popupView, x, y, listener);
        } else {
            Toast.makeText(owner, "Animation not recognized", Toast.LENGTH_SHORT).show();
        }
    }

    private void showFromView(Activity owner, View popupView, View v, RevealListener listener) {
        // The centre uses the screen coordinates of v.
        int[] anchor = new int[2];
        v.getLocationOnScreen(anchor);
        // Example: v at screen (100, 400) sized 80 x 40 gives the centre (140, 420).
        int centerX = anchor[0] + v.getWidth() / 2;
        int centerY = anchor[1] + v.getHeight() / 2;
        show(owner, popupView, centerX, centerY, listener);
    }

    private void hideToView(Activity owner, View popupView, View v, RevealListener listener) {
        int[] anchor = new int[2];
        v.getLocationOnScreen(anchor);
        int centerX = anchor[0] + v.getWidth() / 2;
        int centerY = anchor[1] + v.getHeight() / 2;
        hide(owner, popupView, centerX, centerY, listener);
    }

    /**
     * Can be called directly, bypassing the animating check in animate; x and y are screen
     * coordinates.
     */
    public void show(Activity owner, final View popupView, int x, int y, final RevealListener listener) {
        int[] location = new int[2];
        popupView.getLocationOnScreen(location);
        if (Build.VERSION.SDK_INT >= 21) {
            // The point is moved into the popup's own coordinates, so x and y are expected to be in
            // screen space.
            x -= location[0];
            y -= location[1];
            // The end radius is the distance from the point to the farthest corner of the popup.
            Animator revealAnim = ViewAnimationUtils.createCircularReveal(popupView, x, y, 0, (float) Math.hypot(Math.max(x, popupView.getWidth() - x), Math.max(y, popupView.getHeight() - y)));
            revealAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The popup is made visible as the reveal starts, since it may have been left
                    // GONE or INVISIBLE by a previous hide.
                    animating = true;
                    /*----------与显示有关的代码----------*/
                    popupView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    /*----------与显示有关的代码----------*/
                    popupView.setVisibility(View.VISIBLE);
                    // clearAnimation drops any view animation still attached to the popup.
                    popupView.clearAnimation();
                    if (listener != null) {
                        listener.onEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    animating = true;
                    if (listener != null) {
                        listener.onRepeat();
                    }
                }
            });

            revealAnim.setDuration(duration);
            revealAnim.start();
        } else {
            /*----------与显示有关的代码----------*/
            final ImageView animView = new ImageView(owner);
            // FIT_XY stretches the snapshot to exactly fill the copy's measured size.
            animView.setScaleType(ImageView.ScaleType.FIT_XY);
            // If the snapshot fails, getViewBitmap returns null and the copy has no image.
            animView.setImageBitmap(getViewBitmap(popupView));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(popupView.getMeasuredWidth(), popupView.getMeasuredHeight());
            // Left and top margins place the copy at the popup's screen position inside the decor
            // view; the size comes from the last measure pass.
            params.setMargins(location[0], location[1], location[0] + popupView.getMeasuredWidth(), location[1] + popupView.getMeasuredHeight());
            animView.setLayoutParams(params);
            // The decor view is a FrameLayout, so adding the copy there draws it above the
            // activity content.
            final FrameLayout contentView = (FrameLayout) owner.getWindow().getDecorView().getRootView();
            contentView.addView(animView);

            // 缩放补间动画
            float translateX = x - (location[0] + popupView.getMeasuredWidth() / 2);
            // Offset from the popup's centre to the point. Example: a 300 x 200 popup at (0, 100)
            // has its centre at (150, 200), so point (60, 150) gives (-90, -50); the copy starts
            // there and slides back to its place.
            float translateY = y - (location[1] + popupView.getMeasuredHeight() / 2);
            AnimationSet animation = new AnimationSet(true);
            // Grows the copy from nothing about its own centre while the translation moves it.
            animation.addAnimation(new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            // AnimationSet(true) shares this interpolator, so both the scale and the move
            // accelerate.
            animation.setInterpolator(new AccelerateInterpolator());

            animation.addAnimation(new TranslateAnimation(translateX, 0, translateY, 0));
            animation.setDuration(duration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The real popup stays hidden while the copy animates and is shown only after
                    // the copy is removed.
                    animating = true;
                    /*----------与显示有关的代码----------*/
                    popupView.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    /*----------与显示有关的代码----------*/
                    animView.clearAnimation();
                    // Removing the copy first keeps it from staying over the real popup.
                    contentView.removeView(animView);
                    popupView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    animating = false;
                    if (listener != null) {
                        listener.onRepeat();
                    }
                }
            });

            animation.start();
            animView.startAnimation(animation);
        }
    }

    /**
     * Mirror of show: the reveal shrinks from the farthest-corner radius to 0, and the copy
     * shrinks and moves toward the point.
     */
    public void hide(Activity owner, final View popupView, int x, int y, final RevealListener listener) {
        int[] location = new int[2];
        popupView.getLocationOnScreen(location);
        if (Build.VERSION.SDK_INT >= 21) {
            x -= location[0];
            y -= location[1];
            Animator revealAnim = ViewAnimationUtils.createCircularReveal(popupView, x, y, (float) Math.hypot(Math.max(x, popupView.getWidth() - x), Math.max(y, popupView.getHeight() - y)), 0);
            revealAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // On API 21+ the popup ends GONE, giving up its layout space, while the
                    // snapshot path below leaves it INVISIBLE.
                    animating = false;
                    /*----------与显示有关的代码----------*/
                    popupView.setVisibility(View.GONE);
                    popupView.clearAnimation();
                    if (listener != null) {
                        listener.onEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    animating = true;
                    if (listener != null) {
                        listener.onRepeat();
                    }
                }
            });

            revealAnim.setDuration(duration);
            revealAnim.start();
        } else {
            /*----------与显示有关的代码----------*/
            final ImageView animView = new ImageView(owner);
            animView.setScaleType(ImageView.ScaleType.FIT_XY);
            animView.setImageBitmap(getViewBitmap(popupView));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(popupView.getMeasuredWidth(), popupView.getMeasuredHeight());
            params.setMargins(location[0], location[1], location[0] + popupView.getMeasuredWidth(), location[1] + popupView.getMeasuredHeight());
            animView.setLayoutParams(params);
            final FrameLayout contentView = (FrameLayout) owner.getWindow().getDecorView().getRootView();
            contentView.addView(animView);

            float translateX = x - (location[0] + popupView.getMeasuredWidth() / 2);
            float translateY = y - (location[1] + popupView.getMeasuredHeight() / 2);
            AnimationSet animation = new AnimationSet(true);
            animation.addAnimation(new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            animation.setInterpolator(new AccelerateInterpolator());

            // Moves the copy from its place to the offset point as it shrinks, the reverse of
            // show.
            animation.addAnimation(new TranslateAnimation(0, translateX, 0, translateY));
            animation.setDuration(duration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The real popup is hidden at once so only the shrinking copy is seen.
                    animating = true;
                    /*----------与显示有关的代码----------*/
                    popupView.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    /*----------与显示有关的代码----------*/
                    animView.clearAnimation();
                    contentView.removeView(animView);
                    popupView.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    animating = false;
                    if (listener != null) {
                        listener.onRepeat();
                    }
                }
            });

            animation.start();
            animView.startAnimation(animation);
        }
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Zero or negative durations are ignored and the previous value is kept.
     */
    public void setDuration(long duration) {
        if (duration <= 0) {
            return;
        }
        this.duration = duration;
    }

    private int statusBarHeight(Activity owner) {
        Resources resources = owner.getResources();
        // Looks up the framework's status_bar_height dimension by name; if the name is not found
        // getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
