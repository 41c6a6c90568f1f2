/*
 * Checks LatestMessageListActivity against a local Backend holding two news items on different
 * days. The newer item must appear above the older one, under its day header and with its time
 * shown. Setup wires context, preferences, statistics and the server URL before the list is built,
 * then polls until the older item shows.
 */
package com.jalrevo.moerfinance.research.monitoring.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The commodity monitor's latest messages: newest first under the day they came on, as the
 * stand-in pages them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LatestMessageListActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // The backend is stopped only at JVM exit, so news added by the test stays in its store
        // afterwards.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheMessagesNewestFirstUnderTheirDay() throws Exception {
        // Stored oldest first, so a list that merely kept store order would fail the order check
        // below.
        backend.store.add("researchNews", news("2026-12-11 09:30", "铜价涨停"));
        backend.store.add("researchNews", news("2026-12-14 14:05", "螺纹钢大涨"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        StatisticsInitHelper.getInstance().init(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        Activity activity = Robolectric.buildActivity(LatestMessageListActivity.class).setup().get();
        String text = "";
        // Waits for the older item, which sits lowest, so both items are present once the loop
        // stops.
        for (int i = 0; i < 500 && !text.contains("铜价涨停"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }

        // The header is built from the newer item's day, and its hour and minute appear as a
        // separate piece of text.
        assertTrue(text, text.contains("12月14日 星期一") && text.contains("14:05"));
        // The >= 0 check guards the order test, since a missing newer item would give -1 and pass
        // the less-than comparison.
        assertTrue(text, text.indexOf("螺纹钢大涨") >= 0 && text.indexOf("螺纹钢大涨") < text.indexOf("铜价涨停"));
    }

    /**
     * Only time and content are set; time carries both the day used for grouping and the minute
     * shown.
     */
    private static Map<String, Object> news(String time, String content) {
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("time", time);
        news.put("content", content);
        return news;
    }
}
