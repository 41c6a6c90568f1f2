/*
 * Opens one preferences wrapper for the current file name, keeps it, and reuses it for subclasses
 * that supply the name.
 */
package com.jalrevo.moerfinance.core.sp;

import android.content.Context;

import com.jalrevo.moerfinance.preferences.EditablePreferences;

/**
 * A store kept in the SharedPreferences file that {@link #getPreferenceName()} names. The name is
 * read on each access, so a store whose name depends on the user opens that user's file.
 */
public abstract class BasePreferences {

    private final Context context;

    private String openedName;

    private EditablePreferences preferences;

    public BasePreferences(Context context) {
        // Keeps the application context when there is one, so the store does not hold on to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract String getPreferenceName();

    public synchronized EditablePreferences getPreferences() {
        String name = getPreferenceName();
        // Reopens only when the name changes, for example from "a_1" to "a_2"; getPreferenceName
        // must not return null, because equals is called on its result.
        if (preferences == null || !name.equals(openedName)) {
            openedName = name;
            preferences = new SharedPreferencesWrapper(context, name);
        }
        return preferences;
    }

    public Context getContext() {
        return context;
    }
}
