/*
 * Process-wide holder of a Context and a count of started activities. The count stays accurate
 * only if each onActivityStarted is matched by one onActivityStopped. It drives isActivityRunning,
 * and an EventBus RunningCountEvent is posted only when the count moves between zero and one.
 */
package com.jalrevo.moerfinance.core.runtime;

import android.content.Context;

import com.jalrevo.moerfinance.core.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class ApplicationContextHelper {


    private static volatile ApplicationContextHelper instance;
    private Context context;

    private int runningActivityCount = 0;

    public static class RunningCountEvent {

        private int count;

        public RunningCountEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    private ApplicationContextHelper() {
    }


    public static ApplicationContextHelper getInstance() {
        if (instance == null) {
            synchronized (ApplicationContextHelper.class) {
                if (instance == null) {
                    instance = new ApplicationContextHelper();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isActivityRunning() {
        return runningActivityCount > 0;
    }

    public void onActivityStopped() {
        runningActivityCount--;
        if (runningActivityCount == 0) {
            // Posts only on the step from one to zero; going from 2 to 1 posts nothing.
            EventBus.getDefault().post(new RunningCountEvent(runningActivityCount));
        }
        Logger.log("ApplicationContextHelpe","runningActivityCount:" + runningActivityCount);
    }


    public void onActivityStarted() {
        runningActivityCount++;
        // Posts only on the step from zero to one; going from 1 to 2 posts nothing.
        if (runningActivityCount == 1) {
            EventBus.getDefault().post(new RunningCountEvent(runningActivityCount));
        }
        Logger.log("ApplicationContextHelpe","runningActivityCount:" + runningActivityCount);
    }
}
