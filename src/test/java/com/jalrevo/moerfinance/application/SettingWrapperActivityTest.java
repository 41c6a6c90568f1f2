/*
 * Builds SettingWrapperActivity under SettingTestApplication and checks the intent it started. The
 * intent must target FlutterPluginActivity with "SettingActivity" as its route extra, and the
 * wrapper must be finishing.
 */
package com.jalrevo.moerfinance.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalrevo.moerfinance.flutter.FlutterPluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The setting module's own host: its application starts and its wrapper opens the settings page
 * (the Flutter page "SettingActivity"), leaving itself off the back stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SettingTestApplication.class)
public class SettingWrapperActivityTest {

    @Test
    public void opensTheSettingsPageAndFinishes() {
        Activity wrapper = Robolectric.buildActivity(SettingWrapperActivity.class).setup().get();

        Intent next = shadowOf(wrapper).getNextStartedActivity();
        assertEquals(FlutterPluginActivity.class.getName(), next.getComponent().getClassName());
        // The Flutter host picks its page from the "route" extra, so this value is what selects
        // the settings page.
        assertEquals("SettingActivity", next.getStringExtra("route"));
        assertTrue(wrapper.isFinishing());
    }
}
