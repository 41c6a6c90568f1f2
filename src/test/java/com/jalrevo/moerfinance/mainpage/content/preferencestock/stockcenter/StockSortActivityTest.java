/*
 * Checks StockSortActivity's three sort modes against one Backend shared by the whole class. open
 * binds the app-wide singletons to the Robolectric application and points the server setting at
 * the backend, then builds the activity with sort class, stock type and title extras, so it must
 * run before each screen. rows unwraps the pull-to-refresh wrapper to its inner RecyclerView.
 * waitFor pumps the main looper until the adapter reaches the expected count. cell lays the list
 * out at a fixed size so its row views exist before a cell's text is read.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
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
 * The stock sort screen lists the stocks the stand-in ranked: by the day's change (gainers first),
 * by turnover ratio with the ratio shown, and a block's stocks under the block's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockSortActivityTest {

    /**
     * Static, so a single backend serves every test in the class; it is started once in
     * startBackend.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // Stopped by a JVM shutdown hook instead of an @AfterClass method, so it runs until the
        // test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    private StockSortActivity open(String sortClass, String type, String title) {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs the activity's creation, so the context, preferences, server address and
        // statistics must be in place first.
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StatisticsInitHelper.getInstance().init(app);
        // The plain rankings pass null for type and title; only block mode supplies both.
        Intent intent = new Intent(app, StockSortActivity.class)
                .putExtra(StockSortActivity.EXTRA_SORT_CLASS, sortClass)
                .putExtra(StockSortActivity.EXTRA_STOCK_TYPE, type)
                .putExtra(StockSortActivity.EXTRA_STOCK_TITLE, title);
        return Robolectric.buildActivity(StockSortActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(StockSortActivity screen) {
        // The id names the PullToRefreshRecyclerView wrapper; the rows live in the RecyclerView
        // returned by getRefreshableView.
        return (RecyclerView) ((PullToRefreshRecyclerView) screen.findViewById(R.id.stock_list)).getRefreshableView();
    }

    private static String cell(RecyclerView list, int row, int id) {
        // An exact 480 by 1600 measure and layout makes the RecyclerView attach its visible rows
        // as children. Because row is a child index, only rows that fit within that height can be
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void gainersComeFirstAndTurnoverShowsTheRatio() throws Exception {
        // This ranking's sort class is passed as the literal "increase", while the other two tests
        // use StockCenterConstants. The title checked below is the one the screen sets for this
        // class.
        StockSortActivity gainers = open("increase", null, null);
        RecyclerView list = rows(gainers);
        // Six rows is the full ranking, so checking row 0 and row 5 pins both ends of the order.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("300750", cell(list, 0, R.id.stock_code));
        assertEquals("000858", cell(list, 5, R.id.stock_code));
        assertEquals("涨幅榜", ((TextView) gainers.findViewById(R.id.title)).getText().toString());

        StockSortActivity turnover = open(StockCenterConstants.SORT_TURNOVER_RATIO, null, null);
        RecyclerView ratios = rows(turnover);
        waitFor(() -> ratios.getAdapter().getItemCount() == 6);
        assertEquals("002594", cell(ratios, 0, R.id.stock_code));
        // In turnover mode the latest_ratio cell holds the turnover ratio with a percent sign.
        assertEquals("1.61%", cell(ratios, 0, R.id.latest_ratio));
    }

    @Test
    public void aBlockListsOnlyItsStocks() throws Exception {
        // Block mode takes the block name as both the stock type and the title.
        StockSortActivity block = open(StockCenterConstants.SORT_CLASS_BLOCK, "白酒", "白酒");
        RecyclerView list = rows(block);
        // Two rows instead of six shows the list was narrowed to the block's stocks.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("600519", cell(list, 0, R.id.stock_code));
        assertEquals("+1.93%", cell(list, 0, R.id.latest_ratio));
    }

    /**
     * Each round advances the main looper's clock by 20 ms and sleeps 20 ms of real time for the
     * backend's threads. After at most 250 rounds (about 5 seconds of sleeping), the final assert
     * fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
