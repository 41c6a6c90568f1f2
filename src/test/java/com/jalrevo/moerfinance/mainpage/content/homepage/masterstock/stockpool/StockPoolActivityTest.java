/*
 * Adds two stockPool picks to the Backend that AppOnStandIn provides, then opens StockPoolActivity
 * with an intent asking for the second pick's code. It pumps the main looper until the pager's
 * size label reads "2". It then checks that the pager opened on that pick, and that the screen
 * text holds each pick's name, change and reason.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.stockpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The recommended stock pool: one page a pick the stand-in keeps, with its change since the price
 * it was picked at; it opens on the page of the stock it was asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
public class StockPoolActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Taken from AppOnStandIn rather than started here, so the records added below are the
        // ones the app under AppOnStandIn reads.
        backend = AppOnStandIn.backend();
    }

    @Test
    public void showsEachPickWithItsChangeOpeningOnTheStockAskedFor() throws Exception {
        // Picks are added in this order, so the asked-for code "000001" is the second, at pager
        // index 1.
        backend.store.add("stockPool", pick("600519", "Kweichow Moutai", "100", "110", "Strong brand"));
        backend.store.add("stockPool", pick("000001", "Ping An Bank", "10", "9.5", "Cheap valuation"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockPoolActivity.class)
                .putExtra(StockPoolActivity.EXTRA_STOCK_CODE, "000001");
        StockPoolActivity page = Robolectric.buildActivity(StockPoolActivity.class, intent).setup().get();
        TextView size = page.findViewById(R.id.pager_size);
        // Up to 250 rounds of running main-thread work and sleeping 20 ms, stopping once the size
        // label reads "2", meaning both picks have loaded.
        for (int i = 0; i < 250 && !"2".contentEquals(size.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("2", size.getText().toString());
        // Index 1 is the page of the asked-for pick, not the first page.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        String text = Screens.text(page);
        // The expected changes match (current − open) / open: (9.5 − 10) / 10 gives −5.0%, and
        // (110 − 100) / 100 gives +10.0%, shown with a sign and one decimal.
        assertTrue(text, text.contains("Ping An Bank") && text.contains("-5.0%") && text.contains("Cheap valuation"));
        assertTrue(text, text.contains("Kweichow Moutai") && text.contains("+10.0%"));
    }

    /**
     * Prices are passed as strings: open is the price the pick was made at and current the latest;
     * coreLogic carries the reason text the screen shows.
     */
    private static Map<String, Object> pick(String code, String name, String open, String current, String reason) {
        Map<String, Object> pick = new LinkedHashMap<>();
        pick.put("stockCode", code);
        pick.put("stockName", name);
        pick.put("openPrice", open);
        pick.put("currentPrice", current);
        pick.put("relatedTime", "2026-12-01");
        pick.put("coreLogic", reason);
        return pick;
    }
}
