/*
 * Runs ArticleDetailActivity against a Backend reached through AccountTesting, with one author
 * account and one reader account. Before each test, signIn sets up the context-bound singletons
 * the page uses and saves the reader as the current account. Articles are stored straight into the
 * backend with article() and opened by id. Each action is checked by waiting for its record in the
 * store or its text on screen. The free article exercises comment, like, favourite and share; the
 * priced one must show its price and buy button and hide the paid paragraph.
 */
package com.jalrevo.moerfinance.article;

import static com.jalrevo.moerfinance.article.ArticleTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Reading an article of the stand-in on the article page: its title, author and body; a
 * comment is stored and listed, the like and the favourite are kept, share opens the share panel;
 * a priced article shows its purchase prompt instead of its body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleDetailActivityTest {

    /**
     * backend is reassigned before every test, but the two accounts are added only once: a null
     * authorId marks the first run of signIn.
     */
    private static Backend backend;
    private static String authorId;
    private static Map<String, Object> reader;

    @Before
    public void signIn() throws Exception {
        // The helpers are initialised with the Robolectric application by hand, because the class
        // runs on a plain Application rather than AppOnStandIn.
        ApplicationContextHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        PreferencesManager.getInstance().attach(RuntimeEnvironment.getApplication());
        StatisticsInitHelper.getInstance().init(RuntimeEnvironment.getApplication());
        ToastUtil.init(RuntimeEnvironment.getApplication());
        backend = AccountTesting.startBackend();
        if (authorId == null) {
            authorId = String.valueOf(AccountTesting.addAccount(backend, "13700000071", "Zhao", "abc123").get("id"));
            reader = AccountTesting.addAccount(backend, "13700000072", "Sun", "abc123");
            // The token is set by hand as "token-" plus the account id, e.g. id 5 gives "token-5",
            // and is saved with the account below.
            reader.put("token", "token-" + reader.get("id"));
        }
        // Saved on every run, because Robolectric gives each test a new application with empty
        // preferences.
        AccountManager.getInstance().saveAccount("Sun", "13700000072", String.valueOf(reader.get("id")), (String) reader.get("token"), "0");
    }

    @Test
    public void readsCommentsLikesKeepsAndShares() throws Exception {
        // Price "0" stores a free article, so its whole body is expected on the page.
        String id = article("看好新能源", "0", "第一段", "第二段");
        ArticleDetailActivity activity = open(id);
        // Waits for the second, last paragraph before asserting on title, author and first
        // paragraph.
        await(() -> Screens.text(activity).contains("第二段"));
        String text = Screens.text(activity);
        assertTrue(text.contains("看好新能源"));
        assertTrue(text.contains("Zhao"));
        assertTrue(text.contains("第一段"));

        // Tapping the comment prompt shows the input; its EditText is reached through the send
        // button's parent view.
        activity.findViewById(R.id.write_your_comment).performClick();
        View send = activity.findViewById(R.id.send_comment);
        ((EditText) ((View) send.getParent()).findViewById(R.id.input_field_edit)).setText("写得好");
        send.performClick();
        // Waits first for a comment record with this articleId in the store, then for the comment
        // text on the page.
        await(() -> !backend.store.find("comment", c -> id.equals(c.get("articleId"))).isEmpty());
        await(() -> Screens.text(activity).contains("写得好"));

        // The like and the favourite are checked only in the store, each by a record whose
        // targetId is the article id.
        activity.findViewById(R.id.praise_area).performClick();
        await(() -> !backend.store.find("praise", p -> id.equals(p.get("targetId"))).isEmpty());
        activity.findViewById(R.id.collect_area).performClick();
        await(() -> !backend.store.find("favourite", f -> id.equals(f.get("targetId"))).isEmpty());

        // The title bar's right action is expected to open the share panel; any dialog shown
        // counts.
        activity.findViewById(R.id.right).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPricedArticleShowsItsPurchasePrompt() throws Exception {
        // Price "12" makes the article priced, so the second paragraph is expected to stay hidden.
        String id = article("内参", "12", "导读", "只给付费读者");
        ArticleDetailActivity activity = open(id);
        // Waits for R.string.article_price formatted with "12"; once that line shows, the body is
        // checked for absence and the buy button for visibility.
        await(() -> Screens.text(activity).contains(activity.getString(R.string.article_price, "12")));
        assertTrue(!Screens.text(activity).contains("只给付费读者"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_now).getVisibility());
    }

    /** Runs the main looper, its frames included (the page lays its list out there), until done holds. */
    private static ArticleDetailActivity open(String id) {
        // The article id travels as the article_id extra. setup() takes the page through create,
        // start and resume and returns without waiting, so callers wait for the content with
        // await.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("article_id", id);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    /**
     * Stores a published article by authorId with one text block per paragraph, the first
     * paragraph as its summary, comments enabled and the current time as publish time. Returns the
     * id the store assigned. paragraphs needs at least one element, or paragraphs[0] throws.
     */
    private static String article(String title, String price, String... paragraphs) {
        List<Object> blocks = new ArrayList<>();
        for (String paragraph : paragraphs) {
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("type", "text");
            block.put("content", paragraph);
            blocks.add(block);
        }
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", title);
        article.put("authorId", authorId);
        article.put("authorName", "Zhao");
        article.put("status", "published");
        article.put("price", price);
        article.put("content", blocks);
        article.put("summary", paragraphs[0]);
        article.put("commentEnabled", "1");
        article.put("publishTime", String.valueOf(System.currentTimeMillis()));
        return String.valueOf(backend.store.add("article", article).get("id"));
    }
}
