/*
 * Robolectric test that a user's page lists that user's dynamics. It signs in account Zhao, stores
 * one published article and one commentary authored by a second account, and opens
 * UserDetailActivity for that author. The feed loads asynchronously, so the test waits until both
 * titles appear in the page's text.
 */
package com.jalrevo.moerfinance.dynamics;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * A user's page opens on the dynamics feed, which lists what the stand-in holds of that user
 * (a published article and a commentary).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicsFeedTest {

    @Test
    public void theUserPageShowsTheUsersDynamics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        // Statistics are initialised before any activity is started.
        StatisticsInitHelper.getInstance().init(app);
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13700000076", "Zhao", "abc123");
        Map<String, Object> writer = AccountTesting.addAccount(backend, "13700000077", "Writer", "abc123");
        // The token is set on the returned record, and the same value is saved through
        // saveAccount, so the app signs in as Zhao with it.
        me.put("token", "token-" + me.get("id"));
        AccountManager.getInstance().saveAccount("Zhao", "13700000076", String.valueOf(me.get("id")), (String) me.get("token"), "0");
        String writerId = String.valueOf(writer.get("id"));
        // Every field is stored as a string, including price, status and the times.
        backend.store.add("article", record("authorId", writerId, "authorName", "Writer", "authorAvatar", "", "status", "published",
                "title", "白酒板块的估值", "summary", "估值回到合理区间", "price", "0", "publishTime", "1000"));
        backend.store.add("commentary", record("userId", writerId, "userName", "Writer", "portrait", "",
                "content", "看多#白酒#", "bullish", "1", "time", "2000"));

        // The page is chosen by the "theId" extra, here the writer's id.
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(app, UserDetailActivity.class).putExtra("theId", writerId)).setup().get();
        // Waits until both the article title and the commentary text appear in the page's text.
        AccountTesting.await(() -> Screens.text(page).contains("白酒板块的估值") && Screens.text(page).contains("看多"));
        assertTrue(Screens.text(page).contains("白酒板块的估值"));
        assertTrue(Screens.text(page).contains("看多"));
    }

    /**
     * Turns alternating key/value arguments into an ordered map; an odd count throws at pairs[i +
     * 1].
     */
    private static Map<String, Object> record(String... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
