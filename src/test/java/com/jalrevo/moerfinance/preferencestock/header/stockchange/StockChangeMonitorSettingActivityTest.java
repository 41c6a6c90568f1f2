/*
 * A Robolectric test that seeds a stock group in a Backend and opens the change-monitor settings
 * activity. It taps the third change-type tag, waits until the Backend holds a setting with
 * typeIds "3", then opens a second instance of the activity and compares tag text colours. The
 * colour of a tag's inner TextView is how the screen marks a type as chosen or not. Singletons
 * must be set up before the activity is built.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.search.view.flowlayout.TagView;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * A change type chosen on the monitor settings screen is saved on the stand-in and shown chosen
 * when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockChangeMonitorSettingActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void aChosenTypeIsShownChosenAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StatisticsInitHelper.getInstance().init(app);
        // The screen presumably needs at least one stock group; its stocks list is empty and its
        // position is 0.
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", "自选股");
        group.put("position", 0);
        group.put("stocks", new ArrayList<String>());
        backend.store.add("stockGroup", group);

        StockChangeMonitorSettingActivity first = Robolectric.buildActivity(StockChangeMonitorSettingActivity.class).setup().get();
        ViewGroup types = (ViewGroup) first.findViewById(R.id.stock_change_type_list);
        // The tag list fills in after a request, so the test waits until a third tag exists.
        waitFor(() -> types.getChildCount() > 2);
        // Records the unchosen colour before the click, so the reopened screen can be shown to
        // differ from it.
        int chosen = color(types, 2);
        types.getChildAt(2).performClick();
        // The tag at index 2 is saved as type id "3". String.valueOf lets the match work whether
        // the stored value is a string or a number, and size() == 1 rules out duplicate saves.
        waitFor(() -> backend.store.find("stockMonitorSetting", s -> "3".equals(String.valueOf(s.get("typeIds")))).size() == 1);

        // A new instance has no in-memory state from the first, so the chosen colour can only come
        // from the saved setting.
        StockChangeMonitorSettingActivity again = Robolectric.buildActivity(StockChangeMonitorSettingActivity.class).setup().get();
        ViewGroup shown = (ViewGroup) again.findViewById(R.id.stock_change_type_list);
        waitFor(() -> shown.getChildCount() > 2);
        assertNotEquals(chosen, color(shown, 2));
        // Index 2 must carry the chosen colour, and index 0, which was never tapped, must keep the
        // unchosen one.
        assertEquals(again.getResources().getColor(R.color.color_2576A5), color(shown, 2));
        assertEquals(again.getResources().getColor(R.color.color_475359), color(shown, 0));
    }

    /**
     * TagView wraps the visible label; getTagView gives that label, whose text colour marks the
     * tag as chosen.
     */
    private static int color(ViewGroup tags, int index) {
        return ((TextView) ((TagView) tags.getChildAt(index)).getTagView()).getCurrentTextColor();
    }

    /**
     * Same polling as the header test: 250 rounds of 20 ms of looper time plus real sleep, then an
     * assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
