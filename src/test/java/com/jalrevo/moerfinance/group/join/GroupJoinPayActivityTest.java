/*
 * Sets up a paid group "gr3" with two price options in the stub backend. A real PayService is
 * registered as the binder that Robolectric hands back for a bind. The test opens
 * GroupJoinPayActivity and checks each listed duration with its price. It then picks the first
 * row, accepts the agreement and buys, expecting PayActivity to start. Finally it asks
 * StudioManager to join and expects a refusal and no membership row, because the billing answers
 * unpaid.
 */
package com.jalrevo.moerfinance.group.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.order.OrderMessageManager;
import com.jalrevo.moerfinance.pay.PayActivity;
import com.jalrevo.moerfinance.pay.PayService;
import com.jalrevo.moerfinance.studio.StudioTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Job: a paid group's pay screen lists the durations and prices it was created with; the billing
 * answers unpaid, so neither buying nor joining lets the reader in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupJoinPayActivityTest {

    @Test
    public void thePayScreenListsTheGroupsPricesAndAnUnpaidReaderStaysOut() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> owner = StudioTesting.signIn("13500002452", "Otto", "2");
        Map<String, Object> group = StudioTesting.studio("gr3", "2", owner);
        // The test's later assertions pair "7天" with 10 and "31天" with 30, so each JSON key is a
        // number of days and its value the price shown for it.
        group.put("join_type", "1");
        group.put("prices", "{\"7\":\"10\",\"31\":\"30\"}");
        Map<String, Object> fay = StudioTesting.signIn("13500002451", "Fay", "0");
        // the pay service the app binds (Robolectric hands a bind no binder of its own)
        OrderMessageManager.getInstance().init(RuntimeEnvironment.getApplication());
        PayService payService = Robolectric.buildService(PayService.class).create().get();
        // Robolectric gives a bind no binder of its own, so the app's bind to PayService receives
        // this service's onBind result.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PayService.class), payService.onBind(new Intent()));
        String uid = String.valueOf(fay.get("id"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupJoinPayActivity.class).putExtra("groupId", "gr3")
                .putExtra("groupShortId", "100003").putExtra("groupName", "Room gr3").putExtra("groupMasterName", "Otto");
        // The four extras name the group, its short id, its title and its owner.
        GroupJoinPayActivity pay = Robolectric.buildActivity(GroupJoinPayActivity.class, intent).setup().get();
        // Prices load asynchronously, so the test waits for the 31-day row; the screen text must
        // show each duration on one line and its price on the next.
        AccountTesting.await(() -> Screens.text(pay).contains("31天"));
        assertTrue(Screens.text(pay), Screens.text(pay).contains("7天\n10") && Screens.text(pay).contains("31天\n30"));
        ListView durations = (ListView) pay.findViewById(R.id.duration);
        durations.performItemClick(null, 0, 0);
        ((CheckBox) pay.findViewById(R.id.agreement)).setChecked(true);
        Screens.png(pay, new File("target/screens/group-join-pay.png"));
        pay.findViewById(R.id.purchase).performClick();
        // The purchase starts PayActivity asynchronously; peek leaves the intent queued, and
        // getNextStartedActivity then takes it.
        AccountTesting.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), order.getComponent().getClassName());

        // The join request goes through StudioManager directly; its answer must contain "请先购买",
        // asking the reader to buy first.
        String joined = AccountTesting.call(cb -> StudioManager.getInstance().requestJoinGroup("gr3", cb));
        assertTrue(joined, joined.contains("请先购买"));
        // The refused reader must have no studio_member row for "gr3".
        assertNull(backend.store.first("studio_member", m -> "gr3".equals(m.get("gid")) && uid.equals(m.get("uid"))));
    }
}
