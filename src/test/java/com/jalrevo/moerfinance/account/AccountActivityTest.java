/*
 * Seeds a backend with two accounts and two paid orders. One order is for an article by the
 * signed-in reader, bought by the other account, and the second is the reverse. The test signs the
 * reader in through AccountManager and opens the purchase records from the account screen. It then
 * waits on the same list's adapter for sales, and after purchase_status is pressed, for purchases.
 */
package com.jalrevo.moerfinance.account;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.history.PurchaseRecordActivity;
import com.jalrevo.moerfinance.account.history.model.OrderRecord;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** The account centre's purchase records show the reader's sales and, switched, purchases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class AccountActivityTest {

    /**
     * Writes one paid purchase order into the backend store, with user_id as the buyer in string
     * form and authorId as the author.
     */
    private static void order(Backend backend, Object buyer, Object author, String title) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("kind", "purchase");
        order.put("status", "paid");
        order.put("goodsId", "G-" + title);
        order.put("user_id", String.valueOf(buyer));
        order.put("authorId", author);
        order.put("type", "1");
        order.put("title", title);
        order.put("price", "8.00");
        order.put("time", "2026-12-14");
        backend.store.add("order", order);
    }

    private static String firstTitle(ListView list) {
        // Skips the header views: with one header, the first record is item 1.
        return ((OrderRecord) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle();
    }

    @Test
    public void purchaseRecordsShowSalesThenPurchases() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13300000051", "Wu", "abc123");
        Map<String, Object> other = AccountTesting.addAccount(backend, "13300000052", "Zheng", "abc123");
        // The same token goes into the stored account and into AccountManager, built from the id;
        // for example, id 7 gives token-7.
        me.put("token", "token-" + me.get("id"));
        AccountManager.getInstance().saveAccount("Wu", "", String.valueOf(me.get("id")), (String) me.get("token"), "2");
        // The first order is a sale of the reader's own article; the second is the reader's
        // purchase from the other author.
        order(backend, other.get("id"), me.get("id"), "My weekly view");
        order(backend, me.get("id"), other.get("id"), "Their bank report");

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.buy_history).performClick();
        Intent open = shadowOf(account).getNextStartedActivity();
        // Only the intent is checked here; the records screen is then built from it, because
        // Robolectric does not start it.
        assertEquals(PurchaseRecordActivity.class.getName(), open.getComponent().getClassName());

        PurchaseRecordActivity records = Robolectric.buildActivity(PurchaseRecordActivity.class, open).setup().get();
        ListView list = listIn(records.findViewById(R.id.view_pager));
        // Loading happens asynchronously, so the test waits until the adapter holds more items
        // than headers.
        AccountTesting.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals("My weekly view", firstTitle(list));

        records.findViewById(R.id.purchase_status).performClick();
        // The wait also checks the title, since the earlier sales row alone would already satisfy
        // the count.
        AccountTesting.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()
                && "Their bank report".equals(firstTitle(list)));
        assertEquals("Their bank report", firstTitle(list));
    }
}
