/*
 * Checks that the stock tools page, opened against a local test backend that holds one pick and
 * one research product sharing a stock code, lists the product's title, the stock's name and the
 * yield since the pick. The order of setup matters. The application context, preferences and
 * server address are bound on a throwaway host activity before the page under test is built, so
 * that the page's requests reach the backend.
 */
package com.jalrevo.moerfinance.research;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;
import com.jalrevo.research.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The stock tools: the research products the stand-in keeps, each beside its stock's yield since
 * the stand-in's latest pick of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectStockToolsActivityTest {

    /**
     * Started once for the whole class and shared by its tests; its store is seeded inside the
     * test before the page is built.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // No @AfterClass stops the backend, so a JVM shutdown hook stops it instead.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void listsTheProductsWithTheirStocksYield() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        Map<String, Object> pick = new LinkedHashMap<>();
        pick.put("stockCode", "600519");
        pick.put("stockName", "贵州茅台");
        pick.put("selectDate", "2026-12-10");
        pick.put("openPrice", 100);
        // Each price entry is a [date, price] pair. A last price of 112.5 against an open of 100
        // is a 12.5% rise, which is the "12.50%" the test waits for.
        pick.put("prices", Arrays.asList(Arrays.asList("2026-12-10", 100), Arrays.asList("2026-12-14", 112.5)));
        backend.store.add("researchPick", pick);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("productId", "p1");
        product.put("title", "突破选股");
        product.put("typeTag", "0");
        // The product carries the same stock code as the pick, which is how the page can place the
        // pick's stock name and yield beside the product.
        product.put("stockCode", "600519");
        backend.store.add("researchProduct", product);

        Activity activity = Robolectric.buildActivity(SelectStockToolsActivity.class).setup().get();
        // a tap on the empty page retries with a progress dialog, which the loaded list closes
        activity.findViewById(R.id.empty_area).performClick();
        String text = "";
        // Polls up to 200 rounds of about 20 ms each, roughly four seconds. Each round idles the
        // main looper so that callbacks posted by the network response run. The loop stops early
        // once the yield text shows.
        for (int i = 0; i < 200 && !text.contains("12.50%"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }

        assertTrue(text, text.contains("突破选股") && text.contains("贵州茅台") && text.contains("12.50%"));
        // The progress dialog opened by the retry tap must be closed once the list has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
