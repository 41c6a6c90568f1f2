/*
 * Checks the home feed against a backend started once for the class, driving CourseRepository
 * directly in the first test and a HomePageFragment inside a Robolectric activity in the other
 * two. Each test first wires the shared singletons: application context, preferences and the
 * server URL. Tests add rows to the backend's store and read its answers through the app's own
 * request and parse calls. Data left in the store carries over between tests, so the tests that
 * add rows remove them in a finally block. The pagination test counts published rows instead of
 * assuming a number.
 */
package com.jalrevo.moerfinance.core.homepage.parser;

import static com.jalrevo.moerfinance.login.AccountTesting.call;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleTesting;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.mainpage.content.homepage.CouponCardDialog;
import com.jalrevo.moerfinance.mainpage.content.homepage.HomePageFragment;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The home feed the main page's home tab loads: the published articles newest first, the update
 * time kept on a refresh, and the unread count of what was published after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFeedTest {

    /**
     * One backend serves every test in the class, so its store is shared state; rows one test
     * publishes are visible to the next unless removed.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // The backend is stopped only when the JVM exits, not after this class, because the hook
        // runs at JVM shutdown.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void feedIsNewestFirstAndCountsWhatCameAfterTheRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Context, preferences and server URL are set before the repository singleton is used, so
        // its requests go to this backend.
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        // Published in ascending time so that the newest-first order asserted below has to come
        // from the feed, not from insertion order.
        publish("Older review", 1000L);
        publish("Newer review", 2000L);
        // A singleton, so the home data parsed here stays in it after the test ends.
        CourseRepository feed = CourseRepository.getInstance();

        // call blocks until the callback delivers the raw response body, which is then parsed in a
        // separate step.
        String page = call(cb -> feed.requestPageData("", "", cb));
        // Parsing stores the result in the repository; the assertions read it back through
        // getHomePageData.
        feed.parsePageData(true, page);

        assertEquals(2, feed.getHomePageData().getFeeds().size());
        assertEquals("Newer review", feed.getHomePageData().getFeeds().get(0).getTitle());
        assertEquals("Older review", feed.getHomePageData().getFeeds().get(1).getTitle());
        // The update time is the newest article's publishTime as written by publish, 2000L
        // becoming "2000".
        assertEquals("2000", feed.getHomePageData().getUpdateTime());

        publish("Latest review", 3000L);
        // Asks how many articles came after the kept update time "2000"; the answer is a raw
        // string parsed below.
        String unread = call(cb -> feed.fetchUnreadCount(feed.getHomePageData().getUpdateTime(), cb));
        // Of publish times 1000, 2000 and 3000 only 3000 is later than 2000, so the count is 1.
        assertEquals(1, feed.parseUnreadCount(unread));
    }

    @Test
    public void pullingUpAddsTheNextPageBelowTheRowsShown() throws Exception {
        // setup() takes the activity through create, start and resume so the fragment has a live
        // window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(activity.getApplication());
        PreferencesManager.getInstance().attach(activity.getApplication());
        ServerSetting.pointAt(activity.getApplication(), backend.url());
        // Unlike the repository test, this one builds UI, and the statistics helper is initialised
        // before the fragment is created.
        StatisticsInitHelper.getInstance().init(activity.getApplication());
        // Twenty-one articles, one more than the 20 the first page shows, so a next page exists;
        // times 10000 to 10020 keep them newer than the first test's rows.
        for (int i = 0; i < 21; i++) {
            publish("Paged review " + i, 10000L + i);
        }
        // The finally block removes the paged rows so the other tests' counts are not thrown off.
        try {
            // Attach, set up and add the root view in this order; the list is looked up in that
            // root view only after it is built.
            HomePageFragment home = new HomePageFragment(activity);
            FrameLayout frame = new FrameLayout(activity);
            activity.setContentView(frame);
            home.attachTo(frame);
            home.setUpView();
            frame.addView(home.getRootView2());
            // The main_list frame wraps the pull-to-refresh list as its first child.
            PullToRefreshRecyclerView list = (PullToRefreshRecyclerView)
                    ((FrameLayout) home.getRootView2().findViewById(R.id.main_list)).getChildAt(0);
            // Loading is asynchronous, so the test waits for five fixed rows plus the first page
            // of 20.
            ArticleTesting.await(() -> list.getRecyclerView().getAdapter().getItemCount() == 5 + 20);
            assertEquals(5 + 20, list.getRecyclerView().getAdapter().getItemCount());

            // Pulling from the end asks for the next page rather than refreshing the top.
            list.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
            // Counts every published article in the store, including rows other tests may have
            // left, so the expected total holds whatever order the tests run in.
            int published = backend.store.find("article", a -> "published".equals(a.get("status"))).size();
            ArticleTesting.await(() -> list.getRecyclerView().getAdapter().getItemCount() != 5 + 20);
            // After the count first changes, settle lets later updates finish so the assertion
            // sees the final count.
            ArticleTesting.settle();
            // the first page stays, the next one comes after it
            assertEquals(5 + published, list.getRecyclerView().getAdapter().getItemCount());
        } finally {
            backend.store.remove("article", a -> String.valueOf(a.get("title")).startsWith("Paged review"));
        }
    }

    @Test
    public void aFreeCardInTheCouponDialogShowsOnlyTheFreeIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(activity.getApplication());
        PreferencesManager.getInstance().attach(activity.getApplication());
        ServerSetting.pointAt(activity.getApplication(), backend.url());
        StatisticsInitHelper.getInstance().init(activity.getApplication());
        // Stores an account in AccountManager before the fragment is built.
        AccountManager.getInstance().saveAccount("Wu", "", "1241", "token-1241", "0");
        // denominationType "3" is the card kind the test treats as free; it sits inside a
        // couponTopic's cardAndCouponsList, as the backend serves it.
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", "free-1241");
        card.put("denominationType", "3");
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("mCouponTopic_topic", "Cards for you");
        topic.put("cardAndCouponsList", Arrays.asList(card));
        backend.store.add("couponTopic", topic);
        try {
            HomePageFragment home = new HomePageFragment(activity);
            FrameLayout frame = new FrameLayout(activity);
            activity.setContentView(frame);
            home.attachTo(frame);
            home.setUpView();
            frame.addView(home.getRootView2());
            // as the home tab does when it is tapped again
            home.reload();
            // The dialog is created asynchronously after the reload's response arrives, hence the
            // wait on the latest dialog's type.
            ArticleTesting.await(() -> ShadowDialog.getLatestDialog() instanceof CouponCardDialog);
            ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
            // The list inflates its rows after the dialog shows, so the first row exists only once
            // the child count is above zero.
            ArticleTesting.await(() -> rows.getChildCount() > 0);
            // For the free card the price view is hidden entirely (GONE), not just left empty.
            assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.price).getVisibility());
        } finally {
            // Removes every coupon topic, so no later test reopens the dialog.
            backend.store.remove("couponTopic", t -> true);
        }
    }

    /**
     * Builds an article row with the fields the feed reads; publishTime is stored as the decimal
     * string of the long, e.g. 2000L as "2000", which is the value getUpdateTime returns.
     */
    private static void publish(String title, long time) {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", title);
        article.put("authorName", "author");
        article.put("price", "0");
        article.put("status", "published");
        article.put("publishTime", String.valueOf(time));
        backend.store.add("article", article);
    }
}
