/*
 * Builds LoginWrapperActivity under LoginTestApplication and checks that it starts
 * LoginFloatingActivity and finishes itself. It then builds the login screen from that same intent
 * and checks the screen's text for the log in, register and get code labels.
 */
package com.jalrevo.moerfinance.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrevo.moerfinance.login.floating.LoginFloatingActivity;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login module's own host opens the login screen and steps out of the way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class LoginWrapperActivityTest {

    @Test
    public void opensTheLoginScreen() {
        LoginWrapperActivity wrapper = Robolectric.buildActivity(LoginWrapperActivity.class).setup().get();
        Intent next = shadowOf(wrapper).getNextStartedActivity();
        assertEquals(LoginFloatingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(wrapper.isFinishing());
        // Building from the captured intent keeps any extras the wrapper put on it.
        LoginFloatingActivity login = Robolectric.buildActivity(LoginFloatingActivity.class, next).setup().get();
        String text = Screens.text(login);
        // The whole screen text is passed as the message, so a failure shows what the screen did
        // contain.
        assertTrue(text, text.contains("Log in") && text.contains("Register") && text.contains("Get code"));
    }
}
