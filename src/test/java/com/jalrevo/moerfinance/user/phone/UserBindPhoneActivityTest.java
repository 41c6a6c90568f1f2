package com.jalrevo.moerfinance.user.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.backend.Backend;

/** Job 4: binding a phone with the SMS code the stand-in sent; the account then holds the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class UserBindPhoneActivityTest {

    @Test
    public void theCodeSentToThePhoneBindsIt() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "", "Zhao", "abc123");
        account.put("token", "token-" + account.get("id"));
        AccountManager.getInstance().saveAccount("Zhao", "", String.valueOf(account.get("id")), (String) account.get("token"), "0");
        AccountManager.getInstance().setPhoneBound(false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBindPhoneActivity.class)
                .putExtra("bind_phone", "bind_phone_activity");
        UserBindPhoneActivity activity = Robolectric.buildActivity(UserBindPhoneActivity.class, intent).setup().get();
        AccountTesting.editIn(activity.findViewById(R.id.phone)).setText("13700000007");
        activity.findViewById(R.id.send_verify_code).performClick();
        AccountTesting.await(() -> !backend.store.find("sms", s -> "13700000007".equals(s.get("mobile"))).isEmpty());

        AccountTesting.editIn(activity.findViewById(R.id.verify_code)).setText(AccountTesting.smsCode(backend, "13700000007"));
        activity.findViewById(R.id.bind_phone).performClick();
        AccountTesting.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.determine_bind) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.determine_bind).performClick();

        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        ((EditText) passwordDialog.findViewById(R.id.password)).setText("abc456");
        passwordDialog.findViewById(R.id.phone_determine).performClick();
        AccountTesting.await(activity::isFinishing);

        assertEquals("13700000007", account.get("mobile"));
        assertEquals("abc456", account.get("password"));
        assertTrue(AccountManager.getInstance().isPhoneBound());
    }
}
