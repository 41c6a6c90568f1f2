/*
 * Builds WrapperActivity under NewsflashTestApplication, which shows that application starts. It
 * then checks that the intent the wrapper started names NewsflashListActivity and that the wrapper
 * is finishing.
 */
package com.jalrevo.moerfinance.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalrevo.moerfinance.newsflash.NewsflashListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The news flash module's own host: its application starts and its wrapper opens the news flash list,
 * leaving itself off the back stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewsflashTestApplication.class)
public class WrapperActivityTest {

    @Test
    public void opensTheNewsflashListAndFinishes() {
        Activity wrapper = Robolectric.buildActivity(WrapperActivity.class).setup().get();

        // Taken from the shadow's record of started intents; nothing is actually launched under
        // Robolectric.
        Intent next = shadowOf(wrapper).getNextStartedActivity();
        assertEquals(NewsflashListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(wrapper.isFinishing());
    }
}
