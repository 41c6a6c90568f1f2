/*
 * Handles every Activity lifecycle callback by writing one debug line with the activity's simple
 * class name and the stage it reached. It keeps no state, so one instance registered with the
 * Application can serve every activity.
 */
package com.jalrevo.moerfinance.core.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalrevo.moerfinance.core.utils.Logger;

/**
 * Logs each screen's lifecycle, so the debug log shows which screen was open when.
 */
public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifecycle";

    private void log(Activity activity, String state) {
        // Only the simple class name is logged, so two activities with the same class name in
        // different packages produce identical lines.
        Logger.debug(TAG, activity.getClass().getSimpleName() + " " + state);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activity, "saving state");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
