/*
 * Drives ArticleService and the clipboard classes against one Backend shared by the class, with
 * two accounts created once: author and reader. Each request goes through answer, which runs the
 * app's call, turns the main looper until the callback arrives, and returns the raw answer. A
 * separate parse step then fills the service's caches, which getters read back. signIn switches
 * the current user by saving that account in AccountManager, so which account makes each call
 * depends on the order of signIn calls.
 */
package com.jalrevo.moerfinance.core.article.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.clipboard.ClipContentParser;
import com.jalrevo.moerfinance.core.clipboard.ClipUrlResolver;
import com.jalrevo.moerfinance.core.clipboard.ClipboardKeys;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubs.backend.Backend;

/**
 * Articles through the app's article service and the backend stand-in: one is published, listed,
 * read, commented, praised and kept; an empty title is refused; a priced article reads unpaid; a
 * copied share code resolves to the article's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleServiceTest {

    private static Backend backend;
    /**
     * Ids the Backend assigned to the two accounts, shared by every test.
     */
    private static String author;
    private static String reader;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        author = account("author", "作者");
        reader = account("reader", "读者");
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        // Re-run before each test so the preference stores and the server address are set whatever
        // an earlier test left.
        ServerSetting.pointAt(app, backend.url());
    }

    @Test
    public void aPublishedArticleIsListedReadCommentedPraisedAndKept() throws Exception {
        ArticleService service = ArticleService.getInstance();
        signIn(author);
        // The first argument to parseArticleResponse is null; the parsed detail carries the id the
        // Backend gave the new article.
        ArticleDetail detail = service.parseArticleResponse(null, answer(cb -> service.publishNew(draft("看好新能源", "第一段", "第二段"), cb)));
        String id = detail.getArticleId();

        // The parsed page is kept under page 1, and getArticleList(1) reads it back; getExtra
        // holds each item's title.
        service.parseArticleList(1, false, answer(cb -> service.requestArticleList(1, null, false, cb)));
        List<String> titles = new ArrayList<>();
        for (UserProfile item : service.getArticleList(1)) {
            titles.add(item.getExtra());
        }
        assertTrue(titles.contains("看好新能源"));

        signIn(reader);
        Comment comment = new Comment();
        comment.setContent("写得好");
        // The reader comments, praises and collects, so the detail fetched next reflects all three
        // as seen by the reader.
        answer(cb -> new ArticleCommentManager().addComment(cb, id, comment, null, author));
        // Passing true to toggle praises the article; the detail below shows the praise marked "Y"
        // with a total of "1".
        answer(cb -> service.toggle(id, true, cb));
        answer(cb -> service.collectArticle(true, id, cb));

        // The parsed detail is cached by id and read back with getArticle.
        service.parseArticleDetail(answer(cb -> service.fetchArticleDetail(0, id, cb)));
        ArticleDetail read = service.getArticle(id);
        assertEquals("看好新能源", read.getTitle());
        assertEquals("作者", read.getAuthorName());
        // The draft's paragraphs appear both as content items and as contents; the second one, at
        // index 1, comes back in both.
        assertEquals("第二段", read.getContentItems().get(1).getContent());
        assertEquals("第二段", read.getContents().get(1).getTitle());
        assertEquals("写得好", read.getCommentInfo().getComments().get(0).getContent());
        // Counts come back as strings.
        assertEquals("1", read.getCommentInfo().getTotalCount());
        assertEquals("Y", read.getPraised());
        assertEquals("1", read.getPraiseTotal());
        assertEquals("Y", read.getCollected());
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        signIn(author);
        // The request itself succeeds; the refusal shows only when the answer is parsed.
        String response = answer(cb -> ArticleService.getInstance().publishNew(draft("", "正文"), cb));
        try {
            ArticleService.getInstance().parseArticleResponse(null, response);
            fail("an article without a title was published");
        } catch (MoerException e) {
            // The Backend refuses an empty title with code 3006, which the parser raises as
            // MoerException.
            assertEquals(3006, e.getCode());
        }
    }

    @Test
    public void aPricedArticleReadsUnpaidWithoutItsBody() throws Exception {
        ArticleService service = ArticleService.getInstance();
        signIn(author);
        ArticleDetail priced = draft("内参", "只给付费读者");
        // A non-zero price makes the article paid; the author publishes it and the reader then
        // fetches it without paying.
        priced.setPrice("10");
        String id = service.parseArticleResponse(null, answer(cb -> service.publishNew(priced, cb))).getArticleId();

        signIn(reader);
        service.parseArticleDetail(answer(cb -> service.fetchArticleDetail(0, id, cb)));
        ArticleDetail read = service.getArticle(id);
        // The unpaid reader gets pay status "4" and an empty body.
        assertEquals("4", read.getPayStatus());
        assertTrue(read.getContentItems().isEmpty());
    }

    @Test
    public void aCopiedShareCodeResolvesToTheArticle() throws Exception {
        ArticleService service = ArticleService.getInstance();
        signIn(author);
        String id = service.parseArticleResponse(null, answer(cb -> service.publishNew(draft("复盘", "今日复盘"), cb))).getArticleId();

        // The share text ends with the article id between two "￥" marks.
        String shared = "复制这条信息，打开样例财经app,即可看到本文【复盘】￥" + id + "￥";
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(ClipboardKeys.CONTENT_PATTERN).matcher(shared);
        // The whole text must match CONTENT_PATTERN; group 1 is what resolveUrl receives.
        assertTrue(matcher.matches());
        Bundle content = new ClipContentParser().parse(answer(cb -> new ClipUrlResolver().resolveUrl(matcher.group(1), cb)));
        assertEquals("复盘", content.getString(ClipboardKeys.KEY_CONTENT_NAME));
        // The resolved link ends in articleDetails.htm with the article id as its query.
        assertTrue(content.getString(ClipboardKeys.KEY_CONTENT).endsWith("articleDetails.htm?articleId=" + id));
    }

    /**
     * Builds a draft with one ContentItem per paragraph, in the order given.
     */
    private static ArticleDetail draft(String title, String... paragraphs) {
        ArticleDetail draft = new ArticleDetail();
        draft.setTitle(title);
        ArrayList<ContentItem> body = new ArrayList<>();
        for (String paragraph : paragraphs) {
            body.add(new ContentItem(paragraph));
        }
        draft.setContent(body);
        return draft;
    }

    /**
     * Adds an account record and returns the id the store assigns; its token is "t-" plus login.
     */
    private static String account(String login, String nickname) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("nickname", nickname);
        account.put("portrait_url", "");
        account.put("writer_type", "0");
        account.put("token", "t-" + login);
        return String.valueOf(backend.store.add("account", account).get("id"));
    }

    /**
     * Saves the stored account as the current user with its nickname and token, so later requests
     * are made as that account.
     */
    private static void signIn(String uid) {
        Map<String, Object> account = backend.store.first("account", a -> uid.equals(String.valueOf(a.get("id"))));
        AccountManager.getInstance().saveAccount((String) account.get("nickname"), "", uid, (String) account.get("token"), "0");
    }

    /** The raw answer the app's network layer hands to the request's callback. */
    private static String answer(Consumer<HttpCallback> request) throws Exception {
        // The latch counts down on both success and failure, so each request ends the loop; a
        // failure comes back as "failure: " plus the message.
        CountDownLatch done = new CountDownLatch(1);
        String[] result = new String[1];
        request.accept(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                result[0] = String.valueOf(response.value);
                done.countDown();
            }

            @Override
            public void onFailure(HttpException e, String message) {
                result[0] = "failure: " + message;
                done.countDown();
            }
        });
        // At most 200 rounds of idling the main looper and waiting 50 ms, so about ten seconds.
        // Idling runs the callbacks the network layer posts to the main thread.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        // Fails the test if no callback came within the rounds.
        assertEquals(0, done.getCount());
        return result[0];
    }
}
