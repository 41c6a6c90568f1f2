/*
 * Runs the clipboard offer end to end inside Robolectric. It first sets up the app-wide helpers
 * and a saved account, then adds a published article to the in-process Backend and places share
 * text with the article's id between ￥ marks on the clipboard. Building ArticleListActivity must
 * start ClipDataService. That service is run by hand, and it must lead to ClipDataActivity, whose
 * dialog shows the article title. Accepting the dialog must start a screen whose article_id extra
 * is the same id.
 */
package com.jalrevo.moerfinance.clipboard;

import static com.jalrevo.moerfinance.article.ArticleTesting.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleListActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * An article's share text copied to the clipboard is recognised when a screen comes to the
 * front, resolved by the stand-in and offered for opening; accepting opens the article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipDataActivityTest {

    @Test
    public void aCopiedShareTextIsOfferedAndOpensTheArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        StatisticsInitHelper.getInstance().init(app);
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13700000074", "Zhou", "abc123");
        // The token follows the "token-<id>" pattern, so an id of 7 gives "token-7". It is saved
        // with the uid through AccountManager, so the screens below start with this account in
        // place.
        account.put("token", "token-" + account.get("id"));
        String uid = String.valueOf(account.get("id"));
        AccountManager.getInstance().saveAccount("Zhou", "13700000074", uid, (String) account.get("token"), "0");
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", "复盘");
        article.put("authorId", uid);
        article.put("status", "published");
        article.put("price", "0");
        // The id is whatever the store assigned in its returned record. Both the clipboard text
        // and the last assertion use it, so they refer to the same article.
        String id = String.valueOf(backend.store.add("article", article).get("id"));

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("share", "复制这条信息，打开样例财经app,即可看到本文【复盘】￥" + id + "￥"));
        // The clipboard is filled before the screen is built, so its text is already there when
        // setup() takes the activity through create, start and resume. The first service the
        // screen starts must be ClipDataService.
        Robolectric.buildActivity(ArticleListActivity.class, new Intent(app, ArticleListActivity.class).putExtra("theId", uid)).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ClipDataService.class.getName(), service.getComponent().getClassName());

        // Robolectric records started services but does not run them. The service is built from
        // the captured intent, and a start command with flags 0 and start id 1 is delivered by
        // hand.
        Robolectric.buildService(ClipDataService.class, service).create().startCommand(0, 1);
        // The service's work may finish later, so await polls. peek leaves the intent queued, so
        // the getNextStartedActivity call below can still take it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null
                && ClipDataActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        ClipDataActivity offer = Robolectric.buildActivity(ClipDataActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // getLatestDialog returns the most recently shown dialog, which here is the offer opened
        // by ClipDataActivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("复盘", ((TextView) dialog.findViewById(R.id.clip_content)).getText().toString());

        // Tapping determine accepts the offer. The started intent is read from the offer
        // activity's own shadow, not the application's.
        dialog.findViewById(R.id.determine).performClick();
        Intent opened = shadowOf(offer).getNextStartedActivity();
        assertEquals(id, opened.getStringExtra("article_id"));
    }
}
