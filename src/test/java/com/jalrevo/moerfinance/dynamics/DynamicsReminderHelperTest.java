/*
 * Robolectric tests of when a closed feed reminder becomes due again. saveReminderTime(type, slot)
 * records the close, and isReminderDue(slot) compares the stored time with the type's interval.
 * The stored times are moved back through GlobalStore to simulate days passing.
 */
package com.jalrevo.moerfinance.dynamics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.i.preferences.GlobalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rule the feed's closed reminders rest on: a reminder closed with type 1 comes back after 3
 * days, type 2 after 14 days, any other type at once; each slot keeps its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicsReminderHelperTest {

    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void attach() {
        PreferencesManager.getInstance().attach(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aClosedReminderComesBackAfterItsTypesInterval() {
        // Slot "1" is stored in the close-top-recommended time and slot "2" in the
        // close-top-purchased time, as the edits below show.
        DynamicsReminderHelper.saveReminderTime(1, "1");
        DynamicsReminderHelper.saveReminderTime(2, "2");
        assertFalse(DynamicsReminderHelper.isReminderDue("1"));
        assertFalse(DynamicsReminderHelper.isReminderDue("2"));

        GlobalStore store = PreferencesManager.getInstance().getGlobalPreferences();
        // Exactly 3 days back reaches type 1's interval, while 13 days is one short of type 2's
        // 14.
        store.setCloseTopRecommendedTime(System.currentTimeMillis() - 3 * DAY);
        store.setCloseTopPurchasedTime(System.currentTimeMillis() - 13 * DAY);
        // The new times must be committed before isReminderDue reads them.
        store.commit();
        assertTrue(DynamicsReminderHelper.isReminderDue("1"));
        assertFalse(DynamicsReminderHelper.isReminderDue("2"));
    }

    @Test
    public void anotherTypeOrSlotIsAlwaysDue() {
        // Type 5 has no interval, so the reminder is due at once; an empty slot is due as well.
        DynamicsReminderHelper.saveReminderTime(5, "1");
        assertTrue(DynamicsReminderHelper.isReminderDue("1"));
        assertTrue(DynamicsReminderHelper.isReminderDue(""));
    }
}
