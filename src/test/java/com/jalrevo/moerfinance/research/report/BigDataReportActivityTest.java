/*
 * Drives the big-data report page and its history page against a local backend seeded with one
 * report service and two trades: one open, and one with a sell date. The report must show only
 * open trades with their yield, and a tapped row must draw a K-line chart. The see-more link must
 * start the history page, which shows only closed trades. A reload must pick up trades changed in
 * the store afterwards. Seeding happens once in @BeforeClass, and the single test then changes
 * that shared store for its last step.
 */
package com.jalrevo.moerfinance.research.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.stockline.view.kline.CombinedChart;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.research.report.history.ReportHistoryActivity;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The big-data report: the strategy's open trades with the yield the stand-in computed since they
 * were bought, a tapped row's K-line; its history link: the closed trades under the day they were
 * sold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BigDataReportActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("serviceName", "大数据研报");
        service.put("introduct", "量化选股");
        service.put("serviceUid", "report1");
        backend.store.add("researchReportService", service);
        // Open trade. A last price of 120 over an open of 100 gives the +20.0% asserted below, and
        // the null sell date leaves the sellDate key out.
        backend.store.add("researchTrade", trade("600519", "贵州茅台", "2026-12-01", 100, 120, null));
        // Closed trade. A last price of 9 over an open of 10 gives the -10.0% the history page
        // must show, listed under its sell date.
        backend.store.add("researchTrade", trade("000001", "平安银行", "2026-11-20", 10, 9, "2026-12-10"));
    }

    @Test
    public void reportShowsOpenTradesAndHistoryTheClosedOnes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        StatisticsInitHelper.getInstance().init(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());

        BigDataReportActivity page = Robolectric.buildActivity(BigDataReportActivity.class).setup().get();
        // Waits until the open trade's stock name appears, because the report loads
        // asynchronously. The closed trade must then be absent.
        String report = await(page, "贵州茅台");
        assertTrue(report, report.contains("量化选股") && report.contains("+20.0%"));
        assertFalse(report, report.contains("平安银行"));
        // a tapped row shows the stock's K-line from the stand-in's candles
        page.findViewById(R.id.item).performClick();
        FrameLayout chart = page.findViewById(R.id.kline_chart);
        // Runs up to 500 rounds, each advancing the looper by 20 ms and sleeping 20 ms of real
        // time. It waits until the chart frame exists, is shown, is taller than 100 px and its
        // first child holds chart data. The view is looked up again each round in case it is
        // inflated after the click.
        for (int i = 0; i < 500 && (chart == null || !chart.isShown() || chart.getHeight() <= 100 || ((CombinedChart) chart.getChildAt(0)).getData() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            chart = page.findViewById(R.id.kline_chart);
        }
        assertTrue(chart.isShown() && chart.getHeight() > 100 && ((CombinedChart) chart.getChildAt(0)).getData() != null);

        page.findViewById(R.id.see_more).performClick();
        // Robolectric records started activities instead of launching them. The recorded intent is
        // then used to build the history page by hand.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportHistoryActivity.class.getName(), next.getComponent().getClassName());
        String history = await(Robolectric.buildActivity(ReportHistoryActivity.class, next).setup().get(), "平安银行");
        assertTrue(history, history.contains("2026-12-10") && history.contains("-10.0%"));
        assertFalse(history, history.contains("贵州茅台"));

        // a reload whose open trade changed shows the new stock in the row
        backend.store.first("researchTrade", t -> "600519".equals(t.get("stockCode"))).put("sellDate", "2026-12-11");
        backend.store.add("researchTrade", trade("600036", "招商银行", "2026-12-05", 30, 33, null));
        page.reloadData();
        report = await(page, "招商银行");
        assertTrue(report, report.contains("+10.0%") && !report.contains("贵州茅台"));
    }

    /**
     * Blocks through AccountTesting.await until the screen text contains the awaited string. It
     * returns the whole text so callers can assert on other parts and use it as the failure
     * message.
     */
    private static String await(Activity activity, String awaited) throws Exception {
        AccountTesting.await(() -> Screens.text(activity).contains(awaited));
        return Screens.text(activity);
    }

    /**
     * The position and reason are fixed for every trade. The prices list holds two [date, price]
     * pairs: the buy date at the open price, and a fixed later date at the last price.
     */
    private static Map<String, Object> trade(String code, String name, String buyDate, double open, double last, String sellDate) {
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("stockCode", code);
        trade.put("stockName", name);
        trade.put("buyDate", buyDate);
        trade.put("openPrice", open);
        trade.put("position", 20);
        trade.put("reason", "量价齐升");
        trade.put("prices", Arrays.asList(Arrays.asList(buyDate, open), Arrays.asList("2026-12-10", last)));
        // An open trade has no sellDate key at all, not a null one.
        if (sellDate != null) {
            trade.put("sellDate", sellDate);
        }
        return trade;
    }
}
