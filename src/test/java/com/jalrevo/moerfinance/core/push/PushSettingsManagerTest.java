/*
 * Saves push switches through PushSettingsManager on a backend of this class's own and reads them
 * back. It also checks that a refused fetch becomes a MoerException that MoerExceptionHandler
 * shows as a toast. The backend starts once for the class and stops after it. Each test gets a
 * fresh application, so setUp sets the context, the toast helper and the server again. Requests
 * run through a private answer helper that matches WatchlistJobTest.answer, and each answer goes
 * to the manager's matching parse method.
 */
package com.jalrevo.moerfinance.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubs.backend.Backend;

/**
 * The push switches go through the app's network layer (RetrofitUtils, converter, parser) to the
 * backend stand-in and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSettingsManagerTest {

    /**
     * Started here rather than taken from SharedBackend, and stopped in stopBackend, so this
     * class's accounts and settings stay out of the shared store.
     */
    private static Backend backend;
    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        // ToastUtil is initialised with this application because the second test reads the
        // handler's toast from ShadowToast.
        ToastUtil.init(app);
        ServerSetting.pointAt(app, backend.url());
    }

    @Test
    public void switchesSavedOnTheServerComeBack() throws Exception {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("token", "t-1");
        // Stores an account holding token t-1, then saves a login with the same token and the
        // account map's id as uid, so the saved login matches an account the backend has.
        backend.store.add("account", account);
        AccountManager.getInstance().saveAccount("reader", "", String.valueOf(account.get("id")), "t-1", "0");

        PushSettings wanted = new PushSettings();
        wanted.setSound(false);
        wanted.setUpdatePacketArticlePush(true);
        PushSettingsManager manager = PushSettingsManager.getInstance();
        // The update is checked by validatePushSettings, then fetched and applied, so the getters
        // below read what the backend returned rather than the local wanted object.
        manager.validatePushSettings(answer(cb -> manager.updatePushStatus(wanted.toJson(), cb)));
        manager.applyPushSettingsJson(answer(manager::fetchPushStatus));

        assertFalse(manager.getSettings().isSound());
        assertTrue(manager.getSettings().isUpdatePacketArticlePush());
        // Vibrate was never set on wanted, yet it reads true after the round trip.
        assertTrue(manager.getSettings().isVibrate());
    }

    @Test
    public void refusedRequestBecomesMoerExceptionThatTheHandlerShows() throws Exception {
        PushSettingsManager manager = PushSettingsManager.getInstance();
        // No account is saved in this test; the answer is fetched first and applyPushSettingsJson
        // is expected to throw on it.
        String answer = answer(manager::fetchPushStatus);
        try {
            manager.applyPushSettingsJson(answer);
            fail("a refused request must not give settings");
        } catch (MoerException e) {
            assertEquals(1009, e.getCode());
            // The test expects the error not to count as caused by the app, and expects the
            // handler to take it and return true.
            assertFalse(e.isExceptionCauseByApp(app));
            assertTrue(MoerExceptionHandler.getInstance().tryHandleMoerError(app, e));
        }
        // The main looper is idled so the toast the handler produced is in place before the latest
        // toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    /** The raw answer the app's network layer hands to its callback. */
    private static String answer(Consumer<HttpCallback> request) throws Exception {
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
                result[0] = "failure: " + message;
                done.countDown();
            }
        });
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
        return result[0];
    }
}
