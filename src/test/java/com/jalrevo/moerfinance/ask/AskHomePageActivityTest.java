/*
 * Drives the Q&A screens of a signed-in account against the Backend from AccountTesting. One test
 * follows the settings button of MyQuestionAndAnswerActivity into AskHomePageActivity, fills its
 * form and checks the answerer record the backend stores. The other stores eleven questions and
 * checks that the list loads ten, then one more after a pull from the end. Each test seeds the
 * backend, saves the account in AccountManager so screens see a signed-in user, builds activities
 * with Robolectric, and polls with AccountTesting.await because the answers arrive asynchronously.
 */
package com.jalrevo.moerfinance.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * A writer of type "2" opens his Q&A from the menu, its settings button opens his answerer
 * settings, and saving keeps them with his name. (The menu needs a signed-in start, which loops
 * here in the chat service's binding; the test opens the screen as the menu entry does.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AskHomePageActivityTest {

    @Test
    public void theAnswererOpensAndSavesHisSettings() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13400002801", "Wang", "abc123");
        // The writer type and a token derived from the id are put on the map that addAccount
        // returned. The same token and type "2" go into saveAccount below, so the local account
        // and the backend account agree.
        me.put("writer_type", "2");
        me.put("token", "token-" + me.get("id"));
        String uid = String.valueOf(me.get("id"));
        // The last argument is the writer type. Here it is "2", the answerer flow. The second test
        // saves "0" for a reader.
        AccountManager.getInstance().saveAccount("Wang", "", uid, (String) me.get("token"), "2");

        MyQuestionAndAnswerActivity mine = Robolectric.buildActivity(MyQuestionAndAnswerActivity.class).setup().get();
        View settings = mine.findViewById(R.id.right);
        // The settings button is not visible right after setup, so the test waits for it before
        // clicking.
        AccountTesting.await(() -> settings.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        // Robolectric records the started activity instead of launching it. The recorded intent is
        // then used to build the next screen by hand.
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(AskHomePageActivity.class.getName(), open.getComponent().getClassName());

        AskHomePageActivity page = Robolectric.buildActivity(AskHomePageActivity.class, open).setup().get();
        CheckBox stocks = page.findViewById(R.id.flag_one);
        // The checkbox label arrives asynchronously, so waiting for "Stocks" makes sure the page
        // has loaded before the form is touched.
        AccountTesting.await(() -> "Stocks".contentEquals(stocks.getText()));
        assertTrue(Screens.text(page), Screens.text(page).contains("Wang"));
        ((CheckBox) ((FrameLayout) page.findViewById(R.id.switcher_container)).getChildAt(0)).setChecked(true);
        // flag_one is the one tag checked, and the stored tag is asserted as "1" below.
        stocks.setChecked(true);
        ((EditText) page.findViewById(R.id.input_box)).setText("Ten years of liquor stocks");
        ((RadioButton) page.findViewById(R.id.pay_flag)).setChecked(true);
        ((EditText) page.findViewById(R.id.money_input)).setText("20");
        ((CheckBox) page.findViewById(R.id.rule_title)).setChecked(true);
        // Saving is asynchronous, so the test waits until an answerer record keyed by this user's
        // id exists.
        page.findViewById(R.id.right).performClick();
        AccountTesting.await(() -> backend.store.first("answerer", a -> uid.equals(a.get("userId"))) != null);
        // Writes a screenshot under target/screens for inspection. It asserts nothing.
        Screens.png(page, new File("target/screens/ask-home-page.png"));

        // The record is read again so each field can be compared with what was entered. The name
        // comes from the account, the rest from the form.
        Map<String, Object> saved = backend.store.first("answerer", a -> uid.equals(a.get("userId")));
        assertEquals("Wang", saved.get("userName"));
        assertEquals("2", saved.get("level"));
        assertEquals("Ten years of liquor stocks", saved.get("description"));
        assertEquals("1", saved.get("tag"));
        assertEquals("20", saved.get("price"));
        assertTrue(Screens.text(page), Screens.text(page).contains("Ten years of liquor stocks"));
    }

    @Test
    public void aReaderPullsUpForTheNextPageOfHisQuestions() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13400002802", "Zhao", "abc123");
        me.put("token", "token-" + me.get("id"));
        String uid = String.valueOf(me.get("id"));
        AccountManager.getInstance().saveAccount("Zhao", "", uid, (String) me.get("token"), "0");
        // Eleven questions by this user is one more than the ten rows of the first page, so the
        // second page holds exactly one.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("authorId", "u7");
            question.put("createUserId", uid);
            question.put("content", "Question " + i);
            backend.store.add("question", question);
        }

        MyQuestionAndAnswerActivity mine = Robolectric.buildActivity(MyQuestionAndAnswerActivity.class).setup().get();
        ListView list = Screens.listIn(mine.getWindow().getDecorView());
        AccountTesting.await(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        View pull = list;
        // The list sits inside a PullToRefreshBase somewhere above it. Walking up the parents
        // finds it without depending on how deeply the layout nests it.
        while (!(pull instanceof PullToRefreshBase)) {
            pull = (View) pull.getParent();
        }
        ((PullToRefreshBase<?>) pull).setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        AccountTesting.await(() -> rows(list) == 11);
        assertEquals(11, rows(list));
    }

    /**
     * Counts data rows only. For example, an adapter count of 13 with one header and one footer
     * gives 11. No adapter yet counts as 0, so await can poll before the first load.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
