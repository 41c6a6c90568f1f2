/*
 * Tests where the launcher goes, depending on the guide flag in AppPreferences. The flag is set
 * before SplashActivity is built. Without it, setup alone starts AdvertisementActivity and
 * finishes the screen. With it, the pager shows three pages and nothing starts until "start" is
 * clicked; that click starts the advertisement and clears the flag.
 */
package com.jalrevo.moerfinance.guidance.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.sp.AppPreferences;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.advertisement.AdvertisementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher: with the guide flag set it shows the three guide pages until "start" is tapped,
 * which clears the flag and goes on to the splash advertisement; without it, it goes on at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashActivityTest {

    @Before
    public void attachPreferences() {
        // The flag is read and written through preferences, so they are attached before each test
        // sets it.
        PreferencesManager.getInstance().attach(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutTheGuideFlagGoesOnToTheSplashAd() {
        AppPreferences.getInstance().getGuidePreferences().setGuideNeeded(false);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The next activity started by the splash is read from its shadow without launching it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withTheGuideFlagShowsTheGuideUntilStart() {
        AppPreferences.getInstance().getGuidePreferences().setGuideNeeded(true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(3, ((ViewPager) splash.findViewById(R.id.splash_pager)).getAdapter().getCount());
        // With the guide showing, setup starts no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ViewPager pager = splash.findViewById(R.id.splash_pager);
        // Page index 2 is the third and last page; the start button is then looked up under the
        // pager.
        pager.setCurrentItem(2);
        pager.findViewById(R.id.start).performClick();
        assertEquals(AdvertisementActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Clicking start must also clear the flag, so the next launch skips the guide.
        assertFalse(AppPreferences.getInstance().getGuidePreferences().isGuideNeeded());
    }
}
