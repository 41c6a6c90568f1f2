/*
 * Drives one purchase end to end across the pay, recharge and payment method screens, with a
 * shared backend holding goods, coupons, orders and prepay requests. Setup registers goods f1 at
 * 30.00 and makes binding to PayService return the service's own binder. The test pays with no
 * balance, which forwards to recharge. There a WeChat order is placed and left unpaid, and an
 * Alipay attempt fails. The test then marks the recharge paid and delivers WeChat's success reply.
 * A second payment uses the recharged balance with a 5 coupon. Helpers move between screens
 * through the intents the app starts and wait by polling the backend and the main looper.
 */
package com.jalrevo.moerfinance.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.preferencestock.SharedBackend;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.order.OrderMessageManager;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;
import com.jalrevo.moerfinance.wxapi.WXPayEntryActivity;
import com.jalrevo.pay.R;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;
import stubs.backend.PayRoutes;

/** Pay and recharge: the stand-ins answer unpaid (WeChat order unpaid, Alipay unpaid) until the test itself pays the recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayFlowTest {

    /**
     * Static and shared across tests: every setUp reassigns it from SharedBackend.get(), and the
     * helpers below read it.
     */
    private static Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The context, server address and the toast, statistics and order-message helpers are set
        // up before any screen exists, since the pay screens use them from their first callbacks.
        backend = SharedBackend.get();
        ApplicationContextHelper.getInstance().setContext(app);
        ServerSetting.pointAt(app, backend.url());
        ToastUtil.init(app);
        StatisticsInitHelper.getInstance().init(app);
        OrderMessageManager.getInstance().init(app);
        // Goods f1 of type 13 matches the order built in the test, and its 30.00 price is the
        // amount that the pay screen and the recharge are checked against.
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("goodsId", "f1");
        goods.put("type", "13");
        goods.put("title", "Course C");
        goods.put("price", "30.00");
        backend.store.add("goods", goods);
        // binding to the pay service answers with its binder (the service binds itself for its screens)
        PayService service = Robolectric.buildService(PayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class),
                service.onBind(new Intent()));
        // onBind is called once more after the binder is registered; its result is discarded.
        service.onBind(new Intent());
    }

    @Test
    public void payIsUnpaidUntilTheTestPaysTheRecharge() throws Exception {
        // A one-element array lets the anonymous callback record the paid order. It stays null
        // until onOrder runs, which is how the first attempt is shown to have paid nothing.
        final Order[] paid = new Order[1];
        OrderCallback callback = new OrderCallback() {
            @Override
            public void onError(MoerException exception) {
            }

            @Override
            public void onOrder(Order result) {
                paid[0] = result;
            }
        };
        Order order = new Order();
        order.setType("13");
        order.setGoodsId("f1");
        order.setBusinessId("w1");
        // a coupon the app marks unusable (its status is not 2) is listed but neither applied first nor when tapped
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("cash", "5");
        coupon.put("type", "2");
        coupon.put("status", "1");
        backend.store.add("paycoupon", coupon);
        PayHelper.pay(order, callback);

        final Activity pay = next(PayActivity.class);
        // The container becomes visible once the screen has loaded, so the coupon list is ready to
        // open.
        waitFor(() -> pay.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        // Matching by identity removes only this map from the store, leaving the same object free
        // to be edited and added again later.
        backend.store.remove("paycoupon", c -> c == coupon);
        pay.findViewById(R.id.coupon).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertEquals("30.00", text(pay, R.id.price));
        assertTrue(Screens.text(pay).contains("Course C"));
        assertEquals("0.00", text(pay, R.id.balance));
        // With a balance of 0.00 the full 30.00 is still owed, so buying cannot succeed.
        assertEquals("30.00", text(pay, R.id.need_money));
        pay.findViewById(R.id.buy_now).performClick();
        idle();
        // Buying with too little balance forwards to the recharge screen instead of calling
        // onOrder.
        assertNull(paid[0]);

        // not enough balance: recharge 30 with WeChat; the stand-in keeps the order unpaid
        Activity recharge = next(RechargeActivity.class);
        final GridView amounts = recharge.findViewById(R.id.recharge_amount);
        waitFor(() -> amounts.getAdapter().getCount() > 0);
        // Position 1 of the amount grid is the 30 recharge, confirmed below by the stored order's
        // amount.
        amounts.performItemClick(null, 1, 0);
        final Activity method = next(PaymentMethodActivity.class);
        method.findViewById(R.id.wechat_pay).performClick();
        waitFor(() -> unpaidRecharge() != null);
        // The first unpaid recharge order in the store, recorded when the WeChat option was
        // chosen.
        Map<String, Object> rechargeOrder = unpaidRecharge();
        assertEquals("30", rechargeOrder.get("amount"));
        // WeChat's unified order for it goes to the stand-in (the server setting's pay host), which keeps it unpaid
        String tradeNo = "<>" + rechargeOrder.get("id") + "</>";
        waitFor(() -> backend.store.first("prepay", p -> String.valueOf(p.get("body")).contains(tradeNo)) != null);
        // Alipay's pay task (billing stand-in) answers unpaid, and the screen says so
        method.findViewById(R.id.alipay).performClick();
        waitFor(() -> "Recharge failed".equals(ShadowToast.getTextOfLatestToast()));

        // the test itself pays the recharge order, and WeChat's answer that it was paid shows the success
        PayRoutes.markPaid(backend, String.valueOf(rechargeOrder.get("id")));
        PayResp wechatPaid = new PayResp();
        wechatPaid.errCode = PayResp.ErrCode.ERR_OK;
        // A fresh WeChat entry activity receives an ERR_OK response, the same path a real reply
        // from WeChat would take.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(wechatPaid);
        // The payment method screen closes once the recharge succeeds.
        waitFor(method::isFinishing);
        assertEquals("Recharge succeeded", ShadowToast.getTextOfLatestToast());

        // a usable 5 coupon is applied first; tapping a usable one without a cash value keeps it
        coupon.put("status", "2");
        backend.store.add("paycoupon", coupon);
        Map<String, Object> noCash = new LinkedHashMap<>(coupon);
        noCash.remove("cash");
        backend.store.add("paycoupon", noCash);
        PayHelper.pay(order, callback);
        final Activity payAgain = next(PayActivity.class);
        waitFor(() -> payAgain.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        payAgain.findViewById(R.id.coupon).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 0);
        assertEquals("25.00", text(payAgain, R.id.price));
        // The 30.00 balance covers the 25.00 price, so the area that shows the amount still owed
        // is hidden.
        assertEquals("30.00", text(payAgain, R.id.balance));
        assertEquals(View.GONE, payAgain.findViewById(R.id.need_area).getVisibility());
        payAgain.findViewById(R.id.buy_now).performClick();
        // This time buying calls onOrder with the paid order, and its price is 25.00 after the
        // coupon.
        waitFor(() -> paid[0] != null);
        assertEquals("25.00", paid[0].getPrice());
        assertEquals("paid", paid[0].getStatus());
        assertEquals("f1", paid[0].getGoodsId());
    }

    /**
     * Returns the first stored order of kind recharge whose status is unpaid, or null while none
     * exists.
     */
    private Map<String, Object> unpaidRecharge() {
        return backend.store.first("order", o -> "recharge".equals(o.get("kind")) && "unpaid".equals(o.get("status")));
    }

    /**
     * Runs pending main-thread work so the screen's startActivity call is recorded, then checks
     * that the next started intent targets the expected class and builds that activity from it.
     * Each call takes one intent off the queue.
     */
    private Activity next(Class<? extends Activity> type) {
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads the visible text of a TextView by id; the view must be a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 200 times with a 25 ms sleep, about 5 s, giving background threads time to
     * finish. It idles the main looper after each sleep so that their posted results run. The
     * final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
