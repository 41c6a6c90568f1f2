/*
 * Robolectric tests of PhoneBoundStateActivity. Each test adds an account to a started Backend,
 * saves it into AccountManager with a token and a phone-bound flag, and builds the screen through
 * a controller kept in a field. Holding the controller lets a test drive the later lifecycle. The
 * tests check the masked phone, the unbound text for an account with an empty phone, and that a
 * screen destroyed after the bind tap keeps its button text.
 */
package com.jalrevo.moerfinance.user.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubs.backend.Backend;

/** The phone state screen shows the phone the stand-in holds for the signed-in account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class PhoneBoundStateActivityTest {

    /**
     * Set by signInAndOpen; kept so a test can pause, stop and destroy the same screen later.
     */
    private ActivityController<PhoneBoundStateActivity> screen;

    private PhoneBoundStateActivity signInAndOpen(Map<String, Object> account, boolean bound) {
        // The token is derived from the id (id 7 gives "token-7") and written both to the account
        // map and to AccountManager, so the two hold the same value.
        account.put("token", "token-" + account.get("id"));
        AccountManager.getInstance().saveAccount((String) account.get("nickname"), "", String.valueOf(account.get("id")),
                (String) account.get("token"), "0");
        // The flag is set before setup(), so the screen sees it while it is being created.
        AccountManager.getInstance().setPhoneBound(bound);
        screen = Robolectric.buildActivity(PhoneBoundStateActivity.class).setup();
        return screen.get();
    }

    @Test
    public void showsTheBoundPhoneMasked() throws Exception {
        Backend backend = AccountTesting.startBackend();
        PhoneBoundStateActivity activity = signInAndOpen(AccountTesting.addAccount(backend, "13600000004", "Lee", "abc123"), true);
        TextView tip = activity.findViewById(R.id.bind_or_unbind_tip);
        // The phone "13600000004" should appear as "136****0004": the first three and last four
        // digits are kept and the middle four are starred.
        AccountTesting.await(() -> tip.getText().toString().contains("136****0004"));
        assertTrue(tip.getText().toString(), tip.getText().toString().contains("136****0004"));
    }

    @Test
    public void anAccountWithoutPhoneShowsUnbound() throws Exception {
        Backend backend = AccountTesting.startBackend();
        // The flag says bound, yet the account's phone is empty, so the text expected below
        // follows the account rather than the flag.
        PhoneBoundStateActivity activity = signInAndOpen(AccountTesting.addAccount(backend, "", "Kim", "abc123"), true);
        TextView state = activity.findViewById(R.id.bind_or_unbind_state_tip);
        AccountTesting.await(() -> activity.getString(R.string.user_not_bound_phone).equals(state.getText().toString()));
        assertEquals(activity.getString(R.string.user_not_bound_phone), state.getText().toString());
    }

    @Test
    public void aScreenClosedAfterTheBindTapIsNotRefreshedLater() throws Exception {
        Backend backend = AccountTesting.startBackend();
        PhoneBoundStateActivity activity = signInAndOpen(AccountTesting.addAccount(backend, "", "Ann", "abc123"), false);
        TextView button = activity.findViewById(R.id.bind_or_unbind_phone);
        button.performClick();
        // The screen is fully destroyed before the flag changes, so a later bound state must leave
        // its button showing the bind text.
        screen.pause().stop().destroy();
        AccountManager.getInstance().setPhoneBound(true);
        assertEquals(activity.getString(R.string.user_bind_phone_number), button.getText().toString());
    }
}
