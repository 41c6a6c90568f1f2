/*
 * Checks the stock detail screen of a signed-in reader: quote header, turnover rate, chart, tab
 * strip and the three bottom-bar buttons with their labels. Its package-private static helpers are
 * shared by the other detail tests: signIn starts a Backend with a saved account, group stores a
 * watchlist group, and openDetail builds the screen for a code and name and waits until it has
 * loaded. Native graphics mode lets the screen be drawn into a PNG file.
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

/**
 * The stock detail of a signed-in reader, opened as a watchlist or monitor row opens it: its quote,
 * time-share chart, tabs and bottom bar, each control with its word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockDetailPortraitViewTest {

    static Backend signIn(String mobile) throws Exception {
        Backend backend = AccountTesting.startBackend();
        // The account's name is "Sun" plus the mobile, so each test's account differs.
        Map<String, Object> reader = AccountTesting.addAccount(backend, mobile, "Sun" + mobile, "abc123");
        // Saving the account locally with the stored id and a token built from it as "token-" plus
        // the id signs the reader in without going through a login screen.
        AccountManager.getInstance().saveAccount("Sun", "", String.valueOf(reader.get("id")), "token-" + reader.get("id"), "0");
        return backend;
    }

    static Map<String, Object> group(Backend backend, String name, String... stocks) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", name);
        // Position is the number of groups already stored, so groups get 0, 1, 2 in the order they
        // are added.
        group.put("position", backend.store.find("stockGroup", g -> true).size());
        // Copied into an ArrayList because Arrays.asList is fixed-size and the stored list must be
        // able to grow when stocks are added.
        group.put("stocks", new ArrayList<>(Arrays.asList(stocks)));
        return backend.store.add("stockGroup", group);
    }

    static Activity openDetail(String code, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                .putExtra("stock_code", code).putExtra("stock_name", name);
        Activity detail = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
        // The screen counts as loaded once its text shows name(code), such as 贵州茅台(600519), and
        // the tab strip exists.
        AccountTesting.await(() -> Screens.text(detail).contains(name + "(" + code + ")") && detail.findViewById(R.id.tab_strip) != null);
        return detail;
    }

    @Test
    public void showsTheQuoteChartTabsAndBottomBar() throws Exception {
        signIn("13400000021");
        Activity detail = openDetail("600519", "贵州茅台");
        // Saved under target/screens to be looked at; nothing is asserted on the file.
        Screens.png(detail, new File("target/screens/stock-detail.png"));

        String text = Screens.text(detail);
        // The header's lines in order: name(code), price, change, change percent.
        assertTrue(text, text.contains("贵州茅台(600519)\n1712.50\n32.50\n1.93%"));
        assertEquals("0.25%", ((TextView) detail.findViewById(R.id.turnover_rate)).getText().toString());
        // Heights above zero show these views were laid out, not only inflated.
        assertTrue(detail.findViewById(R.id.chart_container).getHeight() > 0);
        assertTrue(detail.findViewById(R.id.tab_strip).getHeight() > 0);
        // Each button must be shown, so it and its parents are visible, and have a height above
        // zero.
        for (int id : new int[]{R.id.ask, R.id.add, R.id.comment}) {
            assertTrue(detail.findViewById(id).isShown() && detail.findViewById(id).getHeight() > 0);
        }
        // The screen text ends with the three bottom-bar labels in the order ask, add, comment,
        // each followed by a newline.
        assertTrue(text, text.endsWith("提问\n+ 自选\n评论\n"));
    }

}
