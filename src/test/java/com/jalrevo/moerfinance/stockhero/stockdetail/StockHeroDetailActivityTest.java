/*
 * Checks the stock detail screen against a local HTTP backend seeded with two department trades on
 * stock 600519. The screen must show the listing reason and each department's row, and a tap on a
 * row must start the department page for that department. The backend is started and filled once
 * for the class. The test then wires the app's singletons and server address before building the
 * activity, and finds views by exact text after forcing a layout.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.SalesDepartmentDetailActivity;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * A stock on the hero list: why it is listed and the departments that bought and sold it, as the
 * stand-in gives them for the latest trading day; a department opens its own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockHeroDetailActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // Stopped only at JVM exit, so the server outlives the test class and every test in it
        // shares one store.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        // D1 buys far more than it sells and D3 the reverse, so one shows as a buyer and the other
        // as the seller; both trades use back 0.
        trade("D1", "机构专用", "600519", 90000000, 10000000);
        trade("D3", "中信证券深圳分公司", "600519", 1000000, 40000000);
    }

    private static void trade(String id, String name, String code, long buy, long sale) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("departmentId", id);
        t.put("departmentName", name);
        t.put("stockCode", code);
        t.put("back", 0);
        t.put("buy", buy);
        t.put("sale", sale);
        // Each call appends one record to the store's departmentTrade collection; the
        // LinkedHashMap keeps the fields in the order they were put.
        backend.store.add("departmentTrade", t);
    }

    @Test
    public void showsWhyTheStockIsListedAndItsDepartments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These calls must come before the activity is built, so that building it already finds
        // the context, preferences and statistics set and the server pointed at the backend's url.
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StatisticsInitHelper.getInstance().init(app);
        // setup() drives create, start and resume; the department rows only arrive later from the
        // backend, hence the wait below.
        StockHeroDetailActivity detail = Robolectric.buildActivity(StockHeroDetailActivity.class,
                new Intent(app, StockHeroDetailActivity.class).putExtra("stock_code", "600519")).setup().get();
        View root = detail.getWindow().getDecorView();
        // Lays out the decor view again on every poll, because list rows are created during
        // layout; the poll ends once the buyer's row exists.
        waitFor(() -> find(layout(root), "机构专用") != null);
        assertNotNull(find(root, "上榜原因：日涨幅偏离值达1.93%"));
        // the seller, its long name cut to seven characters
        assertNotNull(find(root, "中信证券深圳分..."));

        ((View) find(root, "机构专用").getParent()).performClick();
        // Robolectric records the started intent instead of launching the activity, so the test
        // checks its target class and extra.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(SalesDepartmentDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("D1", opened.getStringExtra("sales_department_id"));
    }

    private static View layout(View root) {
        // An exact 480 by 3000 pixel size gives the list room to lay out both department rows in
        // one pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3000);
        return root;
    }

    /** The text view showing text, or null. */
    private static TextView find(View view, String text) {
        // Only the whole text matches, so the shortened seller name must be searched with its
        // trailing dots.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order; the first match wins, so duplicate texts resolve to the
            // earliest view in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds. idleFor runs the main looper's due
        // tasks and the sleep lets the backend's thread answer. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
