/*
 * Adds, refuses, moves, reorders and deletes watchlist stocks through PreferenceStockManager2 and
 * PreferenceStockManager against the shared backend, checking each manager's cached lists after
 * the parse of each answer. setUp stores a new, empty group before every test and keeps its id in
 * groupId. Adds and duplicates in one test therefore never meet another test's stocks, though
 * groups pile up on the backend over the run. The static answer helper runs any request with a
 * callback, pumps the main looper until the callback fires and returns the raw answer text; the
 * other stock test classes import it.
 */
package com.jalrevo.moerfinance.core.preferencestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.MonitorInfo2;
import com.jalrevo.moerfinance.stockdata.StockApi;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubs.backend.Backend;

/**
 * Adding a stock to a watchlist group goes through the app's network layer to the backend
 * stand-in, which keeps it and answers with the group's stocks and their quotes. The manager keeps
 * its service for the app's life, so the tests share one backend; each test has its group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchlistJobTest {

    private static Backend backend;
    /**
     * Id of this test's own group, set anew in setUp.
     */
    private String groupId;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SharedBackend.get();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        groupId = addGroup("自选股");
    }

    /**
     * Stores a group with a name, position 0 and no stocks, and returns as text the id found in
     * the map that the store's add returns.
     */
    private static String addGroup(String name) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", name);
        group.put("position", 0);
        group.put("stocks", new ArrayList<String>());
        return String.valueOf(backend.store.add("stockGroup", group).get("id"));
    }

    @Test
    public void addedStocksAreKeptNewestFirstWithTheirQuotes() throws Exception {
        PreferenceStockManager2 manager = PreferenceStockManager2.getInstance();
        // parseAddStockResult returns true on success and throws MoerException on a refusal, so
        // assertTrue checks only the success path.
        assertTrue(manager.parseAddStockResult(answer(cb -> manager.addStock("600519", groupId, cb))));
        assertTrue(manager.parseAddStockResult(answer(cb -> manager.addStock("300750", groupId, cb))));

        List<MonitorInfo2> stocks = manager.getStocks();
        assertEquals(2, stocks.size());
        // 300750 was added last yet comes first, so getStocks puts the newest addition at index 0;
        // index 1 is 600519 with its quote price.
        assertEquals("300750", stocks.get(0).getCode());
        assertEquals("宁德时代", stocks.get(0).getHint());
        assertEquals("1712.50", stocks.get(1).getPrice());
    }

    @Test
    public void unknownCodeAndRepeatedStockAreRefusedWithTheServersMessage() throws Exception {
        PreferenceStockManager2 manager = PreferenceStockManager2.getInstance();
        // An unknown code is refused with 30001 and the server's message, and nothing is added.
        assertRefused(answer(cb -> manager.addStock("999999", groupId, cb)), 30001, "股票代码不存在：999999");
        manager.parseAddStockResult(answer(cb -> manager.addStock("600519", groupId, cb)));
        // The duplicate check needs 600519 already in the group, so it is added once first; the
        // size of 1 afterwards shows the refusal left the cache unchanged.
        assertRefused(answer(cb -> manager.addStock("600519", groupId, cb)), 30004, "已存在此组合");
        assertEquals(1, manager.getStocks().size());
    }

    @Test
    public void stocksMoveBetweenGroupsAreRemovedAndGroupsReordered() throws Exception {
        PreferenceStockManager2 adder = PreferenceStockManager2.getInstance();
        adder.parseAddStockResult(answer(cb -> adder.addStock("600519", groupId, cb)));
        String otherId = addGroup("新能源");
        PreferenceStockManager manager = PreferenceStockManager.getInstance();

        // Moves 600519 from this test's group to otherId; parseGroups replaces the manager's
        // groups, so findGroup sees the move at once.
        manager.parseGroups(answer(cb -> manager.updateStockGroups(groupId, otherId, "600519", cb)));
        assertTrue(manager.findGroup(groupId).getStocks().isEmpty());
        assertEquals("600519", manager.findGroup(otherId).getStocks().get(0).getCode());

        manager.parseStockGroups("600519", answer(cb -> manager.requestStockGroups("600519", cb)));
        assertTrue(manager.isStockAdded());
        for (StockApi group : manager.getStockGroups()) {
            // For 600519, isEmpty must be true on otherId, the one group now holding it, and false
            // on every other group the backend has.
            assertEquals(group.getGroupId().equals(otherId), group.isEmpty());
        }

        // The new order is a comma list with otherId first, then the other groups in their current
        // order; with groups 2, 4 and 5 and otherId 5 it reads "5,2,4". Groups left by earlier
        // tests are included, since the shared backend still has them.
        StringBuilder order = new StringBuilder(otherId);
        for (StockApi group : manager.getGroups()) {
            if (!group.getGroupId().equals(otherId)) {
                order.append(',').append(group.getGroupId());
            }
        }
        manager.parseGroups(answer(cb -> manager.submitGroupOrder(order.toString(), cb)));
        assertEquals(otherId, manager.getGroups().get(0).getGroupId());

        // The delete answer goes to updateCache rather than a parse method, and afterwards the
        // group is found empty in the manager.
        manager.updateCache(answer(cb -> manager.deleteStocks("600519", otherId, cb)));
        assertTrue(manager.findGroup(otherId).getStocks().isEmpty());
    }

    /**
     * Expects the parse to throw; reaching fail means the add was accepted.
     */
    private static void assertRefused(String answer, int code, String message) {
        try {
            PreferenceStockManager2.getInstance().parseAddStockResult(answer);
            fail("the stock must not be added");
        } catch (MoerException e) {
            assertEquals(code, e.getCode());
            assertEquals(message, e.getMessage());
        }
    }

    /** The raw answer the app's network layer hands to its callback. */
    public static String answer(Consumer<HttpCallback> request) throws Exception {
        // The latch and the one-element array carry the result out of the anonymous callback,
        // whose captured locals must be effectively final.
        CountDownLatch done = new CountDownLatch(1);
        String[] result = new String[1];
        request.accept(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                result[0] = String.valueOf(response.value);
                done.countDown();
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // A transport failure comes back as text with a "failure: " prefix rather than
                // being thrown, so it reaches the caller's parse method like any other answer.
                result[0] = "failure: " + message;
                done.countDown();
            }
        });
        // Up to 200 rounds of idling the main looper, where Robolectric holds posted tasks until
        // it is idled, each followed by a 50 ms wait, give the callback about 10 seconds; the loop
        // ends as soon as it fires.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        // A count still at 1 means no callback came in time, and the test fails here instead of
        // parsing null.
        assertEquals(0, done.getCount());
        return result[0];
    }
}
