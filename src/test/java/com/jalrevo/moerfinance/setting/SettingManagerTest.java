/*
 * Checks the static rules in SettingManager that decide when a notification prompt is due and when
 * a reminder is needed. Both rules read preferences that are attached before each test.
 */
package com.jalrevo.moerfinance.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.preferences.NotificationSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the notification prompts rest on: a prompt comes back only after thirty full days,
 * and a reminder is needed when its own switch or the master switch is off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingManagerTest {

    /**
     * One day in milliseconds, held as a long so the products below cannot overflow an int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Application app;

    @Before
    public void attach() {
        app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance().attach(app);
    }

    @Test
    public void aPromptIsDueOnlyAfterThirtyFullDays() {
        long now = 100 * DAY;
        // Nothing is stored yet for kind 1, so the prompt counts as due at day 100.
        assertTrue(SettingManager.isPromptDue(1, now));

        // Sets the last prompt to 30 days and 23 hours before now. Elapsed time is past 30 days
        // but has not reached 31, and the prompt must not be due.
        PreferencesManager.getInstance().getGlobalPreferences().setPrimaryPromptTime(now - 30 * DAY - 23 * 60 * 60 * 1000L);
        assertFalse(SettingManager.isPromptDue(1, now));

        // At 31 days since the last prompt, the prompt is due again.
        PreferencesManager.getInstance().getGlobalPreferences().setPrimaryPromptTime(now - 31 * DAY);
        assertTrue(SettingManager.isPromptDue(1, now));
    }

    @Test
    public void aReminderFollowsItsOwnSwitchAndTheMasterSwitch() {
        NotificationSettings settings = PreferencesManager.getInstance().getNotificationPreferences();
        settings.setNotificationEnabled(true);
        settings.setPrimaryRemindEnabled(true);
        settings.setExpertRemindEnabled(false);
        // Each change is saved before SettingManager is asked, so the rule sees the stored values.
        settings.save();
        // With the master switch and kind 1's own switch both on, kind 1 needs no reminder. Kind 4
        // follows the expert switch, which is off, so kind 4 needs one.
        assertFalse(SettingManager.isReminderNeeded(app, 1));
        assertTrue(SettingManager.isReminderNeeded(app, 4));

        settings.setNotificationEnabled(false);
        settings.save();
        // Turning the master switch off makes a reminder needed for kind 1, even though its own
        // switch is still on.
        assertTrue(SettingManager.isReminderNeeded(app, 1));
    }
}
