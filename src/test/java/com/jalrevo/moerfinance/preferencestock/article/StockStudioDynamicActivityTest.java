/*
 * Checks that the studio message screen, opened for group g7 at a given message time, shows that
 * group's messages up to and including that time, oldest first. Four messages go into the Backend
 * store before the screen is built: three for g7 at 1000, 2000 and 3000, and one for g8 at 1500.
 * The screen gets groupId g7 and studio_message_time 2000, so only the messages at 1000 and 2000
 * should show; 3000 is later and the 1500 one belongs to g8.
 */
package com.jalrevo.moerfinance.preferencestock.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * A studio message opened from a stock's feed shows the studio's messages up to that one, read
 * back from the stand-in's history, oldest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockStudioDynamicActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class and stopped only when the JVM exits.
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheStudiosMessagesUpToTheOneOpened() throws Exception {
        addMessage("g7", 1000L, "开盘观点");
        addMessage("g7", 2000L, "加仓白酒");
        addMessage("g7", 3000L, "收盘总结");
        addMessage("g8", 1500L, "别的专栏");
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        // Set before the screen is built, so its history request reaches backend.url().
        ServerSetting.pointAt(app, backend.url());

        Intent intent = new Intent(app, StockStudioDynamicActivity.class)
                .putExtra("groupId", "g7").putExtra("studio_message_time", 2000L).putExtra("name", "价值投资");
        StockStudioDynamicActivity activity = Robolectric.buildActivity(StockStudioDynamicActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Polls until exactly two rows are shown; the count is asserted again after the order
        // checks.
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Rows are compared by the end of their string form, the message text, which shows time
        // 1000 before 2000.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("开盘观点"));
        assertTrue(list.getAdapter().getItem(1).toString().endsWith("加仓白酒"));
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Stores one message under "studio_message"; only gid, time and text differ between messages,
     * the other fields are the same for all.
     */
    private static void addMessage(String gid, long time, String text) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("gid", gid);
        message.put("uid", "u1");
        message.put("msg_type", "1");
        message.put("text", text);
        message.put("chat_type", "0");
        message.put("show_type", "1");
        message.put("time", time);
        backend.store.add("studio_message", message);
    }

    /**
     * Same polling as the other screen tests: up to 250 rounds of 20 ms of looper time plus 20 ms
     * of real sleep, then a final assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
