/*
 * Checks IncomeStatisticsActivity against a local Backend. One test seeds four picks and an index
 * and reads back the averaged yields and the covered period. The other seeds a single pick, shows
 * it on a short screen, and scrolls the list to its end and back to check that recycled rows do
 * not repeat the index label. Both tests wire the context helper, preferences and server URL
 * before the activity is built.
 */
package com.jalrevo.moerfinance.research.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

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
 * The income statistics: the yields the stand-in averaged from the picks it keeps (the three
 * best, all of them) beside the index, and the period they cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IncomeStatisticsActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // Shared by the class and stopped only at JVM exit; the second test starts its own
        // instance rather than adding to this store.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheAveragedYields() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        // Per-pick yields: 100 to 120 is +20%, 10 to 11 is +10%, 50 to 45 is -10% and 20 to 20 is
        // 0%; the index goes 1000 to 1030, which is +3%.
        backend.store.add("researchPick", priced("600519", 100, 120));
        backend.store.add("researchPick", priced("000001", 10, 11));
        backend.store.add("researchPick", priced("600036", 50, 45));
        backend.store.add("researchPick", priced("000002", 20, 20));
        backend.store.add("researchIndex", priced("000300", 1000, 1030));

        Activity activity = Robolectric.buildActivity(IncomeStatisticsActivity.class).setup().get();
        String text = "";
        // The wait ends on the period string, which spans the selection day and the last price day
        // that priced() writes into every entry.
        for (int i = 0; i < 200 && !text.contains("2026-12-10 - 2026-12-14"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }

        // the three best: (20 + 10 + 0) / 3; all four: (20 + 10 - 10 + 0) / 4; the index: +3%
        assertTrue(text, text.contains("2026-12-10 - 2026-12-14"));
        // Only presence is checked, not position, so these pass as long as each value is shown
        // somewhere on the screen.
        assertTrue(text, text.contains("+10.0%") && text.contains("+5.0%") && text.contains("+3.0%"));
    }

    /**
     * A 360 by 160 dp window makes the list taller than the screen, so the scrolls below really
     * move rows off and back on.
     */
    @Test
    @Config(qualifiers = "w360dp-h160dp")
    public void scrollingDownAndBackShowsEachYieldOnce() throws Exception {
        // a stand-in of its own, so the picks of the test above stay as they are
        Backend own = Backend.start();
        // One pick at +20% and the index at +3% are all this screen is given.
        own.store.add("researchPick", priced("600519", 100, 120));
        own.store.add("researchIndex", priced("000300", 1000, 1030));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), own.url());

        Activity activity = Robolectric.buildActivity(IncomeStatisticsActivity.class).setup().get();
        String text = "";
        for (int i = 0; i < 200 && !text.contains("2026-12-10 - 2026-12-14"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }
        // down to the bar chart and back up to the header
        RecyclerView list = Screens.recyclerIn(activity.getWindow().getDecorView());
        // 10000 px overshoots the content in either direction, so the first scroll lands at the
        // bottom and the second back at the top; idling after each lets the RecyclerView bind the
        // rows it brings in.
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, -10000);
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped before the final read because nothing afterwards needs the backend; unlike the
        // shared instance, it has no shutdown hook.
        own.stop();

        text = Screens.text(activity);
        assertTrue(text, text.contains("沪深300"));
        // Equal first and last positions mean the label occurs exactly once; a header bound twice
        // after recycling would make them differ.
        assertEquals(text, text.indexOf("沪深300"), text.lastIndexOf("沪深300"));
    }

    /**
     * Every entry uses its code as its name and the same selection and price days, so all of them
     * share one period; the two price pairs give the open and the last price the yield is taken
     * from.
     */
    private static Map<String, Object> priced(String code, double open, double last) {
        Map<String, Object> pick = new LinkedHashMap<>();
        pick.put("stockCode", code);
        pick.put("stockName", code);
        pick.put("selectDate", "2026-12-10");
        pick.put("openPrice", open);
        pick.put("prices", Arrays.asList(Arrays.asList("2026-12-10", open), Arrays.asList("2026-12-14", last)));
        return pick;
    }
}
