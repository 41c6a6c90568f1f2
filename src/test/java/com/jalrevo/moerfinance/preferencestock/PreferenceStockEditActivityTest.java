/*
 * Runs the watchlist group editors against a local backend started once for the class. Each test
 * stores a group directly in the backend and loads the groups through PreferenceStockManager
 * before opening an editor, because the editors build their rows when they are set up. One test
 * adds two stocks through the app's manager, checks one, deletes it with confirmation, and waits
 * until the backend group and the list both hold only the other. The other test renames a group
 * through the edit dialog and waits until the backend holds the new name. Waiting advances the
 * main looper's clock as well as real time.
 */
package com.jalrevo.moerfinance.preferencestock;

import static com.jalrevo.moerfinance.core.preferencestock.WatchlistJobTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager2;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * The stock editor of a watchlist group: a checked stock is removed from the group on the
 * stand-in once the removal is confirmed, and the editor keeps the other. The group editor renames
 * a group through its edit icon's dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceStockEditActivityTest {

    /**
     * Shared by both tests; started once before them and stopped only when the JVM exits.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // The shutdown hook stops the backend when the JVM exits, not after this class, so it can
        // outlive the tests.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void aCheckedStockIsRemovedFromTheGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StatisticsInitHelper.getInstance().init(app);
        // A group at position 0 with an empty stock list. The backend assigns its id, which is
        // used below both for the adds and for the editor's extra.
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", "自选股");
        group.put("position", 0);
        group.put("stocks", new ArrayList<String>());
        String groupId = String.valueOf(backend.store.add("stockGroup", group).get("id"));
        PreferenceStockManager2 adder = PreferenceStockManager2.getInstance();
        // Adds 600519 and then 300750 to the group through the app's manager, parsing each reply
        // as the app does.
        adder.parseAddStockResult(answer(cb -> adder.addStock("600519", groupId, cb)));
        adder.parseAddStockResult(answer(cb -> adder.addStock("300750", groupId, cb)));
        PreferenceStockManager manager = PreferenceStockManager.getInstance();
        // Loads the groups into the manager, which the editor reads when it builds its list.
        manager.parseGroups(answer(manager::loadGroups));

        PreferenceStockEditActivity editor = Robolectric.buildActivity(PreferenceStockEditActivity.class,
                new Intent(app, PreferenceStockEditActivity.class).putExtra("group_id", groupId)).setup().get();
        ListView stocks = (ListView) editor.findViewById(R.id.stock_list);
        assertEquals(2, stocks.getAdapter().getCount());
        // Checks row 0. Since 600519 is the stock left after deleting, row 0 is 300750, the stock
        // added second.
        stocks.performItemClick(null, 0, 0);
        // the rows reuse the bar's ids, so the bar's button is looked up among the screen's own views
        ViewGroup screen = (ViewGroup) stocks.getParent();
        // Only the screen's direct children are searched, so a row's view with the same id cannot
        // be clicked by mistake.
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.delete_all) {
                screen.getChildAt(i).performClick();
            }
        }
        // Confirms the removal in the dialog, which sends it to the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();

        // The backend group changes first; the adapter then updates once the reply reaches the
        // main thread.
        waitFor(() -> stocksOf(groupId).size() == 1);
        assertEquals("600519", stocksOf(groupId).get(0));
        waitFor(() -> stocks.getAdapter().getCount() == 1);
    }

    @Test
    public void aGroupIsRenamedThroughItsEditIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", "自选股");
        group.put("position", 0);
        group.put("stocks", new ArrayList<String>());
        backend.store.add("stockGroup", group);
        PreferenceStockManager manager = PreferenceStockManager.getInstance();
        // The group must be in the manager before the group editor is built, since it lists the
        // groups at setup.
        manager.parseGroups(answer(manager::loadGroups));

        PreferenceStockGroupEditActivity editor = Robolectric.buildActivity(PreferenceStockGroupEditActivity.class).setup().get();
        ListView groups = (ListView) editor.findViewById(R.id.stock_list);
        // The view with id stick in the first row is the edit icon, and clicking it opens the
        // rename dialog.
        groups.getAdapter().getView(0, null, groups).findViewById(R.id.stick).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText("长线");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();

        // Passes once the backend holds a group with the new name.
        waitFor(() -> backend.store.first("stockGroup", g -> "长线".equals(g.get("name"))) != null);
    }

    @SuppressWarnings("unchecked")
    private static List<String> stocksOf(String groupId) {
        return (List<String>) backend.store.first("stockGroup", g -> groupId.equals(String.valueOf(g.get("id")))).get("stocks");
    }

    /**
     * Up to 250 rounds. Each one advances the main looper's clock by 20 ms, so delayed posts run,
     * and sleeps 20 ms for background threads. That gives about 5 s before the final assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
