/*
 * Saves stock-change monitor settings through MonitorRepository and reads them back from a backend
 * started fresh for each test and stopped after it, so the second test sees defaults whatever the
 * first saved. The repository returns Observables. value subscribes with a CallbackObserver, idles
 * the main looper until the first value or error arrives and returns it, so a refusal is checked
 * as a returned object rather than a thrown one. setUp also stores one watchlist group, whose id
 * the settings refer to.
 */
package com.jalrevo.moerfinance.core.preferencestock.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.preferencestock.header.stockchange.model.StockChangeSettings;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import stubs.backend.Backend;

/**
 * The stock-change monitor settings are saved on the backend stand-in and read back as saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorSettingsJobTest {

    /**
     * Instance fields, not static: each test has its own backend and its own group.
     */
    private Backend backend;
    private String groupId;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", "自选股");
        group.put("position", 0);
        group.put("stocks", new ArrayList<String>());
        groupId = String.valueOf(backend.store.add("stockGroup", group).get("id"));
    }

    @After
    public void tearDown() {
        // The backend is stopped after every test, and the next setUp starts a new one with an
        // empty store.
        backend.stop();
    }

    @Test
    public void savedSettingsAreShownAgain() throws Exception {
        MonitorRepository repository = new MonitorRepository();
        // Asks for group groupId, change types "3,5", top switch on and push switch off; the value
        // is true on success.
        assertTrue((Boolean) value(repository.updateMonitorSetting(groupId, "3,5", true, false)));

        StockChangeSettings settings = (StockChangeSettings) value(repository.loadMonitorInfo());
        assertTrue(settings.isTopSwitch());
        assertFalse(settings.isPushSwitch());
        // Entry 0 is the group setUp stored, selected because the update named it.
        assertTrue(settings.getGroupList().get(0).isSelected());
        // The test expects "3,5" to select type entries 2 and 4 and leave entry 0 clear.
        assertFalse(settings.getTypeList().get(0).isSelected());
        assertTrue(settings.getTypeList().get(2).isSelected());
        assertTrue(settings.getTypeList().get(4).isSelected());
    }

    @Test
    public void unknownChangeTypeIsRefusedAndNothingIsSaved() throws Exception {
        MonitorRepository repository = new MonitorRepository();
        // Type 42 is refused with code 30007, and the refusal comes back from value as a
        // MoerErrorInfo.
        Object refused = value(repository.updateMonitorSetting(groupId, "42", true, true));
        assertTrue(refused instanceof MoerErrorInfo);
        assertEquals(30007, ((MoerErrorInfo) refused).getCode());

        StockChangeSettings settings = (StockChangeSettings) value(repository.loadMonitorInfo());
        // Read after the refusal, the top switch is still off and the group unselected, though the
        // request asked for the switch on and named the group.
        assertFalse(settings.isTopSwitch());
        assertFalse(settings.getGroupList().get(0).isSelected());
    }

    /** The observable's value, or the error it ends with. */
    private static Object value(Observable<?> observable) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] result = new Object[1];
        // The null passed to CallbackObserver is kept as is; both overrides record the first
        // result and release the latch.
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
        // Up to 200 rounds of idling the main looper, each with a 50 ms wait, about 10 seconds at
        // most.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        // Null here means neither a value nor an error arrived in time.
        assertNotNull(result[0]);
        return result[0];
    }
}
