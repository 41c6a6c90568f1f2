/*
 * Runs OpenMainActivity inside OpenAcApplication, opened with a url extra. With storage and
 * phone-state permissions granted, the pager's first page must be an OpenWebFragment whose view is
 * a WebView that loaded the url. A later intent must load its url into that same WebView, and only
 * the second back press may finish the screen. Without the permissions the pager gets no adapter,
 * and a result with one denial must finish the activity without ever setting one.
 */
package com.jalvirex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The jalvirex module's application starts its main screen, which shows the H5 page it is handed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class OpenMainActivityTest {

    /**
     * Granted up front in the first test; in the second they are only reported back, with the
     * second one denied.
     */
    private static final String[] NEEDED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private static ActivityController<OpenMainActivity> open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(OpenMainActivity.class,
                new Intent(app, OpenMainActivity.class).putExtra("url", url)).setup();
    }

    @Test
    public void showsThePageAndLoadsANewUrl() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NEEDED);
        ActivityController<OpenMainActivity> controller = open("about:blank#open");
        OpenMainActivity activity = controller.get();
        // Runs the main looper's pending tasks, so work posted during setup is done before the
        // pager and page are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The test relies on getItem(0) returning the fragment already on screen; a newly made
        // fragment would have no view yet.
        OpenWebFragment page = (OpenWebFragment) ((OpenMainActivity.FragmentAdapter) pager.getAdapter()).getItem(0);
        WebView webView = (WebView) page.getView();
        assertEquals("about:blank#open", Shadows.shadowOf(webView).getLastLoadedUrl());

        // newIntent hands the url to the running activity; the same WebView must load it, with no
        // new screen.
        controller.newIntent(new Intent().putExtra("url", "about:blank#step2"));
        assertEquals("about:blank#step2", Shadows.shadowOf(webView).getLastLoadedUrl());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedPermissionClosesTheFlow() {
        OpenMainActivity activity = open("about:blank").get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(null, pager.getAdapter());
        // Request code 1 with the second permission denied; that one denial must be enough to
        // finish.
        activity.onRequestPermissionsResult(1, NEEDED,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(null, pager.getAdapter());
    }
}
