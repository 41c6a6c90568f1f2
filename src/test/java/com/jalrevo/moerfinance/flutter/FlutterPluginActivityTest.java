/*
 * Robolectric tests that open FlutterPluginActivity on the settings page route and look up the
 * method handler its engine's Dart executor holds for CHANNEL. They then call that handler
 * directly with a Reply collector instead of sending messages from Dart. The first test checks
 * isLogin before and after an account is saved, splits the getToken answer into fields, and checks
 * that a pause and resume sends "onResume" on the resume message channel. The second checks that
 * an unknown method is answered only with notImplemented. Both attach the application to
 * ApplicationContextHelper and PreferencesManager before building the screen.
 */
package com.jalrevo.moerfinance.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StringCodec;

/**
 * The Flutter screen (settings page route): its method handler, registered on the engine's
 * channel, answers the calls it handles from the app's own state and leaves unknown ones
 * unimplemented; the screen tells the Flutter side when it is shown again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterPluginActivityTest {

    /**
     * The handler lookups below use this name, so it must equal the channel name the activity
     * registers its handler on.
     */
    private static final String CHANNEL = "com.jalrevo.moerfinance.flutter.method/plugin";

    /** Collects what the handler answers. */
    static class Reply implements MethodChannel.Result {
        /**
         * Success values and error codes land here in call order, an error as "error <code>", so a
         * test reads each call's answer by its index and a failure shows up as a mismatched
         * answer, not an exception.
         */
        final List<Object> answers = new ArrayList<>();
        /**
         * Set by notImplemented, which adds nothing to answers, so an unimplemented call leaves
         * answers empty.
         */
        boolean notImplemented;

        @Override
        public void success(Object result) {
            answers.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answers.add("error " + errorCode);
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    @Test
    public void theMethodHandlerAnswersFromTheSignedInAccount() {
        Application app = RuntimeEnvironment.getApplication();
        // Context and preferences are attached before the activity is built, so the screen and its
        // handler start with this application's state.
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        Intent open = FlutterPluginActivity.createIntent(app, FlutterConstants.settingPage);
        // setup() runs create, start and resume, so the engine and its channel handler exist by
        // the time the test reads them.
        ActivityController<FlutterPluginActivity> controller = Robolectric.buildActivity(FlutterPluginActivity.class, open).setup();
        DartExecutor dart = controller.get().getFlutterEngine().getDartExecutor();
        // Calling the handler directly skips Dart messaging, so each answer is already in the
        // Reply when onMethodCall returns.
        MethodChannel.MethodCallHandler handler = (MethodChannel.MethodCallHandler) dart.handler(CHANNEL);

        Reply signedOut = new Reply();
        handler.onMethodCall(new MethodCall("isLogin", new HashMap<String, Object>()), signedOut);
        // With no account saved yet, isLogin answers the string "false", not a Boolean.
        assertEquals("false", signedOut.answers.get(0));

        // Saving the account after the handler was registered shows that the handler reads the
        // account at call time.
        AccountManager.getInstance().saveAccount("老股民", "", "u7", "t-7", "2");
        Reply signedIn = new Reply();
        handler.onMethodCall(new MethodCall("isLogin", new HashMap<String, Object>()), signedIn);
        // Both calls share one Reply, so index 0 holds isLogin's answer and index 1 getToken's.
        handler.onMethodCall(new MethodCall("getToken", new HashMap<String, Object>()), signedIn);
        assertEquals("true", signedIn.answers.get(0));
        // The token is one string of "<->"-joined fields: field 0 is the "u7" given to
        // saveAccount, field 2 the fixed "moer_app_android", field 5 "true"; the other fields are
        // not checked.
        String[] token = ((String) signedIn.answers.get(1)).split("<->");
        assertEquals("u7", token[0]);
        assertEquals("moer_app_android", token[2]);
        assertEquals("true", token[5]);

        controller.pause().resume();
        // Index 1 is the second message recorded on that channel; its bytes are decoded with
        // StringCodec before being compared with "onResume".
        assertEquals("onResume", StringCodec.INSTANCE.decodeMessage(dart.sent("flutter_message_plugin_onResume").get(1)));
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        FlutterPluginActivity screen = Robolectric.buildActivity(FlutterPluginActivity.class,
                FlutterPluginActivity.createIntent(app, FlutterConstants.settingPage)).setup().get();
        MethodChannel.MethodCallHandler handler = (MethodChannel.MethodCallHandler)
                screen.getFlutterEngine().getDartExecutor().handler(CHANNEL);

        Reply reply = new Reply();
        // A null argument map is passed, so the unknown-method path must not need arguments.
        handler.onMethodCall(new MethodCall("noSuchMethod", null), reply);
        assertTrue(reply.notImplemented);
        assertTrue(reply.answers.isEmpty());
    }
}
