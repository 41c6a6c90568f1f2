/*
 * Runs the stock-hero repository and home presenter against a local test backend, checking trading
 * days, one day's heroes, a stock's trade detail and how the presenter loads its days. Each test
 * starts a fresh backend and points the app's settings at its URL, so every repository call in a
 * test reaches that backend. The helper value subscribes to an observable and pumps the main
 * looper until a value or an error arrives. The third test replaces the repository's network calls
 * with local observables, so it runs the presenter alone.
 */
package com.jalrevo.moerfinance.core.stockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.stockhero.homepage.StockHeroHomeContract;
import com.jalrevo.moerfinance.stockhero.homepage.StockHeroHomePresenter;
import com.jalrevo.moerfinance.stockhero.model.HeroesOfOneDay;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.AbnormalTradeData;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.StockTradeDetail;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import stubs.backend.Backend;

/**
 * The stock heroes' home list: the trading days, and each day's lists of the stocks that rose and
 * fell most, ranked by the backend stand-in from its quotes; a full load shows the two latest days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockHeroJobTest {

    /**
     * Rebuilt for every test in setUp and stopped in tearDown, so records added through trade
     * never carry over into the next test.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before pointAt, because pointAt reads its URL.
        backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The context helper and preferences are set up before any repository is built, since the
        // repository reaches the server settings through them.
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tradingDaysAndTheHeroesOfADay() throws Exception {
        StockHeroRepository repository = new StockHeroRepository();
        // The days come newest first, and the list has no gaps in it; only days the backend treats
        // as trading days appear.
        assertEquals(Arrays.asList("2026-12-14", "2026-12-11", "2026-12-10", "2026-12-09", "2026-12-08"),
                value(repository.getTradingDays()));

        // A day that is in the trading-day list gives back its heroes record, and the test reads
        // the counts and text from it.
        HeroesOfOneDay day = (HeroesOfOneDay) value(repository.getHeroesOfOneDay("2026-12-11"));
        assertEquals("2026-12-11", day.getTradeDate());
        assertEquals("宁德时代领涨", day.getTopContent());
        assertEquals(4, day.getInstitution().size());
        assertEquals(2, day.getHotMoney().size());
        assertTrue(day.getStockIds().startsWith("300750,"));

        // A date missing from the trading-day list gives an error rather than a value, so value
        // returns the MoerErrorInfo, and the test checks its code.
        Object refused = value(repository.getHeroesOfOneDay("2026-12-13"));
        assertEquals(30008, ((MoerErrorInfo) refused).getCode());
    }

    @Test
    public void aListedStockWithTheDepartmentsThatTradedIt() throws Exception {
        // Arguments are department id, department name, stock code, back, buy and sale. Three
        // trades at back 0 and one at back 2 give the stock trades on two separate days.
        trade("D1", "机构专用", "600519", 0, 90000000, 10000000);
        trade("D2", "华泰证券上海分公司", "600519", 0, 30000000, 5000000);
        trade("D3", "中信证券深圳分公司", "600519", 0, 1000000, 40000000);
        trade("D2", "华泰证券上海分公司", "600519", 2, 5000000, 1000000);
        // Net balance counts only the back-0 trades: buys 90M + 30M + 1M = 121M, sales 10M + 5M +
        // 40M = 55M, so the net is 66000000.00. The back-2 trade by D2 is left out.
        StockTradeDetail detail = (StockTradeDetail) value(new StockHeroRepository().getStockHeroInfo("600519", "2026-12-14"));
        assertEquals("1712.50", detail.getClosingPrice());
        AbnormalTradeData listed = detail.getDepartments().get(0);
        assertEquals("日涨幅偏离值达1.93%", listed.getAbnormalType());
        assertEquals("66000000.00", listed.getNetBalance());
        // The buy and sale lists are each led by the largest amount: the 90M buyer on the buy side
        // and the 40M seller on the sale side.
        assertEquals("机构专用", listed.getBuyRecords().get(0).getDepartmentName());
        assertEquals("中信证券深圳分公司", listed.getSaleRecords().get(0).getDepartmentName());
        // Only the days with trades are listed, newest first. These are the first and third
        // entries of the trading-day list above, which match back values 0 and 2.
        assertEquals(Arrays.asList("2026-12-14", "2026-12-10"), detail.getTradingDays());
    }

    @Test
    public void aFullLoadShowsTwoDaysAlsoWhenTheTradingDaysComeLast() {
        // A PublishSubject emits nothing until onNext is called, so the trading days reach the
        // presenter only after loadDay has already asked for them.
        PublishSubject<List<String>> tradingDays = PublishSubject.create();
        StockHeroRepository repository = new StockHeroRepository() {
            @Override
            public Observable<List<String>> getTradingDays() {
                return tradingDays;
            }

            @Override
            public Observable<HeroesOfOneDay> getHeroesOfOneDay(String tradingDate) {
                HeroesOfOneDay day = new HeroesOfOneDay();
                // A null date stands for the latest day, which is how loadDay(null) gets its first
                // record before any trading days are known.
                day.setTradeDate(tradingDate == null ? "2026-12-14" : tradingDate);
                return Observable.just(day);
            }
        };
        List<HeroesOfOneDay> days = new ArrayList<>();
        List<String> toasts = new ArrayList<>();
        // The presenter fills this list itself; the test then reads the loaded days straight from
        // it.
        StockHeroHomePresenter presenter = new StockHeroHomePresenter(days, repository);
        presenter.attachView(new StockHeroHomeContract.View2() {
            @Override public Context getContext2() { return RuntimeEnvironment.getApplication(); }
            @Override public void initialize() { }
            @Override public void finishRefresh() { }
            @Override public void notifyDataChanged() { }
            // showNoMoreData is recorded as a string, so the test can show the presenter never
            // gave up for lack of days.
            @Override public void showNoMoreData() { toasts.add("no more"); }
        });

        presenter.loadDay(null);
        // Three days arrive late; the presenter must still add the second one, which makes two
        // records: the latest day plus the next trading day.
        tradingDays.onNext(Arrays.asList("2026-12-14", "2026-12-11", "2026-12-10"));
        assertEquals(2, days.size());
        assertEquals("2026-12-11", days.get(1).getTradeDate());
        assertTrue(toasts.isEmpty());
    }

    /**
     * Adds one department trade to the backend's departmentTrade store. back picks how many
     * trading days ago the trade happened, with 0 as the latest.
     */
    private void trade(String id, String name, String code, int back, long buy, long sale) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("departmentId", id);
        t.put("departmentName", name);
        t.put("stockCode", code);
        t.put("back", back);
        t.put("buy", buy);
        t.put("sale", sale);
        backend.store.add("departmentTrade", t);
    }

    /** The observable's value, or the error it ends with. */
    private static Object value(Observable<?> observable) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // One-element array, so the anonymous observer can set the result from its callbacks while
        // the variable itself stays effectively final.
        Object[] result = new Object[1];
        observable.subscribe(new CallbackObserver<Object>(null) {
            @Override
            public void onValue(Object value) {
                result[0] = value;
                done.countDown();
            }

            @Override
            public void onErrorOccurred(Throwable t) {
                result[0] = t;
                done.countDown();
            }
        });
        // Waits up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round so
        // that results posted to the main thread get delivered.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        // Fails the test when neither a value nor an error came within the wait.
        assertNotNull(result[0]);
        return result[0];
    }
}
