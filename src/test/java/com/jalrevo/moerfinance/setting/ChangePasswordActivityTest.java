/*
 * Checks changing the password of a signed-in account against a backend record whose password
 * field the test reads directly. Three submissions run in order on one screen: a wrong old
 * password, mismatched new entries, then a correct request. Only the last one may change the
 * stored password.
 */
package com.jalrevo.moerfinance.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.backend.Backend;

/**
 * Changing the password of the signed-in account: the stand-in takes the new password when the
 * old one is right; a wrong old password is refused with the stand-in's message, and two new
 * entries that differ are not sent at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class ChangePasswordActivityTest {

    @Test
    public void theStandInTakesTheNewPasswordOnlyWithTheRightOldOne() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13400000031", "Zhou", "abc123");
        // The token is stored on the backend record, and the same value is saved in
        // AccountManager, so the screen's requests are made as this account.
        account.put("token", "token-" + account.get("id"));
        AccountManager.getInstance().saveAccount("Zhou", "", String.valueOf(account.get("id")), (String) account.get("token"), "0");
        ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        submit(page, "abc124", "xyz789", "xyz789");
        // Waits because the refusal comes back from the backend as a message shown in a toast.
        AccountTesting.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The record is the backend's live map, so an unchanged field shows that the refused
        // request wrote nothing.
        assertEquals("abc123", account.get("password"));

        submit(page, "abc123", "xyz789", "xyz780");
        // Read without waiting: the mismatch is caught on the device before any request is made,
        // so the toast is already there.
        assertEquals(page.getString(R.string.password_disagree), ShadowToast.getTextOfLatestToast());

        submit(page, "abc123", "xyz789", "xyz789");
        AccountTesting.await(() -> "xyz789".equals(account.get("password")));
        assertEquals("xyz789", account.get("password"));
    }

    /**
     * Fills the old password field and both new password fields, then clicks the view with id
     * right to submit.
     */
    private static void submit(ChangePasswordActivity page, String old, String first, String second) {
        ((EditText) page.findViewById(R.id.old_password_edit)).setText(old);
        ((EditText) page.findViewById(R.id.first_new_password_edit)).setText(first);
        ((EditText) page.findViewById(R.id.second_new_password_edit)).setText(second);
        page.findViewById(R.id.right).performClick();
    }
}
