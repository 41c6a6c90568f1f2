/*
 * Keeps one process-wide stack of activities that callers push and remove themselves.
 * finishUntilTitle pops from the top, finishing each activity until one whose title matches is on
 * top. getActivities hands out the live stack itself.
 */
package com.jalrevo.moerfinance.framework;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static Stack<Activity> activities = new Stack<>();

    private static ActivityStack instance = new ActivityStack();

    private ActivityStack(){

    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    private Activity peekActivity(){
        if(activities != null && activities.size() != 0){
            return activities.peek();
        }
        return null;
    }

    public void pushActivity(Activity activity){
        activities.push(activity);
    }

    /**
     * Compares titles with equals and keeps the first match on top. If no activity matches, it
     * finishes every activity and empties the stack; an empty stack returns at once.
     */
    public void finishUntilTitle(String activityTitle){
        Activity activity = peekActivity();
        if(activity == null){
            return;
        }

        if(!activity.getTitle().equals(activityTitle)){
            activity.finish();
            removeActivity(activity);
            finishUntilTitle(activityTitle);
        }
    }

    public Stack<Activity> getActivities(){
        return activities;
    }
}
