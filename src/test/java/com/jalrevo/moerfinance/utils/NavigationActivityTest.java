/*
 * Builds NavigationActivity from an intent whose URL extra carries a path, a key and a value, then
 * checks that the next activity it starts is the named screen with that value under that key.
 */
package com.jalrevo.moerfinance.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.application.RouteGroups;
import com.jalrevo.moerfinance.webvideo.WebVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A navigation link opens the screen it names, with the extras it carries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationActivityTest {

    @Test
    public void opensTheNamedScreenWithItsExtras() {
        // Routes are registered and ARouter is initialised first, so both are in place when
        // setup() below creates the screen that navigates.
        RouteGroups.addAll();
        ARouter.init(RuntimeEnvironment.getApplication());
        String url = "moer://navigate?path=" + WebVideoActivity.class.getName() + "&key=src&value=http://127.0.0.1:1/v";
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra("URL", url)).setup().get();
        // setup() has already run the navigation, so the started intent is waiting on the
        // activity's shadow when it returns.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/v", started.getStringExtra("src"));
    }
}
