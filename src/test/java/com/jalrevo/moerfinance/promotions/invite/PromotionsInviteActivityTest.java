/*
 * A Robolectric test that creates an account in a Backend, saves it as the signed-in account
 * through AccountManager and seeds two invitees, one logged in and one not. It then opens the
 * invitation activity, waits for the list row and checks the visible friend and the summary line
 * built from the invitees.
 */
package com.jalrevo.moerfinance.promotions.invite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The invitation (opened from the menu and the content links): the signed-in reader sees
 * the friends invited and the prize text the stand-in computes from who of them logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class PromotionsInviteActivityTest {

    @Test
    public void showsTheInvitedFriendsAndThePrize() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13400000021", "Zhou", "abc123");
        // The token is set on the stored account and then saved locally, so requests carry a token
        // the Backend will recognise for this reader.
        reader.put("token", "token-" + reader.get("id"));
        AccountManager.getInstance().saveAccount("Zhou", "", String.valueOf(reader.get("id")), (String) reader.get("token"), "0");
        invitee(backend, "138****0001", "1");
        // Login states "1" and "0": two invited, one logged in, which is where the 2 and 1 in the
        // summary come from.
        invitee(backend, "138****0002", "0");

        Activity activity = Robolectric.buildActivity(PromotionsInviteActivity.class).setup().get();
        // the list's rows come with a layout pass, which the looper runs when its clock moves on
        AccountTesting.await(() -> {
            // Advancing the clock inside the condition makes each poll also run pending layout,
            // not only the next queued message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.text(activity).contains("138****0001");
        });

        String text = Screens.text(activity);
        // the first of the friends (the window shows one row below the header)
        assertTrue(text, text.contains("138****0001"));
        // With two invitees and one logged in, this summary is what the screen shows; rewards
        // equals the logged-in count here.
        assertTrue(text, text.contains("Invited 2, logged in 1, rewards 1"));
    }

    /**
     * Stores one row of kind "invitee" with a masked phone and a login state string.
     */
    private static void invitee(Backend backend, String phone, String loginState) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone", phone);
        user.put("loginState", loginState);
        backend.store.add("invitee", user);
    }
}
