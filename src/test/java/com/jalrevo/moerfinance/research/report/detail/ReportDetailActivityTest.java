/*
 * Checks that the report detail screen loads and shows the report whose id it was started with.
 * The backend starts once per class. The test then prepares the context and preferences
 * singletons, points the app at the backend, and seeds one report record. Finally it opens the
 * screen with that id as an extra and polls until the report content appears.
 */
package com.jalrevo.moerfinance.research.report.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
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
 * A big-data report's detail: the report the stand-in keeps under the id the screen was opened
 * with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportDetailActivityTest {

    /**
     * Shared by the class, started once and stopped only by the shutdown hook at JVM exit.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheReportOfItsId() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        // Must come before the screen is built, because the screen fetches from whatever server
        // address is set here.
        ServerSetting.pointAt(host.getApplication(), backend.url());
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("reportId", "r1");
        report.put("title", "有色金属周报");
        report.put("pubTime", "2026-12-14 09:30");
        report.put("summary", "铜价突破");
        report.put("content", "本周铜价上涨三成。");
        backend.store.add("researchReport", report);

        String text = open(host, "r1", "本周铜价上涨三成。");
        assertTrue(text, text.contains("有色金属周报") && text.contains("2026-12-14 09:30"));
        // The summary is expected behind the label prefix written in the assertion, not on its
        // own.
        assertTrue(text, text.contains("入选理由：铜价突破") && text.contains("本周铜价上涨三成。"));
    }

    /**
     * Opens the detail screen with the report id under the extra key the screen reads, then polls
     * up to 200 times, idling the main looper and sleeping 20 ms each round. It returns the last
     * text even if the awaited string never appeared, so the caller's assertion fails with the
     * screen's text as its message.
     */
    private static String open(Activity host, String reportId, String awaited) throws Exception {
        Intent intent = new Intent(host, ReportDetailActivity.class).putExtra("BIG_DATA_RESEARCH_REPORT_ID", reportId);
        Activity activity = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        String text = "";
        for (int i = 0; i < 200 && !text.contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }
        return text;
    }
}
