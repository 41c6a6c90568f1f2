/*
 * Checks that when a reader has two watchlist groups, adding from the stock detail opens a group
 * dialog, and a group made there through the naming dialog takes the stock. Two empty groups are
 * stored before the detail opens; the test creates a third, waits for the group list to grow to
 * three, closes the dialog and then reads each group's stocks from the Backend store.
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

/** With several watchlist groups, a group created in the detail's add dialog takes the stock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class StockDetailNewGroupTest {

    @Test
    public void aGroupCreatedInTheAddDialogTakesTheStock() throws Exception {
        Backend backend = signIn("13400000023");
        group(backend, "自选股");
        // With two groups stored, clicking add shows the group dialog that the await below waits
        // for.
        group(backend, "长线");
        Activity detail = openDetail("300750", "宁德时代");
        detail.findViewById(R.id.add).performClick();
        AccountTesting.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Kept in its own variable, because the naming dialog opened next becomes the latest
        // dialog.
        android.app.Dialog groups = ShadowDialog.getLatestDialog();
        groups.findViewById(R.id.add_group).performClick();
        android.app.Dialog naming = ShadowDialog.getLatestDialog();
        ((TextView) naming.findViewById(R.id.group_name_input)).setText("新能源");
        naming.findViewById(R.id.group_name_confirm).performClick();
        // Three rows mean the two stored groups plus the new one, so the creation reply has come
        // back.
        AccountTesting.await(() -> ((ListView) groups.findViewById(R.id.listview)).getAdapter().getCount() == 3);
        // The dialog is closed with its negative button; the stock is still expected in the new
        // group.
        groups.findViewById(R.id.popup_negative).performClick();

        // The store changes asynchronously, so it is polled until the new group holds the stock.
        AccountTesting.await(() -> stocksOf(backend, "新能源").contains("300750"));
        assertEquals(Arrays.asList("300750"), stocksOf(backend, "新能源"));
        // The second stored group stays empty, so the stock went to the new group and not to that
        // one.
        assertEquals(new ArrayList<String>(), stocksOf(backend, "长线"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> stocksOf(Backend backend, String group) {
        Map<String, Object> found = backend.store.first("stockGroup", g -> group.equals(g.get("name")));
        return found == null ? new ArrayList<>() : (List<String>) found.get("stocks");
    }
}
