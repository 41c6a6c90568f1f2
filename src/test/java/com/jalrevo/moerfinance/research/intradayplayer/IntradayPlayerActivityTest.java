/*
 * Checks IntradayPlayerActivity for product p1 in two states of the viewer's subscription, both
 * held in a local Backend. With no subscription record, the page shows a buy bar with the price.
 * With a record of 12 days left, it shows the renewal line. open() does the shared wiring and
 * waits for a given piece of text, and clear() empties the subscriptions after each test so the
 * order the tests run in does not matter.
 */
package com.jalrevo.moerfinance.research.intradayplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The intraday player: the product's page from the stand-in, with a buy bar for a viewer without
 * the service and a renewal offer once at most 30 days of it are left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntradayPlayerActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("productId", "p1");
        product.put("title", "盘中操盘手");
        product.put("introduction", "盘中实时提示买卖点");
        product.put("priceInfo", "199.00");
        // The one product is stored once for the class; its priceInfo is the price the first test
        // expects on the buy bar.
        backend.store.add("researchProduct", product);
    }

    @After
    public void clear() {
        // The predicate accepts every record, so all subscriptions are removed; without this, the
        // 12-day record would carry into whichever test ran next.
        backend.store.remove("researchSubscription", p -> true);
    }

    @Test
    public void withoutTheServiceTheBuyBarShows() throws Exception {
        String text = open("199");

        assertTrue(text, text.contains("立即购买") && text.contains("199"));
        // No expiry text may appear while no subscription record exists.
        assertFalse(text, text.contains("天到期"));
    }

    @Test
    public void serviceEndingWithinThirtyDaysOffersRenewal() throws Exception {
        Map<String, Object> subscription = new LinkedHashMap<>();
        // 12 days lies within the 30-day window, so the renewal offer is expected.
        subscription.put("days", 12);
        backend.store.add("researchSubscription", subscription);

        String text = open("天到期");

        assertTrue(text, text.contains("盘中操盘手 还剩 12 天到期") && text.contains("续费"));
    }

    private static String open(String awaited) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        StatisticsInitHelper.getInstance().init(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        // The product id travels under both the constant key and the literal key theId, each set
        // to p1.
        Intent intent = new Intent(host, IntradayPlayerActivity.class)
                .putExtra(IntradayPlayerConstants.EXTRA_PRODUCT_ID, "p1").putExtra("theId", "p1");
        Activity activity = Robolectric.buildActivity(IntradayPlayerActivity.class, intent).setup().get();
        String text = "";
        // Up to 500 polls of 20 ms, about ten seconds; the last text is returned even if the
        // awaited string never appeared, so the caller's assertion message shows the whole screen.
        for (int i = 0; i < 500 && !text.contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }
        return text;
    }
}
