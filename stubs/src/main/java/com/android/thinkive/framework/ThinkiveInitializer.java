package com.android.thinkive.framework;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the broker SDK's initialiser (not served by any registry): keeps the application
 * context and the stack of the SDK's open screens.
 */
public class ThinkiveInitializer {

    private static final ThinkiveInitializer instance = new ThinkiveInitializer();

    private Context context;

    private final Map<String, Activity> activities = new LinkedHashMap<>();

    public static ThinkiveInitializer getInstance() {
        return instance;
    }

    public void initialze(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public synchronized void pushActivity(String name, Activity activity) {
        activities.put(name, activity);
    }

    public synchronized void popActivity(String name) {
        activities.remove(name);
    }

    public synchronized void clearActivityStack() {
        for (Activity activity : activities.values()) {
            activity.finish();
        }
        activities.clear();
    }
}
