/*
 * Drives the splash ad screen end to end against the test Backend. A record stored under "ad" is
 * fetched through AdManager.loadAppAdv and parsed into the splash slot before any
 * AdvertisementActivity is built. The first build checks the countdown path: the screen goes to
 * the new user's guide and the first-launch flag is cleared. The second build counts as a later
 * launch and checks that tapping the picture opens the main page with the ad's link.
 */
package com.jalrevo.moerfinance.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.advert.manager.AdManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.user.recommend.UserCustomizedGuideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.Backend;

/**
 * The splash advertisement: it shows the ad the stand-in serves for the splash slot; when the
 * countdown ends the first launch goes on to the new user's guide (and is marked), and on a later
 * launch a tap on the ad opens the main page with the ad's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
public class AdvertisementActivityTest {

    /**
     * Shared Backend from AppOnStandIn, so records added here and URLs built from its url() refer
     * to the server the app talks to.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
    }

    @Test
    public void showsTheServedAdUntilTheCountdownEndsOrItIsTapped() throws Exception {
        // LinkedHashMap keeps the fields in insertion order; the code "A1" matches the slot code
        // passed to loadAppAdv below.
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("code", "A1");
        ad.put("url", backend.url() + "/promotion/7");
        ad.put("picture", backend.url() + "/ad/7.png");
        backend.store.add("ad", ad);
        // Runs before the activity is built, so the parsed ad is already held by AdManager when
        // the screen sets up.
        loadSplashAd();

        AdvertisementActivity first = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // Nothing has been started right after setup, because the countdown is still pending.
        assertNull(shadowOf(first).getNextStartedActivity());
        // Advancing the main looper's clock by 5 seconds runs the countdown's posted callbacks
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(UserCustomizedGuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The first launch must clear the first-launch flag, which puts the next build on the
        // later-launch path.
        assertFalse(PreferencesManager.getInstance().getGlobalPreferences().isFirstLaunch());

        AdvertisementActivity later = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        later.findViewById(R.id.ad_picture).performClick();
        Intent next = shadowOf(later).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.url() + "/promotion/7", next.getStringExtra("url"));
    }

    /**
     * Fetches the splash ad over HTTP and hands the raw body to parseSplashAd. The callback may be
     * delivered on the main looper, so the loop idles it until a body is set, for up to 200 rounds
     * of 20 ms (about 4 seconds). On failure the message is stored instead of a body, which still
     * ends the loop.
     */
    private static void loadSplashAd() throws Exception {
        // AtomicReference carries the result out of the anonymous callback, whichever thread sets
        // it.
        final AtomicReference<String> body = new AtomicReference<>();
        AdManager.getInstance().loadAppAdv("A1", 720, 1280, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                body.set(result.value.toString());
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                body.set(msg);
            }
        });
        // If nothing arrives within the 200 rounds, body stays null and null is passed to
        // parseSplashAd.
        for (int i = 0; i < 200 && body.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AdManager.getInstance().parseSplashAd(body.get());
    }
}
