/*
 * Signs a reader in through AccountManager, builds MainPageActivity and counts the change notices
 * on LeaveMessageDatabase.CONTENT_URI. The count shows that the contacts load once and are not
 * reloaded by their own notice. Messages are seeded as studio_message records in the shared
 * Backend. Between steps, run() lets the looper clock and the backend's answers move on for a
 * fixed span. The observer is registered before the page is built, so the first notice is counted.
 */
package com.jalrevo.moerfinance.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.chat.leavemessage.LeaveMessageDatabase;
import com.jalrevo.moerfinance.core.chat.leavemessage.LeaveMessageManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.AppOnStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * A signed-in main page opens without error toasts (each path it asks is served), loads the
 * reader's chat contacts once, and loads them again (its chat observer) only when they changed:
 * their notice does not start a load without end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
public class MainPageSignedInTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
    }

    /**
     * gid holds the receiver and uid the sender, so a message to the reader adds its sender to the
     * reader's contacts.
     */
    private static void message(String from, String to, String text) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("gid", to);
        message.put("uid", from);
        message.put("text", text);
        message.put("chat_type", "1");
        backend.store.add("studio_message", message);
    }

    /** Three seconds of the main looper's clock, while the stand-in answers. */
    private static void run() throws InterruptedException {
        // Sixty ticks of 50 ms advance the looper clock by 3000 ms, so delayed tasks within that
        // span run. The 20 ms real sleep per tick, 1.2 seconds in all, gives the backend time to
        // answer.
        for (int tick = 0; tick < 60; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void opensQuietlyAndLoadsTheContactsAgainOnlyWhenTheyChanged() throws Exception {
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13500000001", "Reader", "abc123");
        String readerId = String.valueOf(reader.get("id"));
        String writer = String.valueOf(AccountTesting.addAccount(backend, "13500000002", "Writer", "abc123").get("id"));
        String other = String.valueOf(AccountTesting.addAccount(backend, "13500000003", "Other", "abc123").get("id"));
        // The record gets the same token that saveAccount stores below.
        reader.put("token", "token-" + readerId);
        message(writer, readerId, "hello");
        final int[] notices = new int[1];
        // Registered for descendant URIs too, with a main-looper handler, so onChange is counted
        // while run() idles the looper.
        RuntimeEnvironment.getApplication().getContentResolver().registerContentObserver(LeaveMessageDatabase.CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        notices[0]++;
                    }
                });
        // Signed in before the page is built, so the page opens as a signed-in one.
        AccountManager.getInstance().saveAccount("Reader", "", readerId, "token-" + readerId, "0");

        Robolectric.buildActivity(MainPageActivity.class).setup();
        run();
        // No toast at all means every request the page made was answered without error.
        assertEquals(0, ShadowToast.shownToastCount());
        // Exactly one notice, from the first contact load; a reload set off by its own notice
        // would push the count higher within the three seconds.
        assertEquals(1, notices[0]);
        assertEquals(1, LeaveMessageManager.getInstance().getContacts().size());

        message(other, readerId, "hi");
        // refreshMessages asks for the messages again without rebuilding the page.
        LeaveMessageManager.getInstance().refreshMessages();
        run();
        // Exactly one more notice, for the changed contacts.
        assertEquals(2, notices[0]);
        // The contact at index 0 must now be the new sender.
        assertEquals(other, LeaveMessageManager.getInstance().getContacts().get(0).getChatId());
    }
}
