/*
 * Checks the sales department page against a local backend seeded with three trades. D1 trades two
 * stocks, one on the latest day (back 0) and one earlier (back 1), and D2 trades one. One test
 * reads D1's rank, totals and latest-day stocks, switches to the all-days tab, then taps a stock
 * to see D1's figures for it. The other opens an id the backend lacks and expects a toast and an
 * empty page. Each test builds its own activity through open, which wires the app singletons
 * first.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * A sales department's page: its rank by net buy among the departments, its totals and the stocks
 * it traded, as the stand-in computes them from the trades it was given; tapping a stock shows the
 * department's figures for that stock; an unknown department is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SalesDepartmentDetailActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // Stopped only at JVM exit, so both tests share the server and the trades added here.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        // D1 nets 90,000,000 − 10,000,000 on 600519 plus 20,000,000 − 50,000,000 on 300750, a net
        // buy of 50,000,000; its buys sum to 110,000,000.
        trade("D1", "机构专用", "1", "600519", 0, 90000000, 10000000);
        trade("D1", "机构专用", "1", "300750", 1, 20000000, 50000000);
        // D2 nets 30,000,000 − 5,000,000 = 25,000,000, below D1, so D1 ranks first.
        trade("D2", "华泰证券上海分公司", "0", "600519", 0, 30000000, 5000000);
    }

    private static void trade(String id, String name, String institution, String code, int back, long buy, long sale) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("departmentId", id);
        t.put("departmentName", name);
        t.put("institution", institution);
        t.put("stockCode", code);
        t.put("back", back);
        t.put("buy", buy);
        t.put("sale", sale);
        backend.store.add("departmentTrade", t);
    }

    /**
     * Builds the page for one department id; ToastUtil is initialised as well because the
     * unknown-id test reads the toast the page shows.
     */
    private SalesDepartmentDetailActivity open(String id) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StatisticsInitHelper.getInstance().init(app);
        ToastUtil.init(app);
        Intent intent = new Intent(app, SalesDepartmentDetailActivity.class).putExtra("sales_department_id", id);
        return Robolectric.buildActivity(SalesDepartmentDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRankTotalsAndStocksAndAStocksFigures() throws Exception {
        SalesDepartmentDetailActivity screen = open("D1");
        TextView rank = (TextView) screen.findViewById(R.id.ranking_num);
        // The rank view starts empty and is filled only once the backend's answer has been
        // applied.
        waitFor(() -> rank.getText().length() > 0);
        // net buys over all days: D1 50,000,000, D2 25,000,000
        assertEquals("累计排名：1", rank.getText().toString());
        // 110,000,000 expressed in units of 万 (10,000) gives 11000.00万.
        assertEquals("买入总额：11000.00万", ((TextView) screen.findViewById(R.id.buy_amount)).getText().toString());
        assertEquals("机构专用", ((TextView) screen.findViewById(R.id.department_name)).getText().toString());

        ListView stocks = (ListView) screen.findViewById(R.id.list);
        // One row: the list opens on the latest-day tab, and only the 600519 trade has back 0.
        waitFor(() -> stocks.getAdapter().getCount() == 1);
        // the first tab is the latest day: only the Moutai trade
        assertEquals("600519", ((StockRankingItem) stocks.getAdapter().getItem(0)).getStockCode());
        // The all-days tab adds the back 1 trade on 300750, so the list grows to two rows.
        screen.findViewById(R.id.tab_all).performClick();
        waitFor(() -> stocks.getAdapter().getCount() == 2);

        // Clicks position 1 with no row view, the 300750 row on the all-days tab; the figures
        // above then switch to D1's for that stock.
        stocks.performItemClick(null, 1, 1);
        TextView buy = (TextView) screen.findViewById(R.id.buy_amount);
        // D1 bought 20,000,000 of 300750, which shows as 2000.00万.
        waitFor(() -> "买入总额：2000.00万".equals(buy.getText().toString()));
        // only D1 traded CATL
        assertEquals("累计排名：1", ((TextView) screen.findViewById(R.id.ranking_num)).getText().toString());
    }

    @Test
    public void anUnknownDepartmentIsRefusedWithItsMessage() throws Exception {
        // NONE matches no departmentId in the store.
        SalesDepartmentDetailActivity screen = open("NONE");
        waitFor(() -> "营业部不存在：NONE".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is filled in for an unknown id: the rank stays empty and the list adapter holds
        // no rows.
        assertEquals("", ((TextView) screen.findViewById(R.id.ranking_num)).getText().toString());
        assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms: the looper's due tasks run and the sleep lets the backend
        // answer, then the assert fails the test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
