/*
 * Logs in on LoginFloatingActivity against one account held by the shared Backend. loginWith
 * builds the screen with the login extra, fills the account and password fields and clicks login
 * without waiting. Each test then waits for its own outcome: the screen finishing on success, or
 * the tips text on failure. Empty fields are refused inside the click itself, so that test reads
 * the tips without running the looper.
 */
package com.jalrevo.moerfinance.login.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubs.backend.Backend;

/** Log in on the login tab against the accounts the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class LoginFloatingActivityTest {

    private Backend backend;
    private Map<String, Object> account;

    @Before
    public void setUp() throws Exception {
        backend = AccountTesting.startBackend();
        // The stand-in lives for all tests; the account is added once.
        account = backend.store.first("account", a -> "13800000001".equals(a.get("mobile")));
        // store.first gives null when no record matches; only then is the account added, so the id
        // checked below stays the same across tests.
        if (account == null) {
            account = AccountTesting.addAccount(backend, "13800000001", "Ada", "abc123");
        }
    }

    /**
     * Returns right after the click; answers from the backend arrive only once the caller runs the
     * looper.
     */
    private LoginFloatingActivity loginWith(String name, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginFloatingActivity.class).putExtra("login_register", 1);
        LoginFloatingActivity activity = Robolectric.buildActivity(LoginFloatingActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.account)).setText(name);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    private String tips(LoginFloatingActivity activity) {
        return ((TextView) activity.findViewById(R.id.account_tips)).getText().toString();
    }

    @Test
    public void rightPasswordLogsInAndCloses() throws Exception {
        LoginFloatingActivity activity = loginWith("13800000001", "abc123");
        AccountTesting.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // AccountManager holds the id as a string, so the store's id is turned into one before
        // comparing.
        assertEquals(String.valueOf(account.get("id")), AccountManager.getInstance().getUserId());
    }

    @Test
    public void wrongPasswordShowsTheStandInsMessage() throws Exception {
        LoginFloatingActivity activity = loginWith("13800000001", "wrong1");
        AccountTesting.await(() -> !tips(activity).isEmpty());
        // The tips show the backend's error message unchanged.
        assertEquals("用户名或密码错误", tips(activity));
        assertFalse(activity.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // No await: the message must already be set when the click returns.
        LoginFloatingActivity activity = loginWith("", "abc123");
        assertEquals(activity.getString(R.string.login_name_empty), tips(activity));
        // A new screen for the second case, so the tips from the first case do not carry over.
        activity = loginWith("13800000001", "");
        assertEquals(activity.getString(R.string.login_password_empty), tips(activity));
    }
}
