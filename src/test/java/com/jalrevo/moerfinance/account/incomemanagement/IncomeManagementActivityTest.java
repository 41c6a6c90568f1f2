/*
 * Checks the income screen for an author with two paid sales dated today. The screen first shows
 * only the number of sales and a placeholder text. A click on the show-status view reveals the
 * summed income.
 */
package com.jalrevo.moerfinance.account.incomemanagement;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import stubs.backend.Backend;

/** Income management sums the author's sales of the month, shown only once the author asks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class IncomeManagementActivityTest {

    /**
     * Adds a paid purchase order owned by the author to the backend store. The price doubles as
     * the goods id and title suffix, so each call makes a distinct order.
     */
    private static void sale(Backend backend, Object authorId, String price) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("kind", "purchase");
        order.put("status", "paid");
        order.put("goodsId", "S-" + price);
        order.put("authorId", authorId);
        order.put("type", "1");
        order.put("title", "Sold " + price);
        order.put("price", price);
        // Each sale is dated today in yyyy-MM-dd, so both fall in the current month the screen
        // sums.
        order.put("time", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        backend.store.add("order", order);
    }

    @Test
    public void monthsIncomeIsHiddenUntilShown() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> author = AccountTesting.addAccount(backend, "13300000081", "Wei", "abc123");
        author.put("token", "token-" + author.get("id"));
        AccountManager.getInstance().saveAccount("Wei", "", String.valueOf(author.get("id")), (String) author.get("token"), "2");
        sale(backend, author.get("id"), "30.00");
        sale(backend, author.get("id"), "8.00");

        IncomeManagementActivity screen = Robolectric.buildActivity(IncomeManagementActivity.class).setup().get();
        TextView count = screen.findViewById(R.id.income_tips);
        TextView income = screen.findViewById(R.id.income);
        // The count "2" equals the two sales above; the wait covers the asynchronous load.
        AccountTesting.await(() -> "2".contentEquals(count.getText()));
        // Before the click, the income field holds the rising_everyday string and not the amount.
        assertEquals(screen.getString(R.string.rising_everyday), income.getText().toString());
        screen.findViewById(R.id.income_show_status).performClick();
        // The sum of 30.00 and 8.00 is 38.00, shown with two decimals.
        assertEquals("38.00", income.getText().toString());
    }
}
