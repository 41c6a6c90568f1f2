/*
 * Robolectric test of logging out. It signs in account 42, listens for logout, opens the confirm
 * dialog on a plain Activity and clicks its positive button. It then checks that the listener
 * fired, the dialog closed and the account is a visitor again. ARouter must be initialised with
 * the app's route groups first, because the confirm action reaches the user API through it.
 */
package com.jalrevo.moerfinance.core.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.RouteGroups;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Logging out: the confirm dialog runs the registered user api, which forgets the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutHelperTest {

    @Test
    public void confirmingForgetsTheAccountAndTellsTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance().attach(app);
        // Route groups are added before ARouter.init so the registered user API can be found.
        RouteGroups.addAll();
        ARouter.init(app);
        AccountManager manager = AccountManager.getInstance();
        manager.saveAccount("reader", "", "42", "t-42", "0");
        // A one-element array, so the anonymous listener can record the call.
        final boolean[] cleared = {false};
        manager.addListener(new AccountManager.AccountListener() {
            @Override
            public void onLogout() {
                cleared[0] = true;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LogoutHelper.showLogoutConfirm(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_positive).performClick();

        assertTrue(cleared[0]);
        assertFalse(dialog.isShowing());
        // Attached again so that isVisitor reads the preferences as the logout left them.
        PreferencesManager.getInstance().attach(app);
        assertTrue(manager.isVisitor());
    }
}
