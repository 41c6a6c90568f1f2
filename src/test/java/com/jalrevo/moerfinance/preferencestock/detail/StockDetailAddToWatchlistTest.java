/*
 * Checks that a stock added from the stock detail screen shows on the watchlist tab once the tab
 * resumes. It reuses StockDetailPortraitViewTest's helpers to sign in, store a group holding
 * 300750 and open the detail. The tab is a PreferenceStockPage mounted by hand in a plain
 * Activity, so its list can be counted before and after the add.
 */
package com.jalrevo.moerfinance.preferencestock.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.PreferenceStockPage;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

import static com.jalrevo.moerfinance.preferencestock.detail.StockDetailPortraitViewTest.group;
import static com.jalrevo.moerfinance.preferencestock.detail.StockDetailPortraitViewTest.openDetail;
import static com.jalrevo.moerfinance.preferencestock.detail.StockDetailPortraitViewTest.signIn;

/** "+ 自选" on the stock detail adds the stock, and the watchlist tab shows it when it comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class StockDetailAddToWatchlistTest {

    @Test
    public void aStockAddedFromTheDetailShowsOnTheWatchlistTab() throws Exception {
        Backend backend = signIn("13400000022");
        group(backend, "自选股", "300750");
        // A plain Activity hosts the page; the page's root view becomes its content, so
        // Screens.text(main) reads the tab.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceStockPage page = new PreferenceStockPage(main);
        // The page is mounted in this order: attached with no parent, its views built, set as
        // content, then the tab selected, which starts its first load.
        page.attachTo(null);
        page.setUpView();
        main.setContentView(page.getRootView2());
        page.onBottomBarSelected();
        ListView list = page.getRootView2().findViewById(R.id.stock_list);
        // One row at first: 300750, the stock already in the group.
        AccountTesting.await(() -> list.getAdapter().getCount() == 1);

        Activity detail = openDetail("600519", "贵州茅台");
        detail.findViewById(R.id.add).performClick();
        // Clicking add sends the request; the add_preference label changing to the stock_is_exist
        // text is the sign the add has been stored.
        AccountTesting.await(() -> ((TextView) detail.findViewById(R.id.add_preference)).getText().toString().equals(detail.getString(R.string.stock_is_exist)));
        detail.finish();
        page.onResume(); // the main page passes its resume on to the watchlist tab
        // Two rows once the reload after resume has returned.
        AccountTesting.await(() -> list.getAdapter().getCount() == 2);

        // A row's text lays out name, code, price and change percent on separate lines; the values
        // come from the Backend's quote for 600519, the same ones the portrait test checks.
        assertTrue(Screens.text(main), Screens.text(main).contains("贵州茅台\n600519\n1712.50\n1.93%"));
    }
}
