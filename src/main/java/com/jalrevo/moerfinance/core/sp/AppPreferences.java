/*
 * Process-wide singleton that, once attach has run with a Context, exposes a GuidePreferences
 * store backed by the SharedPreferences file named by PREFERENCE_NAME.
 */
package com.jalrevo.moerfinance.core.sp;

import android.content.Context;

import com.jalrevo.moerfinance.preferences.EditablePreferences;

/**
 * The app's own switches that belong to no user, grouped by the screen that reads them. Attached
 * with the other stores by {@link PreferencesManager#attach(Context)}.
 */
public class AppPreferences {

    public static final String PREFERENCE_NAME = "AppPreferences";

    private static final AppPreferences INSTANCE = new AppPreferences();

    private GuidePreferences guidePreferences;

    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before getGuidePreferences, which returns null until then; calling it again
     * replaces the store with a fresh wrapper over the same file.
     */
    synchronized void attach(Context context) {
        guidePreferences = new GuidePreferences(new SharedPreferencesWrapper(context, PREFERENCE_NAME));
    }

    public GuidePreferences getGuidePreferences() {
        return guidePreferences;
    }

    /**
     * Whether the launch guide still has to be shown: until a guide screen is left, it is.
     */
    public static class GuidePreferences {

        private static final String KEY_GUIDE_NEEDED = "guide_needed";

        private final EditablePreferences preferences;

        GuidePreferences(EditablePreferences preferences) {
            this.preferences = preferences;
        }

        public boolean isGuideNeeded() {
            // Defaults to true, so a fresh install with no stored key needs the guide.
            return preferences.getBoolean(KEY_GUIDE_NEEDED, true);
        }

        public void setGuideNeeded(boolean needed) {
            preferences.putBoolean(KEY_GUIDE_NEEDED, needed);
            // Commits right after each put, so every change is written on its own.
            preferences.commit();
        }
    }
}
