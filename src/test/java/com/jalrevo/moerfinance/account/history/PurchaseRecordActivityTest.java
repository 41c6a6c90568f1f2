/*
 * Checks that the buy history shows a reader's own paid purchase and that another reader sees only
 * his own. The test wires up the router, the toast and order helpers, and a bound pay service,
 * then signs in, tops up the balance through a recharge it marks paid itself, and buys an article
 * through the pay screen. It opens the history the way the menu route does and reads the list. A
 * purchase added straight to the store for a second account must be the only row that account
 * sees.
 */
package com.jalrevo.moerfinance.account.history;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.history.model.OrderRecord;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.application.RouteGroups;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.order.OrderMessageManager;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.pay.PayActivity;
import com.jalrevo.moerfinance.pay.PayService;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;
import stubs.backend.PayRoutes;

/** The menu's buy history lists the signed-in reader's own paid purchases, and no one else's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseRecordActivityTest {

    /**
     * The application context shared by the router calls, the started-activity checks and the
     * pay-service binding.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The buy history, as the left menu's entry opens it. */
    private PurchaseRecordActivity openBuyHistory() {
        // Navigation through the router path records the started intent on the application, which
        // is checked and then used to build the screen.
        ARouter.getInstance().build("/account/PurchaseRecord").navigation(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PurchaseRecordActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PurchaseRecordActivity.class, open).setup().get();
    }

    @Test
    public void aReadersPaidPurchaseIsListedForHimOnly() throws Exception {
        // Toasts, the order message manager, the route groups and the router are set up before any
        // screen runs, so the "/account/PurchaseRecord" path can be resolved by openBuyHistory.
        ToastUtil.init(app);
        OrderMessageManager.getInstance().init(app);
        RouteGroups.addAll();
        ARouter.init(app);
        // binding to the pay service answers with its binder (the service binds itself for its screens)
        PayService payService = Robolectric.buildService(PayService.class).create().get();
        // Registers the service's binder for its component name, so a bindService call from the
        // pay screens gets this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class), payService.onBind(new Intent()));
        payService.onBind(new Intent());
        Backend backend = AccountTesting.startBackend();
        AccountTesting.addAccount(backend, "13300000081", "Jin", "abc123");
        // The second account is kept so its id can own a purchase later.
        Map<String, Object> other = AccountTesting.addAccount(backend, "13300000082", "Ma", "abc123");
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("goodsId", "a81");
        goods.put("type", "1");
        goods.put("title", "Bank sector report");
        goods.put("price", "20.00");
        // The goods entry gives the article its title and a price of 20.00, which the bought order
        // and the history row are built from.
        backend.store.add("goods", goods);

        AccountTesting.signIn("13300000081", "abc123");
        // the balance: a recharge the billing keeps unpaid until the test itself pays it
        PayManager.getInstance().goToCharge("30", "1", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
        // The recharge order is created asynchronously, so the test waits for it. Marking it paid
        // gives a balance of 30, enough for the 20.00 article.
        AccountTesting.await(() -> backend.store.first("order", o -> "recharge".equals(o.get("kind"))) != null);
        PayRoutes.markPaid(backend, String.valueOf(backend.store.first("order", o -> "recharge".equals(o.get("kind"))).get("id")));
        // buying the article as its purchase prompt does, paid from the balance
        final Order[] bought = new Order[1];
        Order order = new Order();
        order.setType("1");
        order.setGoodsId("a81");
        order.setBusinessId("a81");
        // The order names only type and goods id; PayHelper is expected to start the pay screen,
        // and onOrder runs once the purchase completes.
        PayHelper.pay(order, new OrderCallback() {
            @Override
            public void onError(MoerException exception) {
            }

            @Override
            public void onOrder(Order result) {
                bought[0] = result;
            }
        });
        // The pay screen is started from the application context, so its intent is peeked on the
        // application, not on an activity.
        AccountTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Buy now is clicked only after the pay container is visible, meaning the screen has
        // loaded its order.
        AccountTesting.await(() -> pay.findViewById(com.jalrevo.pay.R.id.container).getVisibility() == View.VISIBLE);
        pay.findViewById(com.jalrevo.pay.R.id.buy_now).performClick();
        // The purchase is done once onOrder has stored the result.
        AccountTesting.await(() -> bought[0] != null);

        PurchaseRecordActivity mine = openBuyHistory();
        ListView list = listIn(mine.findViewById(R.id.view_pager));
        // The rows are awaited after the purchase_status click, so the click comes before the
        // wait.
        mine.findViewById(R.id.purchase_status).performClick();
        AccountTesting.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // The first data row, just past the headers, must be the article bought above.
        assertEquals("Bank sector report", ((OrderRecord) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle());
        // Saves a rendered image of the history screen under target/screens.
        Screens.png(mine, new File("target/screens/purchase-records.png"));

        // the other reader sees his own purchase only
        Map<String, Object> his = new LinkedHashMap<>();
        // The order is written straight into the store as paid with the other account's id, so no
        // payment flow runs for it.
        his.put("kind", "purchase");
        his.put("status", "paid");
        his.put("user_id", String.valueOf(other.get("id")));
        his.put("goodsId", "a82");
        his.put("type", "1");
        his.put("title", "Fund notes");
        his.put("price", "5.00");
        backend.store.add("order", his);
        // Signing in as the other account replaces the session before the history is opened again.
        AccountTesting.signIn("13300000082", "abc123");
        PurchaseRecordActivity others = openBuyHistory();
        ListView hisList = listIn(others.findViewById(R.id.view_pager));
        others.findViewById(R.id.purchase_status).performClick();
        AccountTesting.await(() -> hisList.getAdapter().getCount() > hisList.getHeaderViewsCount());
        // Exactly one data row proves the first reader's purchase is not listed for him.
        assertEquals(hisList.getHeaderViewsCount() + 1, hisList.getAdapter().getCount());
        assertEquals("Fund notes", ((OrderRecord) hisList.getAdapter().getItem(hisList.getHeaderViewsCount())).getTitle());
    }
}
