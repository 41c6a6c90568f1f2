/*
 * Checks PreferenceStockManager's single-stock requests for 600519 against the shared backend,
 * each run through WatchlistJobTest.answer and parsed by its matching method. Some parse methods
 * return their value. parseTodayCapitalFlow and parseFiveDayCapitalFlow instead keep theirs in the
 * manager, to be read by the getters right after. An unknown code makes the parse method throw
 * MoerException with the server's code instead of returning a quote.
 */
package com.jalrevo.moerfinance.core.preferencestock;

import static com.jalrevo.moerfinance.core.preferencestock.WatchlistJobTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.preferencestock.model.BigOrderFlow;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.stockdata.SortState;
import com.jalrevo.moerfinance.stockdata.StockInfo3;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/**
 * A stock's detail: its kind, its quote with the change against the previous close, and the order
 * book's capital flows, as the backend stand-in computes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockDetailJobTest {

    private static Backend backend;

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
    }

    @Test
    public void quoteAndCapitalFlowsOfAStock() throws Exception {
        PreferenceStockManager manager = PreferenceStockManager.getInstance();
        // requestStockInfo's answer is parsed into a SortState; the test pins both of its numbers
        // at 1 for 600519.
        SortState kind = manager.parseSortState(answer(cb -> manager.requestStockInfo("600519", cb)));
        assertEquals(1, kind.getSortOrder());
        assertEquals(1, kind.getSortField());

        StockInfo3 quote = manager.parseStockQuote(answer(cb -> manager.fetchStockQuote("600519", cb)));
        assertEquals("贵州茅台", quote.getStockName());
        // With a last price of 1712.50 and a previous close of 1680.00, the change is 1712.50 −
        // 1680.00 = 32.50, and 32.50 / 1680.00 ≈ 1.93%, both as text with two decimals.
        assertEquals("32.50", quote.getChangeValue());
        assertEquals("1.93%", quote.getChangeRate());

        manager.parseTodayCapitalFlow(answer(cb -> manager.fetchTodayCapitalFlow("600519", cb)));
        // The sizes count the entries the backend sends for 600519: eight for today and five for
        // the five days.
        assertEquals(8, manager.getTodayCapitalFlow().size());
        manager.parseFiveDayCapitalFlow(answer(cb -> manager.fetchFiveDayCapitalFlow("600519", cb)));
        assertEquals(5, manager.getFiveDayCapitalFlow().size());
        BigOrderFlow orders = manager.parseBigOrder(answer(cb -> manager.fetchBigOrder("600519", cb)));
        assertFalse(orders.isNoData());
        // getBigOrderBuy is a float, so it is compared within 0.01.
        assertEquals(82000f, orders.getBigOrderBuy(), 0.01f);
    }

    @Test
    public void anUnknownCodeGivesTheServersMessage() throws Exception {
        PreferenceStockManager manager = PreferenceStockManager.getInstance();
        try {
            manager.parseStockQuote(answer(cb -> manager.fetchStockQuote("123456", cb)));
            fail("no quote for an unknown code");
        } catch (MoerException e) {
            // The refusal reaches the test only as the exception thrown by parseStockQuote; its
            // code, 30001, is also the one the watchlist test expects for an unknown code.
            assertEquals(30001, e.getCode());
        }
    }
}
