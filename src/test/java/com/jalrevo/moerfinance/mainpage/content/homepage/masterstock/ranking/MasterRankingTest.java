/*
 * Seeds accounts and follow relations into a local Backend, points the app's server setting at it,
 * and runs MasterStockListPresenter over HotRankingRepository. A recording view keeps a copy of
 * every list the presenter shows. Results arrive asynchronously, so each test pumps the main
 * looper until enough lists are recorded. Both tests share one Backend for the class; the second
 * removes its account afterwards so the first test's count of rows holds in either order.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.ranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.jalrevo.moerfinance.core.ranking.api.HotRankingRepository;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.MasterAndStockContract;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.model.MasterStockResponse;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The masters' ranking screen's list: the accounts ordered by their followers, as the ranking
 * presenter hands it to its view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MasterRankingTest {

    /**
     * Shared by both tests: records one test adds stay in the store for the other unless removed.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // Stopped only at JVM exit, so the server outlives the class and keeps serving until the
        // run ends.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void mostFollowedComeFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Context, preferences and server address are set before any request, so the presenter's
        // call goes to this Backend.
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        String quiet = account("quiet");
        String popular = account("popular");
        String known = account("known");
        // Follower counts traced: popular is followed by quiet and known (2), known by popular
        // (1), quiet by no one (0). That gives the expected order popular, known, quiet, with
        // popular's count reading "2".
        follow(quiet, popular);
        follow(known, popular);
        follow(popular, known);

        MasterStockListPresenter presenter = new MasterStockListPresenter(new HotRankingRepository());
        // The view is attached before loading so the first list the presenter shows is recorded.
        List<List<MasterStockResponse.MasterStockUser>> pages = shownPages(presenter, app);
        presenter.loadMasterStocks("tab_type_fans", new Paginator(), new ArrayList<>());
        // Up to 200 rounds, each running queued main-thread work and then sleeping 20 ms so the
        // server's answer can arrive. It stops at the first recorded list; if none arrives,
        // pages.get(0) throws.
        for (int i = 0; i < 200 && pages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<MasterStockResponse.MasterStockUser> shown = pages.get(0);

        // Exactly three rows, which requires the other test's account to be gone from the shared
        // store.
        assertEquals(3, shown.size());
        assertEquals("popular", shown.get(0).getUserName());
        assertEquals("2", shown.get(0).getSumFans());
        assertEquals("known", shown.get(1).getUserName());
        assertEquals("quiet", shown.get(2).getUserName());
    }

    @Test
    public void anEmptyNextPageKeepsTheRowsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        // The returned id is not needed; the account only has to exist so the first page is not
        // empty.
        account("only master");
        try {
            MasterStockListPresenter presenter = new MasterStockListPresenter(new HotRankingRepository());
            List<List<MasterStockResponse.MasterStockUser>> pages = shownPages(presenter, app);
            Paginator pager = new Paginator();
            presenter.loadMasterStocks("tab_type_fans", pager, new ArrayList<>());
            for (int i = 0; i < 200 && pages.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // the user pulls up past the last master: the next page is empty
            pager.next();
            // The first shown list is passed in as the list to extend, so the second shown list
            // can be compared with it row by row.
            presenter.loadMasterStocks("tab_type_fans", pager, pages.get(0));
            // Waits for a second recorded list, not just any list, since the first is already
            // present.
            for (int i = 0; i < 200 && pages.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // Same size and same first name mean the empty page left the earlier rows as they
            // were.
            assertEquals(pages.get(0).size(), pages.get(1).size());
            assertEquals(pages.get(0).get(0).getUserName(), pages.get(1).get(0).getUserName());
        } finally {
            // Runs in finally, so even a failing assertion removes the account, matched by
            // nickname.
            backend.store.remove("account", a -> "only master".equals(a.get("nickname")));
        }
    }

    /** Attaches a view to the presenter that keeps a copy of each list it is shown. */
    private static List<List<MasterStockResponse.MasterStockUser>> shownPages(MasterStockListPresenter presenter, Context app) {
        final List<List<MasterStockResponse.MasterStockUser>> pages = new ArrayList<>();
        presenter.attachView(new MasterAndStockContract.MasterStockView() {
            @Override
            public void showList(List<MasterStockResponse.MasterStockUser> list) {
                // A copy is stored so later changes to the list the presenter passed cannot
                // rewrite pages already recorded.
                pages.add(new ArrayList<>(list));
            }

            @Override
            public void onLoadFinished() {
            }

            @Override
            public Context getContext2() {
                return app;
            }

            @Override
            public void initialize() {
            }
        });
        return pages;
    }

    /**
     * Returns the id the store assigned, as a string, which is what follow records as user_id and
     * target_id.
     */
    private static String account(String nickname) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("nickname", nickname);
        account.put("portrait_url", "");
        return String.valueOf(backend.store.add("account", account).get("id"));
    }

    /**
     * Stores one relation where user follows target, so each call adds one follower to target.
     */
    private static void follow(String user, String target) {
        Map<String, Object> relation = new LinkedHashMap<>();
        relation.put("user_id", user);
        relation.put("target_id", target);
        backend.store.add("follow", relation);
    }
}
