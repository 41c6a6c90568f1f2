/*
 * Walks a new phone number through registration across three screens, each built from the intent
 * the previous one started. LoginFloatingActivity without the login extra takes the phone and SMS
 * code, RegisterPasswordFloatingActivity takes the password, and RegisterNicknameFloatingActivity
 * takes the nickname. Between steps the test reads the backend's store to see the SMS sent, the
 * account created and the nickname set. Finally it logs in with the new number and password on a
 * new login screen.
 */
package com.jalrevo.moerfinance.login.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.login.registerpassword.RegisterPasswordFloatingActivity;
import com.jalrevo.moerfinance.login.registersetting.RegisterNicknameFloatingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubs.backend.Backend;

/** Register with phone, SMS code, password and nickname; the new account then logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class RegisterFloatingViewTest {

    /**
     * No other class here uses this number, so the lookups by mobile below match only this test's
     * records.
     */
    private static final String PHONE = "13900000002";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AccountTesting.startBackend();
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        // Built without the login_register extra, which gives the phone and verify-code fields.
        LoginFloatingActivity register = Robolectric.buildActivity(LoginFloatingActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phone)).setText(PHONE);
        register.findViewById(R.id.send_verify_code).performClick();
        // The code is read only once the backend holds an sms record for the number; smsCode
        // throws if there is none yet.
        AccountTesting.await(() -> !backend.store.find("sms", s -> PHONE.equals(s.get("mobile"))).isEmpty());
        ((EditText) register.findViewById(R.id.verify_code)).setText(AccountTesting.smsCode(backend, PHONE));
        register.findViewById(R.id.register).performClick();
        AccountTesting.await(register::isFinishing);
        // getNextStartedActivity hands out each started intent once, so this is the intent the
        // register click started.
        Intent toPassword = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterPasswordFloatingActivity.class.getName(), toPassword.getComponent().getClassName());

        RegisterPasswordFloatingActivity password = Robolectric.buildActivity(RegisterPasswordFloatingActivity.class, toPassword).setup().get();
        ((EditText) password.findViewById(R.id.password)).setText("abc123");
        password.findViewById(R.id.phone_determine).performClick();
        AccountTesting.await(password::isFinishing);
        // The account is looked up by phone, since its id is not known before the password step
        // creates it.
        Map<String, Object> account = backend.store.first("account", a -> PHONE.equals(a.get("mobile")));
        assertNotNull(account);
        assertEquals("abc123", account.get("password"));
        // Registering also signs the app in, under the new record's id.
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals(String.valueOf(account.get("id")), AccountManager.getInstance().getUserId());

        Intent toNickname = shadowOf(password).getNextStartedActivity();
        assertEquals(RegisterNicknameFloatingActivity.class.getName(), toNickname.getComponent().getClassName());
        RegisterNicknameFloatingActivity nickname = Robolectric.buildActivity(RegisterNicknameFloatingActivity.class, toNickname).setup().get();
        ((EditText) nickname.findViewById(R.id.nick_name)).setText("Grace");
        nickname.findViewById(R.id.next).performClick();
        // The nickname reaches the store asynchronously; the test waits on the record itself,
        // which the backend updates in place.
        AccountTesting.await(() -> "Grace".equals(account.get("nickname")));
        assertEquals("Grace", account.get("nickname"));

        // Logging in with the registered credentials must finish the screen, as a successful login
        // does.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginFloatingActivity.class).putExtra("login_register", 1);
        LoginFloatingActivity again = Robolectric.buildActivity(LoginFloatingActivity.class, login).setup().get();
        ((EditText) again.findViewById(R.id.account)).setText(PHONE);
        ((EditText) again.findViewById(R.id.password)).setText("abc123");
        again.findViewById(R.id.login).performClick();
        AccountTesting.await(again::isFinishing);
        assertTrue(again.isFinishing());
    }
}
