/*
 * Loads a tutorial camp through CampManager, passing each raw answer to a parse method as the camp
 * screens do. Before each test a priced camp is stored with three tutorials in two groups, only
 * the first of them free. Because the camp is not bought, the tests check what stays readable. The
 * ids the Backend assigns are kept in fields so the tests can request camp, free tutorial and paid
 * tutorial.
 */
package com.jalrevo.moerfinance.core.camp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.jalrevo.moerfinance.core.camp.CampArticleInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.i.article.ArticleDetail;
import com.jalrevo.moerfinance.i.article.ArticleGroup;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import stubs.backend.Backend;

/**
 * Tutorial camps from the stand-in, through CampManager as the camp screens call it: a priced camp
 * meets the billing, which answers unpaid, so only its free tutorial opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CampManagerTest {

    private static Backend backend;
    /**
     * Reset by addCamp before each test to the ids the Backend gave the new camp and tutorials.
     */
    private String campId;
    private String freeId;
    private String paidId;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Before
    public void addCamp() {
        // The built host activity supplies the application used for context, preferences and the
        // server address.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        Map<String, Object> camp = new LinkedHashMap<>();
        camp.put("name", "Reading K-lines");
        camp.put("summary", "Four weeks of charts");
        camp.put("price", "199");
        camp.put("brief", "Candles, volume, trends");
        // campId must be set before tutorial is called, since each tutorial record refers to it.
        campId = String.valueOf(backend.store.add("camp", camp).get("id"));
        // "1" marks a tutorial free. The order of adding matters, because the related list and the
        // catalog come back in this order.
        freeId = tutorial("Week 1", "Candles", "1");
        paidId = tutorial("Week 1", "Volume", "0");
        tutorial("Week 2", "Trends", "0");
    }

    private String tutorial(String group, String title, String free) {
        Map<String, Object> tutorial = new LinkedHashMap<>();
        tutorial.put("campId", campId);
        tutorial.put("group", group);
        tutorial.put("title", title);
        tutorial.put("summary", title + " in short");
        tutorial.put("content", title + " in full");
        tutorial.put("free", free);
        return String.valueOf(backend.store.add("campArticle", tutorial).get("id"));
    }

    @Test
    public void anUnboughtCampOpensOnlyItsFreeTutorial() throws Exception {
        // The parsed detail exposes the camp id through getName, its name through getAvatar and
        // its price through getSource. isEnabled is false because the camp is not bought.
        ArticleDetail camp = CampManager.getInstance().parseCampDetail(call(c -> CampManager.getInstance().loadIntroduction(campId, c)));
        assertEquals(campId, camp.getName());
        assertEquals("Reading K-lines", camp.getAvatar());
        assertEquals("199", camp.getSource());
        assertFalse(camp.isEnabled());
        assertEquals(3, camp.getRelated().size());
        // Only the first related tutorial, the free one, is readable.
        assertTrue(camp.getRelated().get(0).isReadable());
        assertFalse(camp.getRelated().get(1).isReadable());
        // The camp's brief becomes the first tag's title.
        assertEquals("Candles, volume, trends", camp.getTags().get(0).getTagTitle());

        // Tutorials are grouped by their "group" field: "Week 1" holds two and "Week 2" one. Only
        // the first group is open.
        ArrayList<ArticleGroup> groups = CampManager.getInstance().parseCatalog(call(c -> CampManager.getInstance().loadIndex(campId, c)));
        assertEquals(2, groups.size());
        assertEquals("Week 1", groups.get(0).getGroupTitle());
        assertEquals(2, groups.get(0).getGroupCount());
        assertTrue(groups.get(0).isGroupOpen());
        assertFalse(groups.get(1).isGroupOpen());

        CampArticleInfo free = CampManager.getInstance().parseCampArticle(call(c -> CampManager.getInstance().loadArticleDetail(freeId, c)));
        assertEquals("Candles in full", free.getDraftContent());
        // getDraftAuthor returns paidId, the tutorial added right after this one; getDraftDate
        // stays null.
        assertEquals(paidId, free.getDraftAuthor());
        assertNull(free.getDraftDate());
        CampArticleInfo paid = CampManager.getInstance().parseCampArticle(call(c -> CampManager.getInstance().loadArticleDetail(paidId, c)));
        assertFalse(paid.isFree() || paid.isPurchased());
        // An unbought paid tutorial comes back with empty content but still names its camp.
        assertEquals("", paid.getDraftContent());
        assertEquals(campId, paid.getCampId());

        // Read status parses to "true" for the free tutorial and to the camp id for the paid one.
        assertEquals("true", CampManager.getInstance().parseReadStatus(call(c -> CampManager.getInstance().loadReadStatus(freeId, c))));
        assertEquals(campId, CampManager.getInstance().parseReadStatus(call(c -> CampManager.getInstance().loadReadStatus(paidId, c))));
    }

    @Test
    public void anUnknownTutorialIsRefused() throws Exception {
        try {
            CampManager.getInstance().parseCampArticle(call(c -> CampManager.getInstance().loadArticleDetail("999999", c)));
            fail();
        } catch (MoerException e) {
            // A tutorial id the Backend does not hold is refused with code 4102, raised when the
            // answer is parsed.
            assertEquals(4102, e.getCode());
        }
    }

    /**
     * Runs the request through AccountTesting.call and fails the test if no answer came back.
     */
    private static String call(Consumer<HttpCallback> request) throws InterruptedException {
        String answer = AccountTesting.call(request::accept);
        assertNotNull(answer);
        return answer;
    }
}
