/*
 * Opens the income ranking through route 6 of RouteTable, as the home banner would, against a
 * Backend started once for the class, and checks the screens by their rendered text. startBackend
 * seeds three accounts before any test runs: two with one position each, and a third that both of
 * them follow. That makes the yield ranking hold two masters and puts the third on top of the
 * popularity ranking. Every path that builds a screen first calls pointAtTheStandIn, which
 * attaches the context and preferences and sets the server address. The tests then poll the screen
 * text with await instead of waiting on callbacks.
 */
package com.jalrevo.moerfinance.incomeranking;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Pair;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.mainpage.content.homepage.RouteTable;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;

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
import java.util.function.Predicate;

import stubs.backend.Backend;

/**
 * The income ranking, opened as the home page's banner opens its route 6 (the first and second
 * ids): the masters ranked by the yield the stand-in computes from their positions; a tap on the
 * title's popularity tab switches to the masters ranked by their followers. The master list opens
 * at the ranking its tab type names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IncomeRankingActivityTest {

    /**
     * Shared by all tests in the class; it is started once in startBackend and stopped only by the
     * JVM shutdown hook.
     */
    private static Backend backend;
    /**
     * Account ids, as the store returned them, turned into strings; the tests look for the
     * nicknames on screen, not for the ids.
     */
    private static String steady;
    private static String riser;
    private static String idle;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        steady = account("稳健派");
        riser = account("趋势派");
        idle = account("观望派");
        // The week-ago close of 10 and today's 12 for riser match the +20.00% the first test
        // expects, and steady's 10 to 10.5 matches the +5.00%; the earlier closes play no part in
        // either figure.
        position(steady, 10, 10, 10.5);
        position(riser, 5, 10, 12);
        // Both masters follow idle, which gives idle the "2 fans" the popularity tab shows; idle
        // holds no position, so it stays off the yield ranking.
        follow(steady, idle);
        follow(riser, idle);
    }

    @Test
    public void weeklyIncomeRanksTheMastersByTheirPositionsYield() throws Exception {
        Activity activity = openFromTheBannersRoute("0", "0");
        String text = await(activity, t -> t.contains("趋势派") && t.contains("稳健派"));

        assertTrue(text, text.contains("+20.00%") && text.contains("+5.00%"));
        // Order is checked by where each nickname first appears in the screen text, and idle must
        // be absent.
        assertTrue(text, text.indexOf("趋势派") < text.indexOf("稳健派") && !text.contains("观望派"));
    }

    @Test
    public void thePopularityTabRanksTheMastersByTheirFollowers() throws Exception {
        Activity activity = openFromTheBannersRoute("0", "0");
        await(activity, t -> t.contains("趋势派"));

        // The tabs are the first child of the title_tab view; child 1 is the second tab, the
        // popularity one.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.title_tab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        String text = await(activity, t -> t.contains("观望派"));

        // The popularity list must show idle first with its two followers, and none of the yield
        // figures.
        assertTrue(text, text.contains("No. 1\n观望派\n2 fans") && !text.contains("+20.00%"));
    }

    /** Nothing in the program opens the master list; started with a tab type it opens at that ranking. */
    @Test
    public void theMasterListOpensAtItsTabType() throws Exception {
        Application app = pointAtTheStandIn();
        // Only this test initialises StatisticsInitHelper before building its activity.
        StatisticsInitHelper.getInstance().init(app);
        // With tab_type_week in the extras, the list should show the weekly yields seeded above,
        // such as riser's +20.00%.
        Intent intent = new Intent(app, MasterListActivity.class).putExtra("tab_type", "tab_type_week");
        Activity activity = Robolectric.buildActivity(MasterListActivity.class, intent).setup().get();
        String text = await(activity, t -> t.contains("+20.00%"));

        assertTrue(text, text.contains("高手榜") && text.contains("+20.00%"));
    }

    private static Activity openFromTheBannersRoute(String firstId, String secondId) {
        Application app = pointAtTheStandIn();
        // Route 6 pairs the activity class with the names of its two id extras, which are filled
        // in that order.
        Pair<Class<?>, String[]> route = RouteTable.getRouteMap().get(6);
        Intent intent = new Intent(app, route.first);
        intent.putExtra(route.second[0], firstId);
        intent.putExtra(route.second[1], secondId);
        // asSubclass throws ClassCastException if the route's class is not an Activity.
        return Robolectric.buildActivity(route.first.asSubclass(Activity.class), intent).setup().get();
    }

    private static Application pointAtTheStandIn() {
        // Robolectric gives each test a new application, so the context, preferences and address
        // are set again on every open.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        return app;
    }

    private static String await(Activity activity, Predicate<String> shown) throws InterruptedException {
        // Polls until the predicate holds or AccountTesting.await gives up. The text is read once
        // more afterwards, so a timeout still returns the last text for the caller's assertion
        // message.
        AccountTesting.await(() -> shown.test(Screens.text(activity)));
        return Screens.text(activity);
    }

    private static String account(String nickname) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("nickname", nickname);
        account.put("portrait_url", "");
        // The store returns the added record with the id it assigned; String.valueOf gives it as
        // text whatever its type.
        return String.valueOf(backend.store.add("account", account).get("id"));
    }

    /** A stock the master holds: its closes three weeks ago, a week ago and today. */
    private static void position(String userId, double earlier, double weekAgo, double today) {
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("userId", userId);
        position.put("stockCode", "600519");
        // Three closes, each a pair of date text and price.
        position.put("prices", Arrays.asList(Arrays.asList("2026-11-23", earlier),
                Arrays.asList("2026-12-07", weekAgo), Arrays.asList("2026-12-14", today)));
        backend.store.add("masterPosition", position);
    }

    private static void follow(String user, String target) {
        Map<String, Object> relation = new LinkedHashMap<>();
        relation.put("user_id", user);
        relation.put("target_id", target);
        backend.store.add("follow", relation);
    }
}
