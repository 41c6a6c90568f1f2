package com.jalrevo.moerfinance.core.order.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.preferencestock.SharedBackend;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.model.TopicGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
        backend.store.add("goods", goods);
    }


    @Test
    public void paidOrdersMakeTheIncome() throws Exception {
        String recharge = call(cb -> PayManager.getInstance().goToCharge("12", "8", cb));
        PayRoutes.markPaid(backend, PayManager.getInstance().parseRecharge(recharge).getOrderId());
        Order order = new Order();
        order.setGoodsId("o1");
        order.setType("1");
        order.setBusinessId("w1");
        String created = call(cb -> PayManager.getInstance().readyPay(order, cb));
        String orderId = PayManager.getInstance().parseReadyBuy(created);
        call(cb -> PayManager.getInstance().payBalance(orderId, cb));

        OrderManager orders = OrderManager.getInstance();
        TopicGroup article = orders.parseArticleIncomeSummary(call(cb -> orders.fetchArticleIncomeSummary("1", "2", "o1", cb)));
        assertEquals("12.00", article.getTopicId());
        assertEquals("1", article.getTopicCover());
        assertEquals("Article A", orders.parsePurchaseRecords(call(cb -> orders.fetchPurchaseRecords("o1", "w1", "1", cb))).get(0).getArticleTitle());
    }

    private interface Request {
        void send(HttpCallback callback);
    }

    /** Sends one request through the app's network layer and returns the raw answer. */
    private static String call(Request request) throws InterruptedException {
        final String[] answer = new String[1];
        request.send(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                answer[0] = result.value.toString();
            }

            @Override
            public void onFailure(HttpException e, String message) {
                answer[0] = "failed: " + message;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
