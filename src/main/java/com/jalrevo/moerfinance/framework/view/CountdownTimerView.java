/*
 * Counts down a remaining time in milliseconds by posting a tick message to the view's Handler
 * every second. setRemainingMillis starts the count; each tick subtracts 1000, redraws and
 * reschedules until the value drops below zero. updateDisplay splits the time into fields and
 * fires the finish listener when less than one second is left. Through updateMode it re-inflates a
 * days-hours layout for one day or more, or an hours-minutes-seconds layout below that.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextSwitcherStock;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * Description:倒计时视图
 * 剩余时间不少于一天时显示天、时，否则显示时、分、秒
 * 每次切换布局都要新inflate一个view
 */
public class CountdownTimerView extends BaseViewGroup {

    /**
     * Message code for the single pending tick; scheduleTick removes any queued copy first, so two
     * loops never run at once.
     */
    private static final int MSG_TICK = 2001;

    private static final int MODE_DAYS = 1001;
    private static final int MODE_HOURS = 1002;

    private TextSwitcherStock daysSwitcher;

    private TextSwitcherStock hoursSwitcher;

    private TextSwitcherStock minutesSwitcher;

    private TextSwitcherStock secondsSwitcher;

    private OnCountdownFinishListener finishListener;

    private final int DAY_MILLIS = 1000 * 60 * 60 * 24;

    private long remainingMillis;

    /**
     * Starts as MODE_DAYS, so onInitView inflates the days layout; updateMode rebuilds only when
     * the mode derived from remainingMillis differs.
     */
    private int mode = MODE_DAYS;

    private LinearLayout contentLayout;

    private LayoutInflater inflater;

    @Override
    public int getLayoutId() {
        return R.layout.countdown_timer_container;
    }

    public CountdownTimerView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onInitView() {
        if (mode == MODE_DAYS) {
            // Each switch inflates a fresh layout and reassigns the switchers it contains;
            // switchers from the other layout keep their old references but are no longer shown.
            contentLayout = (LinearLayout) inflater.inflate(R.layout.countdown_timer_dd_hh, null);
            daysSwitcher = (TextSwitcherStock) contentLayout.findViewById(R.id.days);
            hoursSwitcher = (TextSwitcherStock) contentLayout.findViewById(R.id.hours);
        } else if (mode == MODE_HOURS) {
            contentLayout = (LinearLayout) inflater.inflate(R.layout.countdown_timer_hh_mm_ss, null);
            hoursSwitcher = (TextSwitcherStock) contentLayout.findViewById(R.id.hours);
            minutesSwitcher = (TextSwitcherStock) contentLayout.findViewById(R.id.minutes);
            secondsSwitcher = (TextSwitcherStock) contentLayout.findViewById(R.id.seconds);
        }

        if (contentLayout != null) {
            getRootView2().removeAllViews();
            getRootView2().addView(contentLayout);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_TICK) {
            // The count follows delivered ticks, not the clock, so a late message still removes
            // exactly one second.
            remainingMillis -= 1000;

            if (remainingMillis >= 0) {
                updateDisplay();
                scheduleTick();
            } else {
                // After the tick that showed zero, the next tick makes the value negative and
                // stops the loop without redrawing.
                cancelTick();
            }
        }
        return true;
    }

    public void setRemainingMillis(long remainingMillis) {
        this.remainingMillis = remainingMillis;
        // Cancels any queued tick before drawing the new value, so a restart does not run two
        // loops.
        cancelTick();
        updateDisplay();
        scheduleTick();
    }

    private void updateMode() {
        // For example, 86400000 ms or more selects MODE_DAYS, while 86399000 ms selects MODE_HOURS
        // and triggers a re-inflate.
        int checkMode = remainingMillis >= DAY_MILLIS ? MODE_DAYS : MODE_HOURS;
        if (checkMode != mode) {
            mode = remainingMillis >= DAY_MILLIS ? MODE_DAYS : MODE_HOURS;
            onInitView();
        }
    }

    public void cancelTick() {
        getHandler().removeMessages(MSG_TICK);
    }

    private void scheduleTick() {
        getHandler().removeMessages(MSG_TICK);
        Message message = getHandler().obtainMessage(MSG_TICK);
        getHandler().sendMessageDelayed(message, 1000);
    }

    private void updateDisplay() {
        long days = 0;
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        if (remainingMillis >= 0) {
            // For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second; a negative
            // value leaves all four at 0.
            days = remainingMillis / DAY_MILLIS;
            hours = (remainingMillis - days * DAY_MILLIS) / (1000 * 60 * 60);
            minutes = (remainingMillis - days * DAY_MILLIS - hours * 1000 * 60 * 60) / (1000 * 60);
            seconds = (remainingMillis - days * DAY_MILLIS - hours * 1000 * 60 * 60 - minutes * 1000 * 60) / (1000);
        }

        // Fires when 0 to 999 ms remain, which is the tick that shows zero; the listener must
        // already be set, and cancelTick ends the loop.
        if (remainingMillis < 1000 && remainingMillis >= 0) {
            finishListener.onFinish();
            cancelTick();
        }

        // 根据剩余时间切换布局
        updateMode();
        setDigits(days, hours, minutes, seconds);
    }

    private void setDigits(long days, long hours, long minutes, long seconds) {
        if (mode == MODE_DAYS) {
            // Values under 10 get a leading zero, so 7 becomes "07"; a count of 100 days or more
            // prints all its digits.
            daysSwitcher.setTextWithAnim(days < 10 ? "0" + days : "" + days);
            hoursSwitcher.setTextWithAnim(hours < 10 ? "0" + hours : "" + hours);
        } else if (mode == MODE_HOURS) {
            hoursSwitcher.setTextWithAnim(hours < 10 ? "0" + hours : "" + hours);
            minutesSwitcher.setTextWithAnim(minutes < 10 ? "0" + minutes : "" + minutes);
            secondsSwitcher.setTextWithAnim(seconds < 10 ? "0" + seconds : "" + seconds);
        }
    }

    public OnCountdownFinishListener getOnFinishListener() {
        return finishListener;
    }

    public void setOnFinishListener(OnCountdownFinishListener onFinishListener) {
        finishListener = onFinishListener;
    }

    public interface OnCountdownFinishListener {
        void onFinish();
    }

}
