/*
 * Walks a purchase on the shared backend. A recharge is created and marked paid, then an order for
 * goods o1 is prepared and paid from the balance. Last, the order manager's income summary and
 * purchase records are read. Each raw answer is parsed by the manager that made the request, and
 * the order id from readyPay feeds payBalance. setUp adds the goods row before each test.
 */
package com.jalrevo.moerfinance.core.order.api;

import static com.jalrevo.moerfinance.login.AccountTesting.call;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.preferencestock.SharedBackend;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.model.TopicGroup;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;
import stubs.backend.PayRoutes;

/** Orders: what was paid shows in the order list and the income totals the stand-in computes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderManagerTest {

    private static Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = SharedBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        ServerSetting.pointAt(app, backend.url());
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("goodsId", "o1");
        goods.put("type", "1");
        goods.put("title", "Article A");
        goods.put("price", "12.00");
        // Goods o1 is priced "12.00". The summary below is read into a TopicGroup whose topic id
        // holds this price and whose cover holds "1".
        backend.store.add("goods", goods);
    }

    @Test
    public void paidOrdersMakeTheIncome() throws Exception {
        String recharge = call(cb -> PayManager.getInstance().goToCharge("12", "8", cb));
        // The recharge is marked paid directly on the backend before the order is paid from the
        // balance.
        PayRoutes.markPaid(backend, PayManager.getInstance().parseRecharge(recharge).getOrderId());
        Order order = new Order();
        order.setGoodsId("o1");
        order.setType("1");
        order.setBusinessId("w1");
        String created = call(cb -> PayManager.getInstance().readyPay(order, cb));
        String orderId = PayManager.getInstance().parseReadyBuy(created);
        // The answer is not used; only the payment recorded on the backend matters.
        call(cb -> PayManager.getInstance().payBalance(orderId, cb));

        OrderManager orders = OrderManager.getInstance();
        TopicGroup article = orders.parseArticleIncomeSummary(call(cb -> orders.fetchArticleIncomeSummary("1", "2", "o1", cb)));
        assertEquals("12.00", article.getTopicId());
        assertEquals("1", article.getTopicCover());
        // Records are looked up by goods id, business id "w1" and type "1", and the first record's
        // title must be the goods title.
        assertEquals("Article A", orders.parsePurchaseRecords(call(cb -> orders.fetchPurchaseRecords("o1", "w1", "1", cb))).get(0).getArticleTitle());
    }
}
