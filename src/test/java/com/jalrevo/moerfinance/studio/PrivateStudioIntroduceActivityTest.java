/*
 * Checks that a signed-in reader can join a paid private studio from its introduction page. The
 * studio, its host and the reader are put straight into the backend's store. join taps the join
 * button and builds the pay screen from the intent that tap starts. The first pay screen shows the
 * full price still owed. The test then makes a recharge through the app, settles it on the backend
 * and joins again; paying on the second pay screen must store a paid order and make the reader a
 * member.
 */
package com.jalrevo.moerfinance.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.pay.PayActivity;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.BeforeClass;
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

/**
 * Job: a signed-in reader opens a private studio's introduction (its privateIntroduce link), titled
 * with the studio's name, and taps join there:
 * the pay screen asks the studio's price and stays open, the billing answering unpaid; once the
 * test itself pays in the reader's balance, paying there makes the reader a member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivateStudioIntroduceActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend the AppOnStandIn application is wired to; the test adds its records to that
        // backend's store.
        backend = AppOnStandIn.backend();
    }

    @Test
    public void joiningShowsThePriceAndPayingLetsTheReaderIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host owns the studio and the reader joins it; ids are kept as strings, as the studio
        // owner and the order's user_id are compared as strings.
        String host = String.valueOf(AccountTesting.addAccount(backend, "13500003201", "Hong", "abc123").get("id"));
        String reader = String.valueOf(AccountTesting.addAccount(backend, "13500003202", "Rui", "abc123").get("id"));
        Map<String, Object> studio = new LinkedHashMap<>();
        studio.put("gid", "s2");
        studio.put("type", "1");
        studio.put("name", "Hong private room");
        studio.put("description", "Daily picks for members");
        studio.put("owner", host);
        // Paid with price "30", so joining goes through the pay screen.
        studio.put("paid", true);
        studio.put("price", "30");
        backend.store.add("studio", studio);
        // Signs in as the reader, so every request after this is hers.
        AccountTesting.signIn("13500003202", "abc123");

        // buildUrlIntent turns the privateIntroduce link with gid=s2 into the intent that opens
        // this activity.
        Activity intro = Robolectric.buildActivity(PrivateStudioIntroduceActivity.class,
                ContentFactory.buildUrlIntent(app, "https://www.finance-app.example/privateIntroduce.htm?gid=s2")).setup().get();
        AccountTesting.await(() -> Screens.text(intro).contains("Daily picks for members"));
        assertEquals("Hong private room", ((TextView) intro.findViewById(R.id.top_bar).findViewById(R.id.title)).getText().toString());
        Screens.png(intro, new File("target/screens/private-studio-introduction.png"));
        Activity pay = join(app, intro);
        // The amount still needed equals the full price, so nothing of it is covered yet.
        assertEquals("30.00", ((TextView) pay.findViewById(com.jalrevo.pay.R.id.price)).getText().toString());
        assertEquals("30.00", ((TextView) pay.findViewById(com.jalrevo.pay.R.id.need_money)).getText().toString());
        Screens.png(pay, new File("target/screens/private-studio-pay.png"));
        assertTrue(Screens.text(pay), Screens.text(pay).contains("Hong private room"));
        // Searches for the quoted gid, so only a studio whose id is exactly s2 counts; the reader
        // is not a member yet.
        assertFalse(AccountTesting.call(StudioManager.getInstance()::fetchSubscribedStudios).contains("\"s2\""));

        // the billing keeps the reader's recharge unpaid until the test itself pays it
        AccountTesting.call(callback -> PayManager.getInstance().goToCharge("30", "1", callback));
        Map<String, Object> recharge = backend.store.first("order", o -> "recharge".equals(o.get("kind")));
        assertEquals("unpaid", recharge.get("status"));
        assertFalse(AccountTesting.call(StudioManager.getInstance()::fetchSubscribedStudios).contains("\"s2\""));
        // Only this call settles the recharge; the balance of 30.00 shown on the second pay screen
        // depends on it.
        PayRoutes.markPaid(backend, String.valueOf(recharge.get("id")));

        // The first pay screen is closed, and a second join builds a new one that shows the
        // settled balance.
        pay.findViewById(com.jalrevo.pay.R.id.close).performClick();
        Activity payAgain = join(app, intro);
        assertEquals("30.00", ((TextView) payAgain.findViewById(com.jalrevo.pay.R.id.balance)).getText().toString());
        payAgain.findViewById(com.jalrevo.pay.R.id.buy_now).performClick();
        // The pay screen finishes once the purchase has gone through.
        AccountTesting.await(payAgain::isFinishing);
        // The studio order is the one of type "10"; it must name s2 as goods, be paid and belong
        // to the reader.
        Map<String, Object> order = backend.store.first("order", o -> "10".equals(o.get("type")));
        assertEquals("s2", order.get("goodsId"));
        assertEquals("paid", order.get("status"));
        assertEquals(reader, order.get("user_id"));
        assertTrue(AccountTesting.call(StudioManager.getInstance()::fetchSubscribedStudios).contains("\"s2\""));
    }

    /** Taps join on the introduction and opens the pay screen it asks for, once it shows the goods. */
    private static Activity join(Application app, Activity intro) throws InterruptedException {
        // Clears earlier starts so the await below only sees the intent this tap starts.
        shadowOf(app).clearNextStartedActivities();
        intro.findViewById(R.id.join_private_studio).performClick();
        AccountTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the test builds PayActivity from the
        // recorded one itself.
        Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // Waits for either outcome, the screen finishing or its container shown; the assert after
        // it fails the test if the screen closed.
        AccountTesting.await(() -> pay.isFinishing() || pay.findViewById(com.jalrevo.pay.R.id.container).getVisibility() == View.VISIBLE);
        assertFalse("the pay screen closed", pay.isFinishing());
        return pay;
    }
}
