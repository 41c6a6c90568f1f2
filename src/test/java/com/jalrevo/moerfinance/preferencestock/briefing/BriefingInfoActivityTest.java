/*
 * Opens the briefing info screen for one section type and one stock code against a local backend
 * started once for the class, and checks the section's rows as text. Each test puts its records
 * into the backend where it needs them, then builds a fresh screen through start, which points the
 * app at the backend first. It then waits until the expected rows have appeared, because the rows
 * are filled in after a reply arrives. Section 102 is the industry comparison, 101 the company
 * events and 104 the shareholders.
 */
package com.jalrevo.moerfinance.preferencestock.briefing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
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
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * The briefing's own pages: the industry comparison ranks the stand-in's stocks of the company's
 * industry by their change, the company's events are the ones kept by the stand-in, and the
 * shareholders section lists the holder counts by date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BriefingInfoActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // The backend is stopped only when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void industryComparisonRanksTheIndustryByChange() throws Exception {
        // Section 102 for 000858. Rows are ranked by change in descending order, 1.93% above
        // -1.76%, and the star marks the stock the screen was opened for.
        LinearLayout content = open(102, "000858");
        waitFor(() -> content.getChildCount() == 2);
        assertEquals("1. 贵州茅台  1.93%", text(content, 0));
        assertEquals("2. 五粮液  -1.76%  ★", text(content, 1));
    }

    @Test
    public void memorabiliaListsTheCompanysEventsNewestFirst() throws Exception {
        // Added oldest first and with another company's event mixed in, so the expected order has
        // to come from sorting by date and the third event has to be left out by code.
        addEvent("600519", "2026-11-02", "三季度报告");
        addEvent("600519", "2026-12-01", "分红实施");
        addEvent("000858", "2026-12-03", "股东大会");
        LinearLayout content = open(101, "600519");
        waitFor(() -> content.getChildCount() == 2);
        assertEquals("2026-12-01  分红实施", text(content, 0));
        assertEquals("2026-11-02  三季度报告", text(content, 1));
    }

    @Test
    public void shareholdersSectionListsTheHolderCounts() throws Exception {
        // One holder count for a date, which the section is expected to show with two decimals as
        // 200000.00.
        Map<String, Object> record = new HashMap<>();
        record.put("code", "600519");
        record.put("date", "2025-09-30");
        record.put("holders", 200000);
        backend.store.add("shareholders", record);
        BriefingInfoActivity page = start(104, "600519");
        waitFor(() -> Screens.text(page).contains("2025-09-30\n200000.00\n"));
    }

    /**
     * Builds the screen and returns its section container, whose direct children are the rows.
     */
    private static LinearLayout open(int type, String code) {
        return (LinearLayout) start(type, code).findViewById(R.id.briefing_section_content);
    }

    /**
     * Sets the context, preferences and server address before every build, because each screen
     * loads from the backend on setup. Type selects the section and id the stock code.
     */
    private static BriefingInfoActivity start(int type, String code) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        Intent intent = new Intent(app, BriefingInfoActivity.class)
                .putExtra("type", type).putExtra("id", code).putExtra("name", "公司");
        return Robolectric.buildActivity(BriefingInfoActivity.class, intent).setup().get();
    }

    private static void addEvent(String code, String date, String title) {
        Map<String, Object> event = new HashMap<>();
        event.put("code", code);
        event.put("date", date);
        event.put("title", title);
        backend.store.add("stockEvent", event);
    }

    /**
     * Each row has to be a TextView directly under the container.
     */
    private static String text(LinearLayout content, int row) {
        return ((TextView) content.getChildAt(row)).getText().toString();
    }

    /**
     * Up to 250 rounds that advance the main looper by 20 ms and sleep 20 ms, about 5 s in all,
     * then assert the condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
