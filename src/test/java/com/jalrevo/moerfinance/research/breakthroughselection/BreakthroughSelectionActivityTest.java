/*
 * Robolectric tests for the breakthrough selection screen, all sharing one Backend whose pick and
 * subscription rows are cleared after each test. The pick helper seeds a stock with a price on its
 * select date and a later price; the screen shows the newest day's picks with their yields. The
 * reason behind a pick shows only when a subscription row exists. open() sets up the singletons
 * and builds the screen, then polls for awaited text; await() polls an already built screen.
 */
package com.jalrevo.moerfinance.research.breakthroughselection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.agreement.AgreementActivity;
import com.jalrevo.moerfinance.application.RouteGroups;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;
import com.jalrevo.research.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The breakthrough selection: the newest day's picks with the yields the stand-in computed; the
 * pick's own page (with its reason) only for a paid subscription.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BreakthroughSelectionActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @After
    public void clear() {
        // The Backend lives across tests, so without this, picks and subscriptions from one test
        // would leak into the next. The agreement row is not removed.
        backend.store.remove("researchPick", p -> true);
        backend.store.remove("researchSubscription", p -> true);
    }

    @Test
    public void unpaidShowsTheNewestPicksAndTheirStatistics() throws Exception {
        backend.store.add("researchPick", pick("600519", "贵州茅台", "2026-12-10", 100, 110, "旧理由"));
        // The newer select day, so it is the pick shown first. Its yield (9.5 − 10) / 10 is -5.0%.
        backend.store.add("researchPick", pick("000001", "平安银行", "2026-12-11", 10, 9.5, "放量突破"));

        String text = open("平安银行");

        assertTrue(text, text.contains("平安银行") && text.contains("-5.0%"));
        // The older pick's yield, (110 − 100) / 100, still shows as +10.0%, as the statistics
        // include earlier picks.
        assertTrue(text, text.contains("+10.0%"));
        // There is no subscription row, so the reason must stay hidden.
        assertFalse(text, text.contains("放量突破"));
    }

    @Test
    public void paidShowsEachPicksPageWithItsReason() throws Exception {
        // (11 − 10) / 10 gives +10.0%, and the latest price appears as 11.00.
        backend.store.add("researchPick", pick("000001", "平安银行", "2026-12-11", 10, 11, "放量突破"));
        Map<String, Object> subscription = new LinkedHashMap<>();
        // Any subscription row counts as paid here; only a days field is set.
        subscription.put("days", 90);
        backend.store.add("researchSubscription", subscription);

        String text = open("放量突破");

        assertTrue(text, text.contains("平安银行") && text.contains("+10.0%") && text.contains("11.00"));
    }

    @Test
    public void aReloadShowsTheNewDaysPickOnItsPage() throws Exception {
        backend.store.add("researchPick", pick("000001", "平安银行", "2026-12-11", 10, 11, "放量突破"));
        Map<String, Object> subscription = new LinkedHashMap<>();
        subscription.put("days", 90);
        backend.store.add("researchSubscription", subscription);
        // The returned text is not used; the call sets up the singletons and leaves a first screen
        // built.
        open("");
        BreakthroughSelectionActivity selection = Robolectric.buildActivity(BreakthroughSelectionActivity.class).setup().get();
        // A second screen, kept so that onRefresh can be called on it directly.
        await(selection, "放量突破");

        // a purchase reloads the screen; the stand-in now holds a newer day's pick
        backend.store.add("researchPick", pick("600036", "招商银行", "2026-12-14", 30, 33, "缩量回踩"));
        // Calling onRefresh reloads the data without tapping anything; the newer day's pick must
        // replace the older one.
        selection.onRefresh();
        String text = await(selection, "缩量回踩");

        // Only the newest day's picks are listed, so the earlier pick's reason must be gone.
        assertTrue(text, text.contains("缩量回踩") && !text.contains("放量突破"));
    }

    @Test
    public void theAgreementLinkShowsTheSelectionsAgreement() throws Exception {
        Map<String, Object> agreement = new LinkedHashMap<>();
        agreement.put("service", "突破选股");
        agreement.put("content", "突破选股服务协议：选股结果仅供参考。");
        backend.store.add("agreement", agreement);
        open("");
        // Routes must be registered and ARouter set up before buildUrlIntent, which turns the url
        // into an intent for this screen.
        RouteGroups.addAll();
        ARouter.init(RuntimeEnvironment.getApplication());
        Intent intent = ContentFactory.buildUrlIntent(RuntimeEnvironment.getApplication(), "https://www.finance-app.example/strategyTrades.htm");
        Activity selection = Robolectric.buildActivity(BreakthroughSelectionActivity.class, intent).setup().get();
        RecyclerView list = Screens.recyclerIn(selection.getWindow().getDecorView());
        // The agreement link sits at the end of the list, so scrolling to the last item and idling
        // makes it bound before findViewById.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        selection.findViewById(R.id.the_subscription_agreement).performClick();
        // AgreementActivity is built from the intent the link recorded and loads the agreement by
        // service name.
        Activity page = Robolectric.buildActivity(AgreementActivity.class, shadowOf(selection).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && !Screens.text(page).contains("选股结果仅供参考"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(Screens.text(page), Screens.text(page).contains("突破选股服务协议：选股结果仅供参考。"));
    }

    /**
     * Sets up context, preferences, statistics and server url on a throwaway host's Application,
     * then builds the screen. It polls for up to about four seconds and returns the last text even
     * when awaited never shows.
     */
    private static String open(String awaited) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        StatisticsInitHelper.getInstance().init(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        Activity activity;
        // the stand-in answers after the screen's first layout, as a phone's network does
        synchronized (backend.store) {
            activity = Robolectric.buildActivity(BreakthroughSelectionActivity.class).setup().get();
        }
        String text = "";
        // Each round runs queued main-looper work and then sleeps 20 ms of real time, so replies
        // on network threads can post back.
        for (int i = 0; i < 200 && !text.contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }
        return text;
    }

    /**
     * Unlike open(), this polls an existing screen and re-reads the text after the loop.
     */
    private static String await(Activity activity, String awaited) throws Exception {
        for (int i = 0; i < 200 && !Screens.text(activity).contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return Screens.text(activity);
    }

    /**
     * The prices list holds the select day at the open price and a later price. The yield shown is
     * last over open, for example 11 over 10 gives +10.0%.
     */
    private static Map<String, Object> pick(String code, String name, String day, double open, double last, String reason) {
        Map<String, Object> pick = new LinkedHashMap<>();
        pick.put("stockCode", code);
        pick.put("stockName", name);
        pick.put("selectDate", day);
        pick.put("openPrice", open);
        pick.put("reason", reason);
        pick.put("prices", Arrays.asList(Arrays.asList(day, open), Arrays.asList("2026-12-14", last)));
        return pick;
    }
}
