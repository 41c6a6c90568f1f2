/*
 * Stores two news rows in a backend started for the class, then runs NewsManager's request and
 * parse pairs for the flash list and for one item's detail. answer turns each asynchronous
 * callback into a returned string while it drains the main looper. The parsed list is read back by
 * page number, and the detail is read from the manager's current detail.
 */
package com.jalrevo.moerfinance.core.news.parser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalrevo.moerfinance.core.news.NewsDetail;
import com.jalrevo.moerfinance.core.news.NewsInfo;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubs.backend.Backend;

/**
 * The 7x24 news as the news screens load them: the flash list newest first, and one item's
 * detail with its body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsManagerTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void theFlashListIsNewestFirstAndAnItemOpensWithItsBody() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        // Times are 1000 and 2000: the second row is newer, so it leads the list and the first row
        // becomes index 1.
        news("央行降准", "释放长期资金", 1000L, "央行宣布降准\n释放资金一万亿");
        news("沪指收涨", "两市成交放量", 2000L, "沪指收涨一个百分点");

        NewsManager manager = NewsManager.getInstance();
        // Page 1 is parsed, and the same page number reads the parsed list back.
        manager.parseSevenTwentyFourNews(1, false, answer(cb -> manager.requestSevenTwentyFourNews(false, cb)));
        List<NewsInfo> list = manager.getSevenTwentyFourNews(1);
        assertEquals(2, list.size());
        assertEquals("沪指收涨", list.get(0).getTitle());
        assertEquals("两市成交放量", list.get(0).getDescription());

        // The id of the older item, the one whose body has two lines.
        String id = list.get(1).getId();
        // The parse returns nothing to check; its result is read afterwards through getNewsDetail.
        manager.parseNewsDetail(2, answer(cb -> manager.requestNewsDetail(id, 0, "", null, cb)), 0);
        NewsDetail detail = manager.getNewsDetail();
        assertEquals("央行降准", detail.getTitle());
        // Item 1 is expected to be the text after the line break in the stored body.
        assertEquals("释放资金一万亿", detail.getContentItems().get(1).getContent());
    }

    private static void news(String title, String summary, long time, String content) {
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("title", title);
        news.put("summary", summary);
        news.put("time", time);
        news.put("content", content);
        news.put("source", "新闻社");
        backend.store.add("news", news);
    }

    /**
     * Runs the request with a callback that records either the value as a string or "failure: "
     * plus the message. It then checks up to 200 times, idling the main looper and waiting 50 ms
     * each time, about 10 seconds in all. A failure comes back as text, not as an exception, so it
     * shows up in the next assertion.
     */
    private static String answer(Consumer<HttpCallback> request) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback write the result from inside its
        // methods.
        String[] result = new String[1];
        request.accept(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                result[0] = String.valueOf(response.value);
                // String.valueOf turns a null value into the text "null" rather than failing here.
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
