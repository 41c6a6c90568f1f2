/*
 * Checks WebVideoActivity in two cases. With an address in its EXTRA_SRC extra, the webview of its
 * layout must have loaded exactly that address; with no extra, the activity must already be
 * finishing after creation.
 */
package com.jalrevo.moerfinance.webvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalrevo.moerfinance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The video page opens the address it is handed; without one it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebVideoActivityTest {

    @Test
    public void loadsTheGivenAddress() {
        Intent intent = new Intent().putExtra(WebVideoActivity.EXTRA_SRC, "http://127.0.0.1:1/video.html");
        WebVideoActivity activity = Robolectric.buildActivity(WebVideoActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The shadow records the URL given to the WebView without fetching it, so the unreachable
        // port is never contacted.
        assertEquals("http://127.0.0.1:1/video.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withoutAnAddressTheScreenCloses() {
        // Only create() runs, so the finish must be requested from onCreate itself.
        WebVideoActivity activity = Robolectric.buildActivity(WebVideoActivity.class, new Intent()).create().get();
        assertTrue(activity.isFinishing());
    }
}
