/*
 * Checks an author's edit flow. The author signs in and publishes through ArticleTesting.write,
 * and the detail page started afterwards is rebuilt from its intent; its extra-action menu must
 * show the edit, update and cancel strings. Tapping edit starts ArticleEditActivity, which must
 * open with the old title. After a new title is published, the backend must hold a published
 * article with the new title and none with the old one.
 */
package com.jalrevo.moerfinance.article.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleDetailActivity;
import com.jalrevo.moerfinance.article.ArticleTesting;
import com.jalrevo.moerfinance.testing.AppOnStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.backend.Backend;

/**
 * On their own article's page an author's menu shows its words (edit, update,
 * cancel); edit opens the editor, and a new title written there is kept once published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleEditActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
    }

    @Test
    public void anEditedTitleIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArticleTesting.signIn(backend, "13700000233", "Feng", "2");
        ArticleTesting.write("旧标题", "第一段", 0, null, R.id.publish_or_delete_draft);
        // Publishing starts the detail page on the application. peek leaves the intent in place
        // until it names ArticleDetailActivity, and getNextStartedActivity then takes it.
        ArticleTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().getComponent().getClassName().equals(ArticleDetailActivity.class.getName()));
        Activity page = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // Lets the page's requests be answered before its menu is opened.
        ArticleTesting.settle();

        page.findViewById(R.id.right_extra_action).performClick();
        // The menu is the latest dialog shown after the tap.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.edit), ((TextView) menu.findViewById(R.id.edit)).getText().toString());
        assertEquals(page.getString(R.string.update), ((TextView) menu.findViewById(R.id.update)).getText().toString());
        assertEquals(page.getString(R.string.cancel), ((TextView) menu.findViewById(R.id.cancel)).getText().toString());
        menu.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(ArticleEditActivity.class, edit).setup().visible().get();
        EditText title = editor.findViewById(R.id.article_edit_title_input);
        assertEquals("旧标题", title.getText().toString());
        title.setText("新标题");
        ArticleTesting.png(editor, "article_edit");
        // The editor's right action brings up the finish dialog, and publish_or_delete_draft is
        // the same publish button that write uses.
        editor.findViewById(R.id.right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_or_delete_draft).performClick();
        ArticleTesting.await(() -> backend.store.first("article", a -> "新标题".equals(a.get("title"))) != null);
        Map<String, Object> article = backend.store.first("article", a -> "新标题".equals(a.get("title")));
        assertEquals("published", article.get("status"));
        // No record keeps the old title, so the edit replaced the stored title rather than adding
        // a second article.
        assertTrue(backend.store.find("article", a -> "旧标题".equals(a.get("title"))).isEmpty());
    }
}
