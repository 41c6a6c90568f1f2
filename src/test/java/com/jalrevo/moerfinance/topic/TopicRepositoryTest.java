/*
 * Loads topics through TopicRepository and through the topic screen against a test backend started
 * once for the class. Each test attaches the application context and preferences and points the
 * server setting at the backend before anything reads the network layer. It then seeds backend
 * records, triggers the load, and polls while idling the main looper until the result appears or
 * about four seconds pass.
 */
package com.jalrevo.moerfinance.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;
import com.jalrevo.moerfinance.topic.model.Topic;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.Backend;

/**
 * The topic list as the topic screen's repository loads it: the topics of a category with the
 * number of articles tagged with each and of its followers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicRepositoryTest {

    /**
     * Shared by both tests, so records added by one are still present in the other.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The shutdown hook stops the backend when the JVM exits, since there is no @AfterClass.
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void topicsOfACategoryCarryTheirArticleAndFollowerCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        // The topic's id is read from the stored record so that the follow below can target it.
        String id = String.valueOf(backend.store.add("topic", record("name", "新能源", "cateType", "1")).get("id"));
        // A topic in category 2 must not appear in category 1's list, which is why the size
        // assertion expects 1.
        backend.store.add("topic", record("name", "白酒", "cateType", "2"));
        // The article is tagged with the topic's name and published, which makes the article count
        // "1".
        backend.store.add("article", record("title", "看好新能源", "status", "published", "tags", "新能源"));
        // The follow targets the topic's id, which makes the follower count "1".
        backend.store.add("follow", record("user_id", "7", "target_id", id));

        AtomicReference<List<Topic>> topics = new AtomicReference<>();
        new TopicRepository().fetchTopics("1").subscribe(topics::set, Throwable::printStackTrace);
        // The loop makes up to 200 rounds of 20 ms, about 4 s. Idling the main looper delivers
        // results posted to the main thread; without it, topics stays null.
        for (int i = 0; i < 200 && topics.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, topics.get().size());
        Topic topic = topics.get().get(0);
        assertEquals("新能源", topic.getSubjectName());
        // The counts come back as strings, so the assertions compare with "1" rather than 1.
        assertEquals("1", topic.getArticleCount());
        assertEquals("1", topic.getAttentionCount());
        assertTrue(!topic.getAttentionStatus());
    }

    /** The topic screen's first tab lists the stand-in's topics of every category. */
    @Test
    public void theTopicScreenListsTheTopics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        // Statistics are initialised before the activity is built, so its start finds them set up.
        StatisticsInitHelper.getInstance().init(app);
        // A category 3 topic checks that the first tab lists topics of every category, not only
        // category 1.
        backend.store.add("topic", record("name", "半导体", "cateType", "3"));

        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.content_view_pager);
        // The loop polls the visible text the same way, up to about four seconds.
        for (int i = 0; i < 200 && !Screens.text(activity).contains("半导体"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, pager.getCurrentItem());
        assertTrue(Screens.text(activity), Screens.text(activity).contains("半导体"));
    }

    /**
     * The arguments are read as key, value pairs, so the call needs an even number of them.
     */
    private static Map<String, Object> record(String... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
