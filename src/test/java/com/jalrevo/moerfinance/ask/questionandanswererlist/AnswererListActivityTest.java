/*
 * Tests AnswererListActivity, opened with a title and a group id, against a class-wide Backend.
 * The answerer helper stores an account with writer type "2" and an answerer record whose tag is a
 * comma-separated list of group ids. The first test checks that an answerer whose tags include the
 * group is shown, another is not, and a tap opens AskActivity with the tapped answerer's id. The
 * second checks that a pull from the end appends the eleventh answerer and a pull from the start
 * returns to the first page of 10.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jalrevo.moerfinance.ask.askone.AskActivity;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * A field's answerer list shows the answerers the stand-in keeps for that field only, and
 * tapping one (a writer who may take questions) opens the ask screen for him.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnswererListActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    private static String answerer(String name, String tags) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("nickname", name);
        account.put("writer_type", "2");
        Map<String, Object> a = new LinkedHashMap<>();
        // The account is added first, so the answerer's userId is the id the backend generated for
        // that account.
        a.put("userId", String.valueOf(backend.store.add("account", account).get("id")));
        a.put("userName", name);
        a.put("tag", tags);
        a.put("description", name + "的简介");
        a.put("price", "10");
        // Returns the stored userId, which the first test compares with the extra in the ask
        // intent.
        return String.valueOf(backend.store.add("answerer", a).get("userId"));
    }

    @Test
    public void theFieldsAnswerersAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        // Tags "1,3" include group 3 and tag "2" does not, so only the first answerer should
        // appear under group "3".
        String value = answerer("价值老张", "1,3");
        answerer("短线小李", "2");

        Intent open = new Intent(app, AnswererListActivity.class)
                .putExtra(AnswererListActivity.KEY_TITLE, "价值投资").putExtra(AnswererListActivity.KEY_GROUP_ID, "3");
        AnswererListActivity screen = Robolectric.buildActivity(AnswererListActivity.class, open).setup().get();
        // Up to 250 rounds of 20 ms, about five seconds, idling the main looper until the name
        // shows up.
        for (int i = 0; i < 250 && !Screens.text(screen).contains("价值老张"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains("价值老张"));
        assertFalse(shown, shown.contains("短线小李"));

        ListView rows = screen.findViewById(android.R.id.list);
        // Clicks the first data row. Its position is the header count, because list positions
        // include headers.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent ask = null;
        // The ask screen may start only after asynchronous work, so the started intent is polled
        // rather than read once.
        for (int i = 0; i < 250 && ask == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ask = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(AskActivity.class.getName(), ask.getComponent().getClassName());
        // The intent carries the tapped answerer's id under key_answer_id, the key AskActivityTest
        // opens the ask screen with.
        assertEquals(value, ask.getStringExtra("key_answer_id"));
    }

    @Test
    public void aRefreshAfterTheSecondPageShowsTheFirstPageAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        // Eleven answerers in group 4 make a full first page of 10 and one more on the second
        // page.
        for (int i = 1; i <= 11; i++) {
            answerer("宏观" + i, "4");
        }

        Intent open = new Intent(app, AnswererListActivity.class)
                .putExtra(AnswererListActivity.KEY_TITLE, "宏观").putExtra(AnswererListActivity.KEY_GROUP_ID, "4");
        AnswererListActivity screen = Robolectric.buildActivity(AnswererListActivity.class, open).setup().get();
        ListView rows = screen.findViewById(android.R.id.list);
        AccountTesting.await(() -> rows.getAdapter().getCount() == 10);
        View view = rows;
        while (!(view instanceof PullToRefreshBase)) {
            view = (View) view.getParent();
        }
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) view;
        // A pull from the end loads the next page and appends it, giving 11.
        pull.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        AccountTesting.await(() -> rows.getAdapter().getCount() == 11);
        // the loading strip closes a second after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A pull from the start reloads from the first page.
        pull.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
        AccountTesting.await(() -> rows.getAdapter().getCount() != 11);
        // The wait ends once the count leaves 11, and exactly 10 is then required. The refresh
        // replaces the list instead of keeping the second page.
        assertEquals(10, rows.getAdapter().getCount());
    }
}
