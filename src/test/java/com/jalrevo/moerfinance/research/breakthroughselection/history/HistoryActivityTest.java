/*
 * Checks that HistoryActivity, pointed at a local Backend holding two research picks, lists both
 * picks with the yield from open price to last price, and puts the later-dated pick first. The
 * test wires the app singletons to a throwaway host activity's Application before it builds the
 * screen under test. It then polls the main looper until the expected text appears.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.history;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The breakthrough selection's history: the picks the stand-in keeps, grouped by day, each with
 * its open price and the yield the stand-in computed from its prices since.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // The backend is stopped only by this JVM shutdown hook, so it and its store outlive the
        // test method, and picks added here stay for any later test in the class.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsThePicksWithTheirYields() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        backend.store.add("researchPick", pick("600519", "贵州茅台", "2026-12-10", 100, 110));
        backend.store.add("researchPick", pick("000001", "平安银行", "2026-12-11", 10, 9.5));

        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        String text = "";
        // Polls up to 200 times, about four seconds plus looper work, because the screen fills in
        // asynchronously; the loop ends once the second pick's name shows, and the asserts then
        // read the text captured last.
        for (int i = 0; i < 200 && !text.contains("平安银行"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }

        // Yields traced from the picks: 100 to 110 is +10.0% and 10 to 9.5 is -5.0%, shown with
        // one decimal and an explicit sign.
        assertTrue(text, text.contains("贵州茅台") && text.contains("+10.0%"));
        assertTrue(text, text.contains("平安银行") && text.contains("-5.0%"));
        // The pick with the later selection day sits above the earlier one, so the list runs
        // newest day first.
        assertTrue(text, text.indexOf("平安银行") < text.indexOf("贵州茅台"));
    }

    /**
     * Builds a pick map with the fields the backend reads; prices holds exactly two [day, price]
     * pairs, the open on the selection day and the last price on a later fixed day, and the yield
     * is taken between them.
     */
    private static Map<String, Object> pick(String code, String name, String day, double open, double last) {
        Map<String, Object> pick = new LinkedHashMap<>();
        pick.put("stockCode", code);
        pick.put("stockName", name);
        pick.put("selectDate", day);
        pick.put("openPrice", open);
        pick.put("prices", Arrays.asList(Arrays.asList(day, open), Arrays.asList("2026-12-14", last)));
        return pick;
    }
}
