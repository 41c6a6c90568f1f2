/*
 * Fetches the splash advertisement the way the splash ad screen does: a raw answer for a slot and
 * screen size is parsed into AdManager. Its visibility, target link and picture link are then read
 * back. One Backend serves the whole class, and the test seeds it with an ad only after checking
 * the empty case.
 */
package com.jalrevo.moerfinance.core.advert.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The splash advertisement as the splash ad screen fetches and keeps it: the ad the stand-in
 * serves for slot A1, its picture at the screen size asked for; no ad for the slot, no ad shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // The Backend is stopped by a shutdown hook when the JVM exits, not after the class.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void theSlotsAdIsKeptAndNoAdMeansNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        // Points the app's requests at this Backend's url, so AdManager's calls reach it.
        ServerSetting.pointAt(app, backend.url());

        fetch("A1", 720, 1280);
        // No "ad" record for A1 exists yet, so parsing the answer leaves the splash ad hidden.
        assertFalse(AdManager.getInstance().isSplashAdVisible());

        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("code", "A1");
        ad.put("url", backend.url() + "/promotion/1");
        ad.put("picture", backend.url() + "/ad/1.png");
        backend.store.add("ad", ad);
        fetch("A1", 720, 1280);

        assertTrue(AdManager.getInstance().isSplashAdVisible());
        assertEquals(backend.url() + "/promotion/1", AdManager.getInstance().getSplashAdUrl());
        // The requested size is added to the picture link as query parameters; 720 by 1280 gives
        // "?w=720&h=1280".
        assertEquals(backend.url() + "/ad/1.png?w=720&h=1280", AdManager.getInstance().getSplashImageUrl());
    }

    private static void fetch(String slot, int width, int height) throws Exception {
        // AccountTesting.call runs the request and returns its raw answer; parseSplashAd keeps the
        // result in AdManager, which the getters read afterwards.
        AdManager.getInstance().parseSplashAd(AccountTesting.call(c -> AdManager.getInstance().loadAppAdv(slot, width, height, c)));
    }
}
