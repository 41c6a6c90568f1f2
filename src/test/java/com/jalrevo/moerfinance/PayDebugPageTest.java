/*
 * Turns the debug flag on before the test and off after it, then presses the debug page's buttons
 * in order. The uid button with nothing stored shows a toast. The server button shows a host once
 * one is committed. The uid button shows the uid once user info is saved.
 */
package com.jalrevo.moerfinance;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay module host's debug page (the root MainPageActivity under MoerPayTestApplication): each
 * button shows the value read from preferences, or the code's toast when the value is missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MoerPayTestApplication.class)
public class PayDebugPageTest {

    @Before
    public void debugBuild() {
        // AppFlags.DEBUG is static, so it is reset after each test to keep other tests in the same
        // run from seeing it.
        AppFlags.DEBUG = true;
    }

    @After
    public void releaseBuild() {
        AppFlags.DEBUG = false;
    }

    @Test
    public void buttonsShowPreferencesOrTheirToast() throws Exception {
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();

        page.findViewById(R.id.get_uid).performClick();
        // With no server host stored yet, the uid button answers with this toast instead of a
        // value.
        assertEquals("server host is null", ShadowToast.getTextOfLatestToast());

        PreferencesManager.getInstance().getServerPreferences().setServerHost("http://127.0.0.1:8080");
        // commit writes the host, so the next button press reads it back.
        PreferencesManager.getInstance().getServerPreferences().commit();
        page.findViewById(R.id.get_server).performClick();
        assertEquals("http://127.0.0.1:8080", ((TextView) page.findViewById(R.id.server)).getText().toString());

        // saveUserInfo takes five values, and its third, uid-1, is the one the uid view then
        // shows.
        PreferencesManager.getInstance().getUserPreferences().saveUserInfo("reader", "", "uid-1", "token-1", "0");
        page.findViewById(R.id.get_uid).performClick();
        assertEquals("uid-1", ((TextView) page.findViewById(R.id.uid)).getText().toString());
    }
}
