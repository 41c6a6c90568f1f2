/*
 * One test follows phone binding from end to end. An account without a phone signs in by email.
 * The Flutter settings page's method-channel handler is called with "bindPhone", which starts
 * UserBindPhoneActivity for a result. The phone is entered, a code is requested and read back from
 * the backend's sms records, and then two dialogs confirm the bind and set a new password. The
 * test ends by checking the backend account's mobile and password and AccountManager's phone-bound
 * flag.
 */
package com.jalrevo.moerfinance.user.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.application.RouteGroups;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.flutter.FlutterConstants;
import com.jalrevo.moerfinance.flutter.FlutterPluginActivity;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import stubs.backend.Backend;

/** Binding a phone from the settings page with the SMS code the stand-in sent; the account then holds the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserBindPhoneActivityTest {

    @Test
    public void theCodeSentToThePhoneBindsIt() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "", "Zhao", "abc123");
        // an account without a phone signs in with its email
        account.put("email", "zhao@example.com");
        AccountTesting.signIn("zhao@example.com", "abc123");
        // This is the precondition: the flag must start false, so the final check that it is true
        // shows the bind changed it.
        assertFalse(AccountManager.getInstance().isPhoneBound());

        // the settings page, as the left menu opens it, asks for the bind screen
        Application app = RuntimeEnvironment.getApplication();
        RouteGroups.addAll();
        ARouter.init(app);
        FlutterPluginActivity settings = Robolectric.buildActivity(FlutterPluginActivity.class,
                FlutterPluginActivity.createIntent(app, FlutterConstants.settingPage)).setup().get();
        // The handler is fetched by channel name from the engine's DartExecutor and called
        // directly, in place of a call from the Dart side. The result argument is null.
        MethodChannel.MethodCallHandler handler = (MethodChannel.MethodCallHandler) settings.getFlutterEngine()
                .getDartExecutor().handler("com.jalrevo.moerfinance.flutter.method/plugin");
        handler.onMethodCall(new MethodCall("bindPhone", new HashMap<String, Object>()), null);
        // The bind screen is started for a result, so its intent is taken from the for-result
        // queue and not the plain one.
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(UserBindPhoneActivity.class.getName(), intent.getComponent().getClassName());

        UserBindPhoneActivity activity = Robolectric.buildActivity(UserBindPhoneActivity.class, intent).setup().get();
        // A signed-in account without a phone must be allowed to stay on the bind screen.
        assertFalse(activity.isFinishing());
        AccountTesting.await(() -> true);
        Screens.png(activity, new File("target/screens/bind-phone.png"));
        AccountTesting.editIn(activity.findViewById(R.id.phone)).setText("13700000007");
        activity.findViewById(R.id.send_verify_code).performClick();
        // Sending the code is asynchronous, so the wait polls the sms store for a record with this
        // mobile.
        AccountTesting.await(() -> !backend.store.find("sms", s -> "13700000007".equals(s.get("mobile"))).isEmpty());

        // smsCode reads the code the backend issued for this number, so the test never depends on
        // the code's format.
        AccountTesting.editIn(activity.findViewById(R.id.verify_code)).setText(AccountTesting.smsCode(backend, "13700000007"));
        activity.findViewById(R.id.bind_phone).performClick();
        // The wait checks for a dialog holding determine_bind rather than any latest dialog, so it
        // ends only when the confirmation is up.
        AccountTesting.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.determine_bind) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.determine_bind).performClick();

        // There is no wait here, so the password dialog must be the latest one as soon as the
        // confirm click returns.
        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        ((EditText) passwordDialog.findViewById(R.id.password)).setText("abc456");
        passwordDialog.findViewById(R.id.phone_determine).performClick();
        // The activity finishing marks the bind as complete, and the account is checked only after
        // that.
        AccountTesting.await(activity::isFinishing);

        assertEquals("13700000007", account.get("mobile"));
        assertEquals("abc456", account.get("password"));
        assertTrue(AccountManager.getInstance().isPhoneBound());
    }
}
