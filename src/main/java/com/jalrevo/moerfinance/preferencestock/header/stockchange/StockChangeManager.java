/*
 * Shows a short text banner at the top of the tracked activity's window, and keeps weak references
 * to the last two distinct activities reported to it. setCurrentActivity must have run before
 * showTip, because showTip reads currentRef. showTip inflates the banner, adds it to that
 * activity's WindowManager and schedules hideTip for three seconds later. hideTip plays an exit
 * animation and then calls onActivityFinished, which removes the window view only when the
 * activity is still tracked and not finishing. The shared tipShowing flag allows only one banner
 * at a time.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockchange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.preferencestock.header.stockchange.model.ValuePair;

import java.lang.ref.WeakReference;

public class StockChangeManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile StockChangeManager INSTANCE = null;
    private static String TAG = "StockChangeMonitorHelper";
    /**
     * Weak references, so tracking an activity does not keep it alive, and get() may return null.
     */
    private WeakReference<Activity> currentRef;
    private WeakReference<Activity> previousRef;
    private WeakReference<View> tipViewRef;
    /**
     * True from addView until removeTip or the end of the exit animation; while it is true,
     * showTip returns at once.
     */
    private boolean tipShowing = false;

    private StockChangeManager() {
    }

    public static StockChangeManager getInstance() {
        if (INSTANCE == null) {
            synchronized (StockChangeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StockChangeManager();
                }
            }
        }

        return INSTANCE;
    }

    public void showTip(final ValuePair valuePair) {
        if (tipShowing) {
            return;
        }

        // A banner needs a live activity and a non-empty key; the key becomes the banner text.
        final Activity activity = currentRef.get();
        if (activity == null || TextUtils.isEmpty(valuePair.getKey()) || activity.isFinishing() ||
                activity.isDestroyed()) {
            return;
        }

        // Only the inflated root is held, and held weakly. The TextView with id tip inside it gets
        // the text, the enter animation and the click handler.
        tipViewRef = createTipView();
        View contentView = tipViewRef.get().findViewById(R.id.tip);

        final WindowManager.LayoutParams params = createLayoutParams();
        ((TextView) contentView).setText(valuePair.getKey());
        final Animation in = AnimationUtils.loadAnimation(activity, R.anim.article_tip_from_top_in);
        contentView.startAnimation(in);
        // The value is the click target, so an empty value gives a banner with text only.
        if (!TextUtils.isEmpty(valuePair.getValue())) {
            contentView.setOnClickListener(v -> onTipClicked(activity, valuePair, v));
        }
        // Posting on the main looper runs hideTip on the UI thread once 3000 ms have passed.
        final Handler handler = new Handler(Looper.getMainLooper());
        contentView.setVisibility(View.VISIBLE);
        final TextView tipText = (TextView) contentView;
        handler.postDelayed(() -> hideTip(activity, handler, tipText), 3000);

        activity.getWindowManager().addView(tipViewRef.get(), params);
        tipShowing = true;
    }

    /**
     * Starts whatever intent ContentFactory builds from the value; a null intent makes the click
     * do nothing.
     */
    private static void onTipClicked(Activity activity, ValuePair valuePair, View view) {
        Intent intent = ContentFactory.buildUrlIntent(activity, valuePair.getValue());
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private void hideTip(final Activity activity, final Handler handler, final TextView tipText) {
        final Animation out = AnimationUtils.loadAnimation(activity, R.anim.article_tip_to_top_out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal goes through onActivityFinished, so the window view is detached only if
                // this activity is still tracked and not finishing. Either way the flag is
                // cleared, pending handler messages are dropped and the text is hidden.
                onActivityFinished(activity);
                tipShowing = false;
                handler.removeCallbacksAndMessages(null);
                tipText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tipText.startAnimation(out);
    }

    private WeakReference<View> createTipView() {
        View view = View.inflate(currentRef.get(), R.layout.stock_change_remind, null);
        return new WeakReference<>(view);
    }

    /**
     * Full-width, content-height window pinned to the top. FLAG_NOT_FOCUSABLE leaves key focus
     * with the activity, and FLAG_DIM_BEHIND with dimAmount 0 adds no visible shade.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.0f;
        params.gravity = Gravity.TOP;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        params.format = PixelFormat.TRANSLUCENT;
        return params;
    }

    // Tracks the current activity and the one shown before it.
    public void setCurrentActivity(final Activity activity) {
        // Example: reporting A, B, A, C gives current A; then current B with previous A; then a
        // swap to current A with previous B; then current C with previous A. Reporting the current
        // activity again changes nothing.
        if (currentRef == null) {
            currentRef = new WeakReference<>(activity);
        } else if (previousRef == null) {
            if (activity != currentRef.get()) {
                previousRef = currentRef;
                currentRef = new WeakReference<>(activity);
            }
        } else {
            if (activity != currentRef.get()) {
                if (activity == previousRef.get()) {
                    WeakReference<Activity> temp = previousRef;
                    previousRef = currentRef;
                    currentRef = temp;
                } else {
                    previousRef = currentRef;
                    currentRef = new WeakReference<>(activity);
                }
            }
        }
    }

    // Removes the tip when it belongs to one of the tracked activities.
    public void onActivityFinished(final Activity activity) {
        // With no previous reference, only the current activity is compared. With both tracked,
        // the activity must match either reference.
        if (tipShowing && tipViewRef != null) {
            if (!isPreviousNull()) {
                if (!isCurrentNull() && (isSameActivityRunning(activity, previousRef.get()) || isSameActivityRunning(activity, currentRef.get()))) {
                    removeTip(activity);
                }
            } else if (!isCurrentNull() && isSameActivityRunning(activity, currentRef.get())) {
                removeTip(activity);
            }
        }
    }

    /**
     * Identity comparison, so only the exact tracked instance matches, and a finishing activity
     * never does.
     */
    private boolean isSameActivityRunning(final Activity activity, final Activity current) {
        return activity == current && !current.isFinishing();
    }

    private boolean isPreviousNull() {
        return previousRef == null;
    }

    private boolean isCurrentNull() {
        return currentRef == null;
    }

    private void removeTip(Activity activity) {
        // removeViewImmediate detaches the view synchronously; the reference and flag are then
        // cleared so the next showTip can proceed.
        activity.getWindowManager().removeViewImmediate(tipViewRef.get());
        tipViewRef = null;
        tipShowing = false;
    }
}
