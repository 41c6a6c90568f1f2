/*
 * Covers the writing flow from the write screen to EditArticleTagActivity and on to the finish
 * dialog. Before each test, app singletons are set up, a backend is started and the author is
 * signed in locally. The first test takes a title and a two-line body through tagging and
 * publishing, then checks the stored paragraphs and the article id passed to the page that opens.
 * The second test gives only a title and expects the empty-body toast with no screen started.
 */
package com.jalrevo.moerfinance.article.write;

import static com.jalrevo.moerfinance.article.ArticleTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.write.chooseTag.EditArticleTagActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.backend.Backend;

/**
 * An article written on the writing screen, tagged on the tag screen and published from its
 * finish panel is stored by the stand-in as published, and its page opens; a missing body keeps
 * the editor with its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleWriteActivityTest {

    private static Backend backend;
    /**
     * Static, so the author is created on the first run only; later runs reuse its map and token.
     */
    private static Map<String, Object> author;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        StatisticsInitHelper.getInstance().init(app);
        ToastUtil.init(app);
        backend = AccountTesting.startBackend();
        if (author == null) {
            author = AccountTesting.addAccount(backend, "13700000073", "Li", "abc123");
            author.put("token", "token-" + author.get("id"));
        }
        // The id and the token are saved locally as strings, and the last argument is "0".
        AccountManager.getInstance().saveAccount("Li", "13700000073", String.valueOf(author.get("id")), (String) author.get("token"), "0");
    }

    @Test
    public void aWrittenArticleIsTaggedPublishedAndOpened() throws Exception {
        ArticleWriteActivity write = Robolectric.buildActivity(ArticleWriteActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.article_edit_title_input)).setText("看好白酒");
        ((EditText) write.findViewById(R.id.article_edit_body_input)).setText("第一段\n第二段");
        // The title bar's right action checks the input and, when it is valid, starts the tag
        // screen within the same click.
        write.findViewById(R.id.right).performClick();
        // Validation and the start both happen synchronously in the click, so the intent is
        // already queued and no wait is needed.
        Intent next = shadowOf(write).getNextStartedActivity();
        assertEquals(EditArticleTagActivity.class.getName(), next.getComponent().getClassName());

        EditArticleTagActivity tags = Robolectric.buildActivity(EditArticleTagActivity.class, next).setup().get();
        await(() -> tags.findViewById(R.id.vertical_view_pager) != null);
        // This preference is turned on before the finish tap. The test then expects the latest
        // dialog to hold publish_or_delete_draft.
        PreferencesManager.getInstance().getGlobalPreferences().setNeverTipForPublishArticle(true);
        tags.findViewById(R.id.right).performClick();
        // finishing the tags saves the article first (kept as a draft), then offers to publish it
        await(() -> stored("看好白酒", "draft") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_or_delete_draft).performClick();
        await(() -> stored("看好白酒", "published") != null);

        Map<String, Object> article = stored("看好白酒", "published");
        // The body is stored as a list of paragraph maps split at the newline. "第一段\n第二段" gives
        // two entries, and index 1 holds the second line.
        assertEquals("第二段", ((Map<?, ?>) ((java.util.List<?>) article.get("content")).get(1)).get("content"));
        await(() -> shadowOf(tags).peekNextStartedActivity() != null);
        Intent opened = shadowOf(tags).getNextStartedActivity();
        // The opened page gets the stored id as a string in its article_id extra.
        assertEquals(String.valueOf(article.get("id")), opened.getStringExtra("article_id"));
    }

    @Test
    public void aMissingBodyKeepsTheEditorWithItsMessage() {
        ArticleWriteActivity write = Robolectric.buildActivity(ArticleWriteActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.article_edit_title_input)).setText("只有标题");
        write.findViewById(R.id.right).performClick();
        // The empty-body check reports through a toast holding article_edit_empty.
        assertEquals(write.getString(R.string.article_edit_empty), ShadowToast.getTextOfLatestToast());
        // null means the click started no activity, so the editor stays open.
        assertNull(shadowOf(write).getNextStartedActivity());
    }

    /**
     * Returns the earliest article with this title and status, or null until one is stored, so it
     * works directly as a wait condition.
     */
    private static Map<String, Object> stored(String title, String status) {
        return backend.store.first("article", a -> title.equals(a.get("title")) && status.equals(a.get("status")));
    }

    /** Runs the main looper, its frames included, until done holds (the stand-in answers arrive there). */}
