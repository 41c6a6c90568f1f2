/*
 * Seeds two published articles into a fresh Backend, points the app at it, and builds an
 * ArticleTabGroup for channel "12". The group is set up in the order create, setId, initRequestId,
 * attachTo, setUpView, and only then is its root view made the activity's content. The list fills
 * asynchronously, so the test pumps the main looper until the adapter holds both articles. It then
 * checks that the later article comes first.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * A channel tab of the home page: once on screen it lists the channel's articles the stand-in
 * serves, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArticleTabGroupTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void listsTheChannelsArticlesOnceShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(activity.getApplication());
        PreferencesManager.getInstance().attach(activity.getApplication());
        ServerSetting.pointAt(activity.getApplication(), backend.url());
        // publishTime is the current clock, so the second article is stamped at or after the first
        // and, newest first, lands at index 0.
        publish("First channel article");
        publish("Second channel article");

        ArticleTabGroup tab = ArticleTabGroup.create(activity, "12");
        tab.setId("12");
        tab.initRequestId(12 + 270663680);
        // No parent is passed; the tab's root view is shown directly as the activity content.
        tab.attachTo(null);
        tab.setUpView();
        activity.setContentView(tab.getRootView2());
        // The tab's root view is itself the ListView.
        ListView list = (ListView) tab.getRootView2();
        // Up to 200 rounds of running main-thread work and sleeping 20 ms, until the adapter holds
        // two rows.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(2, list.getAdapter().getCount());
        // Each row's item is a UserProfile whose getExtra carries the article title, so this reads
        // the first row's title.
        assertEquals("Second channel article", ((UserProfile) list.getAdapter().getItem(0)).getExtra());
    }

    private static void publish(String title) {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", title);
        article.put("authorName", "author");
        article.put("price", "0");
        article.put("status", "published");
        // Milliseconds since the epoch, stored as a string like the other fields.
        article.put("publishTime", String.valueOf(System.currentTimeMillis()));
        backend.store.add("article", article);
    }
}
