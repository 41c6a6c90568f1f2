/*
 * Seeds one stock group into a fresh Backend, points the app at it, and shows PreferenceStockPage
 * in a bare activity. The page loads only after it is attached, set up, shown and told its
 * bottom-bar tab was selected. The test waits for two watchlist rows and checks the load state and
 * a row's name, code, price and change. It then switches to the market tab through the page's tab
 * listener and checks that index names replace the watchlist.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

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
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * The main page's stock tab: the watchlist shows the first group's stocks with the quotes the
 * stand-in computed, and the market tab its indexes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceStockPageTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheWatchlistAndTheMarketIndexes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(activity.getApplication());
        PreferencesManager.getInstance().attach(activity.getApplication());
        ServerSetting.pointAt(activity.getApplication(), backend.url());
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", "自选股");
        // Position 0 makes this the first group, whose stocks the watchlist shows.
        group.put("position", 0);
        // A mutable copy, so code adding to or removing from the group's stocks list does not
        // throw.
        group.put("stocks", new ArrayList<>(Arrays.asList("600519", "300750")));
        backend.store.add("stockGroup", group);

        PreferenceStockPage page = new PreferenceStockPage(activity);
        page.attachTo(null);
        page.setUpView();
        activity.setContentView(page.getRootView2());
        // Selecting the page as the bottom bar's tab is what starts the watchlist load.
        page.onBottomBarSelected();
        ListView list = (ListView) page.getRootView2().findViewById(R.id.stock_list);
        // Two rows, one for each code in the group.
        waitFor(() -> list.getAdapter().getCount() == 2);

        assertEquals(PreferenceStockPage.LOADED, page.getLoadState());
        String watchlist = Screens.text(activity);
        assertTrue(watchlist, watchlist.contains("自选股"));
        // One row's name, code, price and change, in that order, as lines of the screen text.
        assertTrue(watchlist, watchlist.contains("贵州茅台\n600519\n1712.50\n1.93%"));

        // The tab switch is made by calling the tab listener directly, passing the market tab and
        // the stock-group tab.
        page.getTabListener().onSizeChanged(null, PreferenceStockPage.TAB_MARKET_QUOTATION, PreferenceStockPage.TAB_STOCK_GROUP);
        waitFor(() -> Screens.text(activity).contains("上证指数"));
        String market = Screens.text(activity);
        assertTrue(market, market.contains("深证成指"));
        // The watchlist stock's name is gone, so the market tab replaced the watchlist rather than
        // adding to it.
        assertTrue(market, !market.contains("贵州茅台"));
    }

    /**
     * Up to 250 rounds, each advancing the main looper's clock 20 ms so delayed posts also run,
     * then sleeping 20 ms for network replies. It returns quietly on timeout and leaves the
     * failure to the assertions that follow.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
