/*
 * Checks that the monthly-service order list shows only the author's sales of type "6". One sale
 * of type "6" and one of type "1" are added. After the list loads, it must hold exactly the type
 * "6" sale.
 */
package com.jalrevo.moerfinance.account.order;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.incomemanagement.model.OrderDetail;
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

/** The account centre's monthly-service orders list the author's sold monthly services only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class ArticleMonthlyServiceOrdersActivityTest {

    /**
     * Adds a paid order for the author. The title is also used to make the goods id, so two
     * different titles give two different goods.
     */
    private static void sale(Backend backend, Object authorId, String type, String title) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("kind", "purchase");
        order.put("status", "paid");
        order.put("goodsId", "G-" + title);
        order.put("authorId", authorId);
        order.put("type", type);
        order.put("title", title);
        order.put("price", "30.00");
        // The time is a fixed value; the check below does not depend on the current month.
        order.put("time", "2026-12-14");
        backend.store.add("order", order);
    }

    @Test
    public void listsTheSoldMonthlyServices() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> author = AccountTesting.addAccount(backend, "13300000021", "Qian", "abc123");
        author.put("token", "token-" + author.get("id"));
        AccountManager.getInstance().saveAccount("Qian", "", String.valueOf(author.get("id")), (String) author.get("token"), "2");
        sale(backend, author.get("id"), "6", "December service");
        sale(backend, author.get("id"), "1", "One article");

        ArticleMonthlyServiceOrdersActivity activity = Robolectric.buildActivity(ArticleMonthlyServiceOrdersActivity.class).setup().get();
        ListView orders = activity.findViewById(R.id.income_list);
        // The wait ends on the first row; the count check that follows proves the type "1" sale
        // was left out.
        AccountTesting.await(() -> orders.getAdapter().getCount() > 0);
        assertEquals(1, orders.getAdapter().getCount());
        assertEquals("December service", ((OrderDetail) orders.getAdapter().getItem(0)).getTitle());
    }
}
