/*
 * Drives the two retrieve-password screens against the shared Backend. Step 1 takes a phone number
 * and, for a known account, finishes and starts step 2 with the number in its extras. Step 2 takes
 * the SMS code the backend recorded and a new password. The account is added in setUp before each
 * test, and the assertions read the map addAccount returned to see what the backend changed.
 */
package com.jalrevo.moerfinance.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubs.backend.Backend;

/** The two retrieve-password steps change the stored password; the old one no longer logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class RetrievePasswordStep1ActivityTest {

    /**
     * No other class here uses this number, so lookups by mobile find only this class's records.
     */
    private static final String PHONE = "13700000003";
    private Backend backend;
    private Map<String, Object> account;

    @Before
    public void setUp() throws Exception {
        backend = AccountTesting.startBackend();
        account = AccountTesting.addAccount(backend, PHONE, "Lin", "old123");
    }

    @Test
    public void newPasswordReplacesTheOldOne() throws Exception {
        RetrievePasswordStep1Activity step1 = Robolectric.buildActivity(RetrievePasswordStep1Activity.class).setup().get();
        AccountTesting.editIn(step1.findViewById(R.id.phone)).setText(PHONE);
        step1.findViewById(R.id.next).performClick();
        AccountTesting.await(step1::isFinishing);
        // Step 2 is built from the intent step 1 started, which carries the phone number under the
        // key email.
        Intent toStep2 = shadowOf(step1).getNextStartedActivity();
        assertEquals(PHONE, toStep2.getStringExtra("email"));

        RetrievePasswordStep2Activity step2 = Robolectric.buildActivity(RetrievePasswordStep2Activity.class, toStep2).setup().get();
        // The code comes from the backend's sms records: the last one sent to PHONE.
        AccountTesting.editIn(step2.findViewById(R.id.verify_code)).setText(AccountTesting.smsCode(backend, PHONE));
        AccountTesting.editIn(step2.findViewById(R.id.retrieve_password_layout)).setText("new123");
        step2.findViewById(R.id.finish).performClick();
        AccountTesting.await(step2::isFinishing);
        assertEquals("new123", account.get("password"));

        // The backend answers code 2001 to the old password and 0 to the new one.
        assertTrue(AccountTesting.login(backend, PHONE, "old123").contains("\"code\":2001"));
        assertTrue(AccountTesting.login(backend, PHONE, "new123").contains("\"code\":0"));
    }

    @Test
    public void unknownAccountGetsNoCode() throws Exception {
        RetrievePasswordStep1Activity step1 = Robolectric.buildActivity(RetrievePasswordStep1Activity.class).setup().get();
        // A number for which the backend holds no account.
        AccountTesting.editIn(step1.findViewById(R.id.phone)).setText("13799999999");
        step1.findViewById(R.id.next).performClick();
        TextView tips = step1.findViewById(R.id.tips);
        // Step 1 does not finish here, so the test waits for the tips text instead.
        AccountTesting.await(() -> tips.getText().length() > 0);
        assertEquals("帐号不存在", tips.getText().toString());
        // No sms record for the number shows that no code was sent.
        assertTrue(backend.store.find("sms", s -> "13799999999".equals(s.get("mobile"))).isEmpty());
    }
}
