/*
 * Builds SearchWrapperActivity under SearchTestApplication, which shows that application starts.
 * It then checks that the first intent the wrapper started names SearchActivity and that the
 * wrapper is finishing.
 */
package com.jalrevo.moerfinance.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalrevo.moerfinance.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search module's own host: its application starts and its wrapper opens the search screen,
 * leaving itself off the back stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SearchTestApplication.class)
public class SearchWrapperActivityTest {

    @Test
    public void opensTheSearchScreenAndFinishes() {
        Activity wrapper = Robolectric.buildActivity(SearchWrapperActivity.class).setup().get();

        // Taken from the shadow's record of started intents; nothing is actually launched under
        // Robolectric.
        Intent next = shadowOf(wrapper).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(wrapper.isFinishing());
    }
}
