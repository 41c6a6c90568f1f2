/*
 * A Robolectric test that starts one Backend for the class and opens the stock detail activity
 * with a code and a name in its intent. It then checks the price texts in the header and the data
 * set behind the first MinutesLineChart found in the window. The singletons for context,
 * preferences, server url and statistics must be set before the activity is built, since the
 * activity uses them when it sets up. Waiting mixes main-looper time with real sleeps so that HTTP
 * replies on other threads can arrive.
 */
package com.jalrevo.moerfinance.preferencestock.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.chart.stockline.view.minutes.MinutesLineChart;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * The stock detail screen's head shows the quote the stand-in computed for the stock and draws its
 * time-share chart from the stand-in's minutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockDetailHeaderTest {

    /**
     * Shared by every test in the class; it is started once and stopped only by the JVM shutdown
     * hook.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // No @AfterClass stop, so the server lives until the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheQuoteAndDrawsTheTimeShare() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StatisticsInitHelper.getInstance().init(app);

        Activity activity = Robolectric.buildActivity(StockDetailActivity.class,
                new Intent(app, StockDetailActivity.class).putExtra("stock_code", "600519").putExtra("stock_name", "贵州茅台")).setup().get();
        View root = activity.getWindow().getDecorView();
        // The chart is created and filled asynchronously, so both its presence and its data are
        // awaited together with the price text.
        waitFor(() -> find(root, MinutesLineChart.class) != null && find(root, MinutesLineChart.class).getData() != null
                && ((TextView) root.findViewById(R.id.current_price)).getText().length() > 0);
        MinutesLineChart chart = find(root, MinutesLineChart.class);
        TextView price = (TextView) root.findViewById(R.id.current_price);

        assertEquals("1712.50", price.getText().toString());
        assertEquals("32.50", ((TextView) root.findViewById(R.id.change_price)).getText().toString());
        ILineDataSet prices = chart.getData().getDataSetByIndex(0);
        // Nine entries means one point per minute row the Backend returns. The first value is the
        // earliest minute and the last equals the current price 1712.5.
        assertEquals(9, prices.getEntryCount());
        assertEquals(1682.0f, prices.getEntryForIndex(0).getVal(), 0.001f);
        assertEquals(1712.5f, prices.getEntryForIndex(8).getVal(), 0.001f);
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match in child order, or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Up to 250 rounds of 20 ms, about five seconds. Advancing the main looper's clock runs posted
     * UI work, while Thread.sleep gives background network threads real time. The final assert
     * turns a timeout into a test failure instead of a silent pass.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
