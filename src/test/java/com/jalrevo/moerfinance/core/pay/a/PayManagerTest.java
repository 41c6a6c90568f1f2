/*
 * Drives one purchase through PayManager against the shared test backend. readyBuy gives the
 * goods' order with the buyer's balance, and readyPay gives an order id. payBalance on that id is
 * refused until a recharge is marked paid. Each request runs through call with a callback, and the
 * matching parse method either turns the raw answer into a value or throws MoerException, so every
 * request is followed by its parse.
 */
package com.jalrevo.moerfinance.core.pay.a;

import static com.jalrevo.moerfinance.login.AccountTesting.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.preferencestock.SharedBackend;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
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

/** Paying from the balance: the stand-in answers unpaid until the test itself pays a recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayManagerTest {

    private static Backend backend;
    private final PayManager pay = PayManager.getInstance();

    @Before
    public void setUp() throws Exception {
        backend = SharedBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        ServerSetting.pointAt(app, backend.url());
        // Goods p1 priced 12.00 are stored before each test, so readyBuy with goodsId p1 and type
        // 1 finds this title and price.
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("goodsId", "p1");
        goods.put("type", "1");
        goods.put("title", "Article A");
        goods.put("price", "12.00");
        backend.store.add("goods", goods);
    }

    @Test
    public void unpaidUntilTheTestPaysTheRecharge() throws Exception {
        Order order = new Order();
        order.setGoodsId("p1");
        order.setType("1");
        order.setBusinessId("w1");
        Order info = pay.parseOrderInfo(call(cb -> pay.readyBuy(order, cb)));
        assertEquals("Article A", info.getTitle());
        assertEquals("12.00", info.getPrice());
        assertEquals("0.00", info.getBalance());

        String orderId = pay.parseReadyBuy(call(cb -> pay.readyPay(info, cb)));
        try {
            // With a balance of 0.00 against a price of 12.00, parsePurchaseResult throws with the
            // backend's message; reaching fail means the payment went through.
            pay.parsePurchaseResult(call(cb -> pay.payBalance(orderId, cb)));
            fail("paid without balance");
        } catch (MoerException e) {
            assertEquals("balance 0.00 does not cover 12.00", e.getMessage());
        }

        Order recharge = pay.parseRecharge(call(cb -> pay.goToCharge("12", "8", cb)));
        assertEquals("12", recharge.getAmount());
        // Creating the recharge order alone leaves the balance at 0.00; only markPaid on its order
        // id credits the 12, so the next query reads 12.00.
        assertEquals("0.00", pay.parseBalance(call(pay::queryBalance)));
        PayRoutes.markPaid(backend, recharge.getOrderId());
        assertEquals("12.00", pay.parseBalance(call(pay::queryBalance)));

        Order paid = pay.parsePurchaseResult(call(cb -> pay.payBalance(orderId, cb)));
        assertEquals("paid", paid.getStatus());
        assertEquals("p1", paid.getGoodsId());
        // Paying 12.00 out of 12.00 leaves 0.00, the balance the test started from.
        assertEquals("0.00", pay.parseBalance(call(pay::queryBalance)));
    }
}
