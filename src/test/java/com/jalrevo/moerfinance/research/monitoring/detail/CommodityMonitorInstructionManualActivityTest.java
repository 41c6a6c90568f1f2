/*
 * Checks CommodityMonitorInstructionManualActivity opened directly, then follows its ranking link
 * into GainsListActivity. It reads the list a local Backend produces from three commodities priced
 * on two days. Unlike the other tests, the backend lives only inside this method and is stopped in
 * finally, so a failing assertion does not leave it running.
 */
package com.jalrevo.moerfinance.research.monitoring.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.research.monitoring.list.GainsListActivity;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;
import com.jalrevo.research.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The monitor's instruction manual (nothing in the program opens it) and its link to today's
 * commodity price ranking, as the stand-in ranks the commodities by their last day's change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommodityMonitorInstructionManualActivityTest {

    @Test
    public void theRankingLinkListsTodaysCommodityPrices() throws Exception {
        Backend backend = Backend.start();
        try {
            // Last-day changes: 100 to 103 is +3%, 20 to 18 is -10% and 40 to 42 is +5%.
            backend.store.add("researchCommodity", commodity("LC", "碳酸锂", 100, 103));
            backend.store.add("researchCommodity", commodity("AL", "铝", 20, 18));
            backend.store.add("researchCommodity", commodity("RB", "螺纹钢", 40, 42));
            Application app = RuntimeEnvironment.getApplication();
            ApplicationContextHelper.getInstance().setContext(app);
            PreferencesManager.getInstance().attach(app);
            StatisticsInitHelper.getInstance().init(app);
            ToastUtil.init(app);
            ServerSetting.pointAt(app, backend.url());

            Activity manual = Robolectric.buildActivity(CommodityMonitorInstructionManualActivity.class).setup().get();
            // Checked straight after setup with no polling, so the title must be on screen
            // immediately.
            assertTrue(Screens.text(manual), Screens.text(manual).contains("使用说明"));
            manual.findViewById(R.id.enter_rank_list).performClick();
            // The click must start the ranking synchronously, because the next started intent is
            // read once without polling; a null here fails on getComponent.
            Intent intent = shadowOf(manual).getNextStartedActivity();
            assertEquals(GainsListActivity.class.getName(), intent.getComponent().getClassName());
            Activity ranking = Robolectric.buildActivity(GainsListActivity.class, intent).setup().get();
            String text = "";
            // Waits for the lowest-ranked name, the bottom row of the list.
            for (int i = 0; i < 500 && !text.contains("铝"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                text = Screens.text(ranking);
            }

            assertTrue(text, text.contains("今日商品价格"));
            // Ranked by last-day change, highest first (+5.0%, +3.0%, -10.0%), each row as name,
            // two-decimal price and signed change on separate lines.
            assertTrue(text, text.contains("螺纹钢\n42.00\n+5.0%\n碳酸锂\n103.00\n+3.0%\n铝\n18.00\n-10.0%"));
        } finally {
            backend.stop();
        }
    }

    /**
     * productId is the lower-cased code, giving each commodity a distinct id; the two price pairs
     * are an earlier day and the last day, and the change is taken between them.
     */
    private static Map<String, Object> commodity(String code, String name, double before, double last) {
        Map<String, Object> commodity = new LinkedHashMap<>();
        commodity.put("productId", code.toLowerCase());
        commodity.put("productCode", code);
        commodity.put("productName", name);
        commodity.put("prices", Arrays.asList(Arrays.asList("2026-12-11", before), Arrays.asList("2026-12-14", last)));
        return commodity;
    }
}
