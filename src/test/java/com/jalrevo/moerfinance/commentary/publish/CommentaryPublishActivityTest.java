/*
 * Publishes a commentary from the commentary publish screen under Robolectric, with one account
 * signed in on a Backend, and then reads what the Backend stored. Each test signs in again in
 * signIn and opens the screen through open, passing a stock code and stock name as intent extras.
 * Each test then clicks the publish button. The first test waits for the screen to finish and
 * reads the Backend's "commentary" records. The second compares record counts taken before and
 * after a refused click.
 */
package com.jalrevo.moerfinance.commentary.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/** A commentary written on the publish screen is stored by the stand-in; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentaryPublishActivityTest {

    /**
     * Replaced before every test by AccountTesting.startBackend; the tests query its store
     * directly to see what publishing wrote.
     */
    private Backend backend;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13700000007", "Wang", "abc123");
        // The token is put into the Backend's account record and is the same one saved locally on
        // the next line, so the Backend can tie the screen's requests to this account.
        account.put("token", "token-" + account.get("id"));
        AccountManager.getInstance().saveAccount("Wang", "", String.valueOf(account.get("id")), (String) account.get("token"), "0");
    }

    private CommentaryPublishActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentaryPublishActivity.class);
        // The stock name sent here is what the screen prefills the input with, as the first test
        // asserts.
        intent.putExtra("is_voteBrief", "0");
        intent.putExtra("stockCode", "600000");
        intent.putExtra("stockName", "浦发银行");
        return Robolectric.buildActivity(CommentaryPublishActivity.class, intent).setup().get();
    }

    @Test
    public void aCommentaryOnAStockIsPublishedAndStored() throws Exception {
        CommentaryPublishActivity activity = open();
        EditText input = activity.findViewById(R.id.commentary_input);
        // The prefill is the stock name between dollar signs plus a trailing space, so the
        // appended text lands after the tag and the stored content is tag plus text.
        assertEquals("$浦发银行$ ", input.getText().toString());
        input.append("估值偏低");
        activity.findViewById(R.id.commentary_publish).performClick();
        // Publishing does not complete inside the click, so the test polls until the screen begins
        // finishing before it reads the store and the result code.
        AccountTesting.await(activity::isFinishing);

        // Filtering on userName counts only this account's commentaries.
        List<Map<String, Object>> stored = backend.store.find("commentary", c -> "Wang".equals(c.get("userName")));
        assertEquals(1, stored.size());
        assertEquals("$浦发银行$ 估值偏低", stored.get(0).get("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void onlyTheStockTagIsRefusedWithTheScreensMessage() throws Exception {
        // Taking the count first keeps the check independent of whatever the store already holds.
        int before = backend.store.find("commentary", c -> true).size();
        CommentaryPublishActivity activity = open();
        // Nothing is typed, so the input holds only the prefilled stock tag, which the screen
        // treats as empty.
        activity.findViewById(R.id.commentary_publish).performClick();
        assertEquals(activity.getString(R.string.commentary_publish_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // An unchanged count shows the refused click sent nothing to the Backend.
        assertEquals(before, backend.store.find("commentary", c -> true).size());
    }
}
