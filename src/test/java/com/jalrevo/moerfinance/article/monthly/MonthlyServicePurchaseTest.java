/*
 * Follows a renewal through purchase records, MonthlyServiceDialog, PayActivity and
 * PaySuccessActivity, against a backend created for this test. The singletons for context, toasts
 * and order messages are set up first, and the PayService binder is registered with the shadow
 * application before any pay screen binds. The seeded data is a reader signed in locally, an
 * author's monthly service with two items, an earlier paid month that gives the records a renew
 * button, and a recharge marked paid to supply the balance. Each later screen is built from the
 * intent its predecessor started, through next().
 */
package com.jalrevo.moerfinance.article.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.history.PurchaseRecordActivity;
import com.jalrevo.moerfinance.account.recommend.PaySuccessActivity;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.order.OrderMessageManager;
import com.jalrevo.moerfinance.pay.PayActivity;
import com.jalrevo.moerfinance.pay.PayService;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;
import stubs.backend.PayRoutes;

/**
 * Renewing a monthly service from the purchase records: the dialog shows the author's
 * service items, the chosen one is paid from the balance (which the test itself pays in) and the
 * success screen opens with what the stand-in sold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class MonthlyServicePurchaseTest {

    @Test
    public void aChosenServiceItemIsPaidAndTheSuccessScreenOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        ToastUtil.init(app);
        OrderMessageManager.getInstance().init(app);
        PayService payService = Robolectric.buildService(PayService.class).create().get();
        // Under Robolectric, bindService for this component receives this binder. Without it, the
        // pay screens would bind to nothing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class),
                payService.onBind(new Intent()));
        // the pay service binds itself for its screens
        payService.onBind(new Intent());
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13300000071", "Qian", "abc123");
        Map<String, Object> author = AccountTesting.addAccount(backend, "13300000072", "Zhao", "abc123");
        me.put("token", "token-" + me.get("id"));
        AccountManager.getInstance().saveAccount("Qian", "", String.valueOf(me.get("id")), (String) me.get("token"), "2");
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("authorId", author.get("id"));
        service.put("serviceName", "Zhao monthly");
        // The dialog lists the items in this order. The test buys the second one, type "3" at
        // "80", and that type comes back in the success intent.
        service.put("services", Arrays.asList(item("1", "30"), item("3", "80")));
        backend.store.add("monthlyService", service);
        // the month the reader bought before, which the purchase records offer to renew
        Map<String, Object> bought = new LinkedHashMap<>();
        // The kind "purchase", status "paid" and type "6" make this stored order a paid month
        // bought by this reader from this author.
        bought.put("kind", "purchase");
        bought.put("status", "paid");
        bought.put("goodsId", String.valueOf(author.get("id")));
        bought.put("user_id", String.valueOf(me.get("id")));
        bought.put("authorId", author.get("id"));
        bought.put("type", "6");
        bought.put("title", "Zhao monthly");
        bought.put("price", "30.00");
        bought.put("time", "2026-11-14");
        backend.store.add("order", bought);
        // the balance: a recharge the billing keeps unpaid until the test itself pays it
        PayManager.getInstance().goToCharge("100", "1", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
        AccountTesting.await(() -> backend.store.first("order", o -> "recharge".equals(o.get("kind"))) != null);
        // Marking the recharge paid gives a balance of 100, which covers the 80 item bought later.
        PayRoutes.markPaid(backend, String.valueOf(backend.store.first("order", o -> "recharge".equals(o.get("kind"))).get("id")));

        PurchaseRecordActivity records = Robolectric.buildActivity(PurchaseRecordActivity.class).setup().get();
        ViewGroup services = records.findViewById(R.id.content_container);
        // The records load asynchronously, so the renew button exists only once a row has been
        // added.
        AccountTesting.await(() -> services.getChildCount() > 0);
        services.getChildAt(0).findViewById(R.id.renew).performClick();
        // The dialog opens after its own fetch, so the test waits until the latest dialog is a
        // MonthlyServiceDialog.
        AccountTesting.await(() -> ShadowDialog.getLatestDialog() instanceof MonthlyServiceDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = dialog.findViewById(R.id.content);
        assertEquals("Zhao monthly", text(dialog.findViewById(R.id.service_name)));
        assertEquals(2, items.getChildCount());
        // contains() is used because the shown price may carry formatting around the raw "30" and
        // "80".
        assertTrue(text(items.getChildAt(0).findViewById(R.id.price)).contains("30"));
        assertTrue(text(items.getChildAt(1).findViewById(R.id.price)).contains("80"));
        // The agreement mark is tapped first, and only then is the second item, the 80 one,
        // bought.
        dialog.findViewById(R.id.protocol_mark).performClick();
        items.getChildAt(1).findViewById(R.id.purchase).performClick();

        Activity pay = next(app, PayActivity.class);
        // The pay screen shows its container only once its order details have loaded.
        AccountTesting.await(() -> pay.findViewById(com.jalrevo.pay.R.id.container).getVisibility() == View.VISIBLE);
        assertTrue(Screens.text(pay).contains("Zhao monthly"));
        pay.findViewById(com.jalrevo.pay.R.id.buy_now).performClick();
        // Paying from the balance starts the success screen. The test only peeks here so that
        // next() can still take the intent.
        AccountTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent success = shadowOf(app).peekNextStartedActivity();
        // "3" is the type of the chosen item as seeded in the service.
        assertEquals("3", success.getStringExtra("purchase_success_article_service_type"));
        Activity screen = next(app, PaySuccessActivity.class);
        String done = Screens.text(screen);
        // The success screen shows the price with two decimals, so "80" becomes "80.00". The
        // assertion message prints the whole screen text.
        assertTrue(done, done.contains("Zhao monthly") && done.contains("80.00"));
        // the order went out for the author's service (its id from the dialog's item)
        assertEquals(String.valueOf(author.get("id")), backend.store.first("order", o -> "80.00".equals(o.get("price"))).get("goodsId"));
    }

    /**
     * One service entry, with type and price as strings, in the shape the seeded service lists.
     */
    private static Map<String, Object> item(String type, String price) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        item.put("price", price);
        return item;
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Waits for any started activity, takes it off the queue so the next call sees the one after,
     * asserts it is the expected class and builds it through setup(). If a different screen was
     * started first, the assertion fails.
     */
    private static Activity next(Application app, Class<? extends Activity> type) throws InterruptedException {
        AccountTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
