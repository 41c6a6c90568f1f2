package com.jalrevo.moerfinance.core.stockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.stockhero.model.HeroesOfOneDay;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import stubs.backend.Backend;

/**
 * The stock heroes' home list: the trading days, and each day's lists of the stocks that rose and
 * fell most, ranked by the backend stand-in from its quotes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockHeroJobTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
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
        assertEquals(Arrays.asList("2026-12-14", "2026-12-11", "2026-12-10", "2026-12-09", "2026-12-08"),
                value(repository.getTradingDays()));

        HeroesOfOneDay day = (HeroesOfOneDay) value(repository.getHeroesOfOneDay("2026-12-11"));
        assertEquals("2026-12-11", day.getTradeDate());
        assertEquals("宁德时代领涨", day.getTopContent());
        assertEquals(4, day.getInstitution().size());
        assertEquals(2, day.getHotMoney().size());
        assertTrue(day.getStockIds().startsWith("300750,"));

        Object refused = value(repository.getHeroesOfOneDay("2026-12-13"));
        assertEquals(30008, ((MoerErrorInfo) refused).getCode());
    }

    /** The observable's value, or the error it ends with. */
    private static Object value(Observable<?> observable) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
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
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(result[0]);
        return result[0];
    }
}
