/*
 * Runs a vertical ticker that shows visibleCount rows of equal height and slides them up by one
 * row every 3000 ms. onInitView sizes an inner strip one row taller than the clipping container,
 * and onInitView or setViews fills it with the first rows. scheduleSwitch starts a handler cycle:
 * each MSG_START_MARQUEE appends the next view, animates every child upward and schedules the next
 * start. When the animations finish, the listener hides the top row and posts MSG_REMOVE_VIEW to
 * drop it, while currentIndex walks the views array cyclically.
 */
package com.jalrevo.moerfinance.framework.view.marquee;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

public class MarqueeLayout extends BaseViewGroup {
    private static final String TAG = "MarqueeLayout";

    /**
     * The two message ids only need to differ from each other; MSG_REMOVE_VIEW takes the next
     * value.
     */
    private static final int MSG_START_MARQUEE = Math.abs(-282206772) + 3220;
    private static final int MSG_REMOVE_VIEW = MSG_START_MARQUEE + 1;

    private View[] views;
    private LinearLayout marquee;
    private TranslateAnimation translateAnimation;
    private MarqueeAnimationListener animationListener;
    private boolean started;

    private int visibleCount = 2;
    private int itemHeight = 90;
    private int currentIndex = 0;

    public MarqueeLayout(Context context) {
        super(context);
    }

    /**
     * Needs onInitView to have run first, since marquee is null before it.
     */
    public boolean isEmpty() {
        return marquee.getChildCount() == 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        } else if (msg.what == MSG_START_MARQUEE) {
            // With fewer views than visibleCount, nothing is appended or animated and no further
            // switch is scheduled.
            if (views != null && views.length >= visibleCount) {
                // The strip holds at most visibleCount + 1 children. If the previous top row has
                // not been removed yet, no row is added, but the existing children still animate.
                if (marquee.getChildCount() < visibleCount + 1) {
                    Logger.debug(TAG, "handleMessage() called with: msg = [ MSG_START_MARQUEE ]");
                    View currentView = views[currentIndex];
                    // A view that is already attached, including one still in the strip, is
                    // detached first, because addView rejects a child that has a parent.
                    if (currentView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) currentView.getParent();
                        parent.removeView(currentView);
                    }
                    addItem(currentView);
                }
                // The first child is the row scrolling out. setCurrentView also resets the
                // start/end count for this cycle.
                animationListener.setCurrentView(marquee.getChildAt(0));
                for (int i = 0; i < marquee.getChildCount(); i++) {
                    // Clearing first restarts the shared animation on each child from its
                    // beginning.
                    marquee.getChildAt(i).clearAnimation();
                    marquee.getChildAt(i).startAnimation(translateAnimation);
                }
                // Scheduling here means the 3000 ms delay counts from the start of this slide, not
                // from its end.
                scheduleSwitch();
            }
            return true;
        } else if (msg.what == MSG_REMOVE_VIEW) {
            // Removal happens only while the strip holds more than visibleCount children, so a
            // visible row is never dropped.
            if (marquee.getChildCount() > visibleCount) {
                if (msg.obj instanceof View) {
                    marquee.removeView((View) msg.obj);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Heights are applied only in onInitView, so a value set after it has no effect on the sizes.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        marquee = (LinearLayout) getRootView2().findViewById(R.id.marquee);

        // Moves each child from its place to minus its own height, i.e. up by exactly one row,
        // over 500 ms.
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(500);
        // With the defaults, the strip is 90 × 3 = 270 high and the container 90 × 2 = 180, so an
        // appended third row starts hidden below the visible area.
        marquee.getLayoutParams().height = itemHeight * (visibleCount + 1);
        View parent = getRootView2().findViewById(R.id.marquee_container);
        parent.getLayoutParams().height = itemHeight * visibleCount;
        resetViews();
        animationListener = new MarqueeAnimationListener();
        translateAnimation.setAnimationListener(animationListener);
    }

    public void setViews(View... views) {
        this.views = views;
        resetViews();
    }

    /**
     * Animations are cleared before removal, and currentIndex restarts at 0 so the next fill
     * begins with the first view.
     */
    public void clearViews() {
        for (int i = 0; i < marquee.getChildCount(); i++) {
            View view = marquee.getChildAt(i);
            view.clearAnimation();
        }
        marquee.removeAllViews();
        currentIndex = 0;
    }

    private void resetViews() {
        // Does nothing until onInitView has set marquee, and fills only when there are at least
        // visibleCount views. After filling, currentIndex is visibleCount modulo the array length,
        // e.g. 2 with three views.
        if (marquee == null) return;
        clearViews();
        if (views == null) return;
        if (views.length < visibleCount) return;
        for (int i = 0; i < visibleCount; i++) {
            addItem(views[i]);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.marquee_layout;
    }

    private class MarqueeAnimationListener implements Animation.AnimationListener {
        private int runningCount = 0;
        private View currentView;

        public void setCurrentView(View view) {
            currentView = view;
            runningCount = 0;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            Logger.debug(TAG, "onAnimationStart() called with: animation = [" + animation + "]");
            // One Animation instance is shared by all children, so starts and ends are counted to
            // tell when the last child finishes.
            runningCount++;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Logger.debug(TAG, "onAnimationEnd() called with: animation = [" + animation + "]");
            runningCount--;
            if (runningCount == 0) {
                if (currentView != null) {
                    // The row is hidden at once, so it does not show in its old place while the
                    // posted removal is pending.
                    currentView.setVisibility(View.GONE);
                    Message msg = getHandler().obtainMessage(MSG_REMOVE_VIEW);
                    msg.obj = currentView;
                    getHandler().sendMessage(msg);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            Logger.debug(TAG, "onAnimationRepeat() called with: animation = [" + animation + "]");
        }
    }

    public void cancelScheduledSwitch() {
        getHandler().removeMessages(MSG_START_MARQUEE);
    }

    private void addItem(View view) {
        view.setVisibility(View.VISIBLE);
        marquee.addView(view);
        advanceIndex();
    }

    public void scheduleSwitch() {
        // Cancelling first leaves at most one pending start message.
        cancelScheduledSwitch();
        getHandler().sendMessageDelayed(getHandler().obtainMessage(MSG_START_MARQUEE), 3000);
    }

    // 指向下一个要加入的条目
    private void advanceIndex() {
        // views.length is at least visibleCount whenever this runs, so the modulo never divides by
        // zero. With three views the index runs 0, 1, 2, 0.
        currentIndex = (currentIndex + 1) % views.length;
    }
}
