/*
 * Checks that the server setting and the saved account survive a second attach of
 * PreferencesManager, as on a new start. After ApiUrls.loadUrls, the API and group URLs are built
 * from the stored base, and AccountManager reads back the uid, the token and a logged-in state. No
 * server is contacted; only stored values are read.
 */
package com.jalrevo.moerfinance.core.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.network.ApiUrls;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesManagerTest {

    @Test
    public void serverSettingAndAccountOutliveARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, "http://127.0.0.1:9");
        AccountManager.getInstance().saveAccount("reader", "", "42", "t-42", "0");

        // a new start opens every store afresh from its file
        PreferencesManager.getInstance().attach(app);
        ApiUrls.loadUrls();

        assertEquals("http://127.0.0.1:9/api/app/", ApiUrls.getApiUrl());
        assertEquals("http://127.0.0.1:9/v1/group/api/", ApiUrls.getGroupUrl());
        assertEquals("42", AccountManager.getInstance().getUid());
        assertEquals("t-42", AccountManager.getInstance().getToken());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }
}
