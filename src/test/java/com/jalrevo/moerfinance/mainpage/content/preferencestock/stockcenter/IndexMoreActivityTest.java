/*
 * Points the app at a fresh Backend and opens IndexMoreActivity. It pumps the main looper until
 * the Hong Kong index name appears in the screen text. Order is checked through positions in that
 * text: the first section's title before its first index, and the last first-section index before
 * the futures title, which comes before the Hong Kong index. It also reads the first index's point
 * and change, and checks that the first section spans the list's full width.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.core.utils.TextSwitcherStock;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.backend.Backend;

/**
 * The index list shows each index the stand-in serves under its section's title (Shanghai and
 * Shenzhen, then Hong Kong) with the point and change the stand-in holds, each section as wide as
 * the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndexMoreActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheIndexesBySection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        // Statistics are initialised before the activity is built, along with context, preferences
        // and server address.
        StatisticsInitHelper.getInstance().init(app);

        IndexMoreActivity activity = Robolectric.buildActivity(IndexMoreActivity.class).setup().get();
        // Up to 250 rounds of advancing the looper clock 20 ms and sleeping 20 ms, stopping when
        // the last expected index name shows.
        for (int i = 0; i < 250 && !Screens.text(activity).contains("恒生指数"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        String text = Screens.text(activity);
        String hs = activity.getString(R.string.hs_index);
        String futures = activity.getString(R.string.stock_futures);
        // indexOf gives −1 for missing text, so these comparisons assume every name and title is
        // present.
        assertTrue(text, text.indexOf(hs) < text.indexOf("上证指数"));
        assertTrue(text, text.indexOf("创业板指") < text.indexOf(futures));
        assertTrue(text, text.indexOf(futures) < text.indexOf("恒生指数"));
        // findViewById returns the first matching view, so these values are the first index's
        // point and change.
        assertEquals("3035.82", ((TextSwitcherStock) activity.findViewById(R.id.index_value)).getText());
        assertEquals("+0.78%", ((TextSwitcherStock) activity.findViewById(R.id.change_percent)).getText());
        RecyclerView sections = Screens.recyclerIn(activity.getWindow().getDecorView());
        // Width of the first section row compared with the list's own width.
        assertEquals(sections.getWidth(), sections.getChildAt(0).getWidth());
    }
}
