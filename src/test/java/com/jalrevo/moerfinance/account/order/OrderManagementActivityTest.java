/*
 * Checks the author's order management screen: the paid orders list, today's and total income, and
 * the per-article order screen. A second test adds an order and pulls the list down, expecting one
 * more row and no duplicates. Both tests share order shapes made by paidOrder, and the second
 * removes its own orders afterwards.
 */
package com.jalrevo.moerfinance.account.order;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.article.ArticleItem;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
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

/** The account centre's order management lists the paid orders with the income totals and opens one article's orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class OrderManagementActivityTest {

    /**
     * Adds a paid purchase at a fixed price of 6.00 with no author or buyer field. The article id
     * is used as the goods id, which the per-article screen filters on.
     */
    private static void paidOrder(Backend backend, String articleId, String title, String time) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("kind", "purchase");
        order.put("status", "paid");
        order.put("goodsId", articleId);
        order.put("title", title);
        order.put("price", "6.00");
        order.put("time", time);
        backend.store.add("order", order);
    }

    @Test
    public void listsThePaidOrdersAndOpensAnArticlesOrders() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> author = AccountTesting.addAccount(backend, "13300000012", "Zhou", "abc123");
        author.put("token", "token-" + author.get("id"));
        AccountManager.getInstance().saveAccount("Zhou", "", String.valueOf(author.get("id")), (String) author.get("token"), "2");
        // Two orders of article A1 are dated today and one of A2 is dated earlier, so today's
        // income and the total differ.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        paidOrder(backend, "A1", "Rates", today);
        paidOrder(backend, "A1", "Rates", today);
        paidOrder(backend, "A2", "Bonds", "2025-11-03");

        OrderManagementActivity activity = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        ListView orders = listIn(activity.findViewById(R.id.order_pager));
        // The adapter may not be set yet when the screen appears, so the wait checks for null
        // before counting the rows past the headers.
        AccountTesting.await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() - orders.getHeaderViewsCount() == 3);
        assertEquals(3, orders.getAdapter().getCount() - orders.getHeaderViewsCount());
        // The first data row is an A1 order: its description is the title and its update time is
        // today.
        assertEquals("Rates", ((ArticleItem) orders.getAdapter().getItem(orders.getHeaderViewsCount())).getDescription());
        assertEquals(today, ((ArticleItem) orders.getAdapter().getItem(orders.getHeaderViewsCount())).getUpdateTime());
        // the totals the stand-in computed: today's income (the two orders of today) and the total
        TextView todayIncome = activity.findViewById(R.id.today_income_value);
        TextView totalIncome = activity.findViewById(R.id.total_income_value);
        // Today's income is 2 × 6.00 = 12.00, and the total over all three orders is 3 × 6.00 =
        // 18.00. The wait is on the total because both values arrive together after loading.
        AccountTesting.await(() -> "18.00".equals(totalIncome.getText().toString()));
        assertEquals("12.00", todayIncome.getText().toString());
        assertEquals("18.00", totalIncome.getText().toString());
        // Clicking the first data row, an A1 order, opens that article's orders with A1 as
        // article_id.
        orders.performItemClick(null, orders.getHeaderViewsCount(), 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleOrderManagementActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("A1", open.getStringExtra("article_id"));

        ArticleOrderManagementActivity articleOrders = Robolectric.buildActivity(ArticleOrderManagementActivity.class, open).setup().get();
        ListView records = articleOrders.findViewById(R.id.article_order_records);
        // The article screen lists the two A1 orders only, and each record's text includes its
        // paid status.
        AccountTesting.await(() -> records.getAdapter().getCount() == 2);
        assertEquals(2, records.getAdapter().getCount());
        assertTrue(String.valueOf(records.getAdapter().getItem(0)).contains("paid"));
    }

    @Test
    public void aPullDownShowsTheOrdersOnce() throws Exception {
        // This test uses its own account and goods ids B1 and B2, so its cleanup can find exactly
        // its own orders.
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> author = AccountTesting.addAccount(backend, "13300000013", "Sun", "abc123");
        author.put("token", "token-" + author.get("id"));
        AccountManager.getInstance().saveAccount("Sun", "", String.valueOf(author.get("id")), (String) author.get("token"), "2");
        paidOrder(backend, "B1", "Funds", "2025-11-04");
        try {
            OrderManagementActivity activity = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
            ListView orders = listIn(activity.findViewById(R.id.order_pager));
            AccountTesting.await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > orders.getHeaderViewsCount());
            // The number of rows before the refresh is recorded, so the check below does not
            // depend on other orders in the store.
            int shown = orders.getAdapter().getCount() - orders.getHeaderViewsCount();
            // a new order, then the author pulls the list down: the orders show once, the new one too
            paidOrder(backend, "B2", "Gold", "2025-11-05");
            ((PullToRefreshBase<?>) orders.getParent().getParent()).setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
            AccountTesting.await(() -> orders.getAdapter().getCount() - orders.getHeaderViewsCount() > shown);
            // Exactly one more row means the reload replaced the rows instead of appending the old
            // ones again.
            assertEquals(shown + 1, orders.getAdapter().getCount() - orders.getHeaderViewsCount());
        } finally {
            // the stand-in lists every paid order: the other case counts its own
            backend.store.remove("order", o -> "B1".equals(o.get("goodsId")) || "B2".equals(o.get("goodsId")));
        }
    }
}
