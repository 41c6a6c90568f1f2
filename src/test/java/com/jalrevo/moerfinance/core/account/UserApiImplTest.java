/*
 * Checks when the newsflash notification prompt is due, through the IUserApi obtained from
 * ApiManager, with the current time passed in explicitly. The prompt is due when it has never been
 * shown. After a showing it stays hidden for thirty whole days and is due again from day 31. Once
 * notifications are turned on it is never due.
 */
package com.jalrevo.moerfinance.core.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IUserApi;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.i.preferences.GlobalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiImplTest {

    /**
     * Milliseconds in one day: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void newsflashPromptIsDueFirstAndAgainAfterThirtyWholeDaysWhileOff() {
        PreferencesManager.getInstance().attach(RuntimeEnvironment.getApplication());
        GlobalStore store = PreferencesManager.getInstance().getGlobalPreferences();
        IUserApi api = ApiManager.getInstance().getApi(IUserApi.class);
        assertTrue(api.isAvailable());
        // An arbitrary instant; only the offsets from it matter.
        long now = 100 * DAY;

        assertTrue(api.isShowNewsflashMessageNotificationStateDialog(now));
        store.setShowTimeNotificationNewsflash(now);
        // 30.5 days after the last showing counts as 30 whole days, so the prompt is not yet due.
        assertFalse(api.isShowNewsflashMessageNotificationStateDialog(now + 30 * DAY + DAY / 2));
        // 31 days after the last showing the prompt is due again.
        assertTrue(api.isShowNewsflashMessageNotificationStateDialog(now + 31 * DAY));
        store.setNewsflashNotificationOn(true);
        // With notifications on, the same 31-day gap no longer brings the prompt back.
        assertFalse(api.isShowNewsflashMessageNotificationStateDialog(now + 31 * DAY));
    }
}
