/*
 * Opens commentary screens against a Backend filled per test, with records built by the local
 * record helper. The first test saves a signed-in account, adds a commentary with one reply, and
 * waits until the detail shows both. It then sends a new reply through the comment dialog and
 * checks that it is both shown and stored. The second test opens a topic screen, adds a matching
 * commentary only after the first load, and triggers a pull-down refresh, which must bring the new
 * one in.
 */
package com.jalrevo.moerfinance.commentary;

import static com.jalrevo.moerfinance.article.ArticleTesting.await;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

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
 * A commentary of the stand-in opens with its text and the replies to it; a reply sent from
 * its comment input is stored and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentaryDetailActivityTest {

    @Test
    public void showsTheCommentaryWithItsReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        StatisticsInitHelper.getInstance().init(app);
        // The Backend is started after the app-wide helpers are set up and before any account or
        // record is added.
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13700000075", "Wu", "abc123");
        account.put("token", "token-" + account.get("id"));
        String uid = String.valueOf(account.get("id"));
        AccountManager.getInstance().saveAccount("Wu", "13700000075", uid, (String) account.get("token"), "0");
        // The content carries a topic between # marks. The time is stored as a string, as are all
        // the other values record builds.
        String id = String.valueOf(backend.store.add("commentary", record("userId", uid, "userName", "Wu", "portrait", "",
                "content", "看多#白酒#，估值回到合理区间", "bullish", "1", "time", "1000")).get("id"));
        // The reply links to its commentary through briefId, which holds the commentary's store
        // id.
        backend.store.add("commentaryReply", record("briefId", id, "content", "同意", "userId", uid, "userName", "Wu",
                "portrait", "", "counterpartId", "", "counterpartName", "", "time", "2000"));

        Intent intent = new Intent(app, CommentaryDetailActivity.class).putExtra("commentaryId", id);
        CommentaryDetailActivity activity = Robolectric.buildActivity(CommentaryDetailActivity.class, intent).setup().get();
        // Both the commentary's own text and its reply must show before the input is used.
        await(() -> Screens.text(activity).contains("同意") && Screens.text(activity).contains("估值回到合理区间"));
        assertTrue(Screens.text(activity).contains("估值回到合理区间"));
        assertTrue(Screens.text(activity).contains("同意"));

        activity.findViewById(R.id.comment_area).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.inputarea)).setText("短期还有回调");
        // The sent reply must appear on screen and also be found in the store as a
        // commentaryReply.
        input.findViewById(R.id.send).performClick();
        await(() -> Screens.text(activity).contains("短期还有回调"));
        assertTrue(Screens.text(activity).contains("短期还有回调"));
        assertTrue(backend.store.first("commentaryReply", c -> "短期还有回调".equals(c.get("content"))) != null);
    }

    @Test
    public void aPullDownReloadsTheTopicsCommentaries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        StatisticsInitHelper.getInstance().init(app);
        Backend backend = AccountTesting.startBackend();
        // The screen loads records whose topic matches "煤炭", and this first one gives the wait
        // below something to find.
        backend.store.add("commentary", record("userId", "1", "userName", "Wu", "portrait", "",
                "content", "看多#煤炭#，冬季需求", "bullish", "1", "time", "1000"));

        Intent intent = new Intent(app, CommentaryTopicActivity.class).putExtra("topic_name", "煤炭");
        CommentaryTopicActivity activity = Robolectric.buildActivity(CommentaryTopicActivity.class, intent).setup().get();
        await(() -> Screens.text(activity).contains("冬季需求"));
        // The second commentary is added after the first load, so it can only appear through a
        // reload.
        backend.store.add("commentary", record("userId", "1", "userName", "Wu", "portrait", "",
                "content", "#煤炭#价格回落", "bullish", "0", "time", "2000"));
        // The test climbs from the list to the first ancestor that is a PullToRefreshBase. If
        // there is none, the climb ends in a ClassCastException or a NullPointerException.
        View pull = Screens.listIn(activity.getWindow().getDecorView());
        while (!(pull instanceof PullToRefreshBase)) {
            pull = (View) pull.getParent();
        }
        ((PullToRefreshBase<?>) pull).setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
        await(() -> Screens.text(activity).contains("价格回落"));
        assertTrue(Screens.text(activity).contains("价格回落"));
    }

    /**
     * Pairs alternate key and value, so the array must have an even length, or pairs[i + 1]
     * overflows. The LinkedHashMap keeps the keys in the order given.
     */
    private static Map<String, Object> record(String... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
