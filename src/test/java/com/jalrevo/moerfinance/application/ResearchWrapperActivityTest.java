/*
 * Builds ResearchWrapperActivity under ResearchTestApplication, which shows that application
 * starts. It then checks that the intent the wrapper started names SelectStockToolsActivity and
 * that the wrapper is finishing.
 */
package com.jalrevo.moerfinance.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalrevo.moerfinance.research.SelectStockToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The research module's own host: its application starts and its wrapper opens the stock tools,
 * leaving itself off the back stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ResearchTestApplication.class)
public class ResearchWrapperActivityTest {

    @Test
    public void opensTheStockToolsAndFinishes() {
        Activity wrapper = Robolectric.buildActivity(ResearchWrapperActivity.class).setup().get();

        // getNextStartedActivity takes the oldest intent the shadow recorded; if none was started
        // it returns null and getComponent throws.
        Intent next = shadowOf(wrapper).getNextStartedActivity();
        assertEquals(SelectStockToolsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(wrapper.isFinishing());
    }
}
