/*
 * Checks that the research-organization screen lists a reader's bought monthly service, with the
 * selling account's name and an end date. A type "6" paid order links the reader as buyer and a
 * second account as author. The test forces a pull-down refresh, waits for the recycler view's
 * single row, and lays the list out so its text can be read.
 */
package com.jalrevo.moerfinance.account.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** The research services the reader is served, each with its end date, from the reader's monthly services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class MoerResearchOrganizationActivityTest {

    @Test
    public void listsTheMonthlyServicesBoughtWithTheirEnd() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13300000061", "Feng", "abc123");
        // The second account is the one whose name is expected on the row, since the order's
        // authorId points to it.
        Map<String, Object> research = AccountTesting.addAccount(backend, "13300000062", "Bright Research", "abc123");
        me.put("token", "token-" + me.get("id"));
        AccountManager.getInstance().saveAccount("Feng", "", String.valueOf(me.get("id")), (String) me.get("token"), "2");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("kind", "purchase");
        order.put("status", "paid");
        order.put("goodsId", "M1");
        // user_id makes the signed-in reader the buyer; authorId makes the second account the
        // seller.
        order.put("user_id", String.valueOf(me.get("id")));
        order.put("authorId", research.get("id"));
        order.put("type", "6");
        order.put("title", "Monthly research");
        order.put("price", "99.00");
        order.put("time", "2026-12-01");
        backend.store.add("order", order);

        MoerResearchOrganizationActivity screen = Robolectric.buildActivity(MoerResearchOrganizationActivity.class).setup().get();
        RecyclerView list = Screens.recyclerIn(screen.findViewById(R.id.moer_research_organization_container));
        // the reader pulls the list down (the first answer may come before the list is on screen, and
        // the list drops an answer that finds it off screen)
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) list.getParent().getParent();
        // Starting a refresh from the top reloads the list while it is attached, so the awaited
        // answer is the one the list keeps.
        pull.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
        AccountTesting.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // An exact measure of 480 by 2000 and a layout at that size make the recycler view create
        // and bind its row, so Screens.text can read it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains("Bright Research"));
        // The end date checked here is the one the screen shows for the service, not the order's
        // time.
        assertTrue(shown, shown.contains("2026-12-31"));
    }
}
