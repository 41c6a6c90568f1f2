/*
 * Checks the stock-center requests of PreferenceStockManager against the shared backend's fixed
 * quotes. Each request runs through the answer helper borrowed from WatchlistJobTest, and its raw
 * text goes to the matching parse method. The expected names, codes, ranks and counts hold only as
 * long as the backend's quote data stays as it is.
 */
package com.jalrevo.moerfinance.core.preferencestock;

import static com.jalrevo.moerfinance.core.preferencestock.WatchlistJobTest.answer;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.BigMonitorEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.FundMonitorEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.MarketTemperatureEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.StockUpEntity;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.backend.Backend;

/**
 * The stock center's lists: blocks ranked by their stocks' average change, the monitors' counts
 * and rankings, and the market's rise and fall counts, as the backend stand-in computes them from
 * its quotes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketListsJobTest {

    private static Backend backend;

    /**
     * Runs once for the class; nothing here stops the backend, because the other stock test
     * classes reuse the same instance.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SharedBackend.get();
    }

    @Before
    public void setUp() {
        // Robolectric gives every test a fresh application, so the context, preferences and server
        // setting are attached again before each test.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
    }

    @Test
    public void blocksMonitorsAndMarketStateAreComputedFromTheQuotes() throws Exception {
        PreferenceStockManager manager = PreferenceStockManager.getInstance();

        // Only the two ends of the ranking are checked, so any order of the blocks in between
        // passes; the null second argument is handed to parseBlockSort as is.
        List<StockUpEntity.ResultBean> blocks = manager.parseBlockSort(answer(cb -> manager.requestBlockSort("HY", 1, 100, cb)), null);
        assertEquals("电池", blocks.get(0).getBlockName());
        assertEquals("4.67%", blocks.get(0).getChangeRate());
        assertEquals("宁德时代", blocks.get(0).getStock_name());
        assertEquals("银行", blocks.get(blocks.size() - 1).getBlockName());

        List<BigMonitorEntity.ResultBean> big = manager.parseBigMonitor(answer(manager::getBigMonitor));
        assertEquals(1, big.get(0).getStockClass());
        assertEquals(3, big.get(0).getStockCount());
        assertEquals("300750", big.get(0).getStockList().get(0).getStockCode());
        assertEquals(58, big.get(0).getStockList().get(0).getBuy());

        FundMonitorEntity.ResultBean outflow = manager.parseFundMonitor(answer(cb -> manager.loadFundMonitor("2", 2, 1, 1, cb)));
        assertEquals(2, outflow.getStockList().size());
        assertEquals("000858", outflow.getStockList().get(0).getStockCode());

        // parseMarketTemperature keeps its result in the manager rather than returning it, so
        // getMarketTemperature must be read after it; 3 up, 2 down and 1 flat add up to six
        // stocks.
        manager.parseMarketTemperature(answer(manager::requestMarketTemperature));
        MarketTemperatureEntity.ResultBean.StatisticsBean stats = manager.getMarketTemperature().getStatistics();
        assertEquals(3, stats.getUp());
        assertEquals(2, stats.getDown());
        assertEquals(1, stats.getFlat());
    }
}
