/*
 * Walks the voucher flow of a personal letter. FoundCouponCardActivity is opened with
 * is_personal_letter and a groupId and hands the reader on to FoundNewCardActivity. There, the
 * filled form and the confirmed dialog store a card gift and a studio message in the backend, and
 * a one-to-one chat is then started. Each test saves a signed-in account and sets StudioManager's
 * studio state before it opens the chooser. The checks read the backend store, the started chat
 * Intent and StudioConversationManager's conversation for the letter's group.
 */
package com.jalrevo.moerfinance.account.couponcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.group.OneToOneChatActivity;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The found-card flow of a personal letter: choose a voucher, give it out and send it into
 * the chat; the stand-in keeps the card for the chat and the card's message, and the chat opens.
 * (The screens' opener, the private studio chat view, is left out: the test starts them directly.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class FoundNewCardActivityTest {

    @Test
    public void aVoucherSentInAPersonalLetterBecomesTheChatsMessage() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13400001201", "Qian", "abc123");
        me.put("token", "token-" + me.get("id"));
        String uid = String.valueOf(me.get("id"));
        AccountManager.getInstance().saveAccount("Qian", "", uid, (String) me.get("token"), "0");
        // Here the studio state has the same id as the letter's groupId; the second test makes the
        // two differ.
        StudioManager.getInstance().syncStudioState("u1201");

        Intent opener = new Intent(RuntimeEnvironment.getApplication(), FoundCouponCardActivity.class)
                .putExtra("is_personal_letter", true).putExtra("groupId", "u1201");
        FoundCouponCardActivity chooser = Robolectric.buildActivity(FoundCouponCardActivity.class, opener).setup().get();
        chooser.findViewById(R.id.vouchers).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(FoundNewCardActivity.class.getName(), next.getComponent().getClassName());
        // Choosing vouchers passes CouponCardType "1" on to the card form.
        assertEquals("1", next.getStringExtra("CouponCardType"));

        FoundNewCardActivity screen = Robolectric.buildActivity(FoundNewCardActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.offer_value)).setText("15");
        ((EditText) screen.findViewById(R.id.validity_period)).setText("7");
        // The found_card click opens a confirmation dialog, and its determine button sends the
        // card.
        screen.findViewById(R.id.found_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();

        // The wait is on the message only, and the gift lookup that follows takes get(0) with no
        // wait of its own, so the gift must already be stored by then.
        AccountTesting.await(() -> !backend.store.find("studio_message", m -> "u1201".equals(m.get("gid"))).isEmpty());
        // The gift is stored under the letter's group id as its userId, with the entered value
        // kept as the string "15".
        Map<String, Object> gift = backend.store.find("cardgift", g -> "u1201".equals(g.get("userId"))).get(0);
        assertEquals("15", gift.get("money"));
        Map<String, Object> message = backend.store.find("studio_message", m -> "u1201".equals(m.get("gid"))).get(0);
        assertEquals(uid, message.get("uid"));
        String extp = (String) message.get("extp");
        // extp is JSON text checked by substring, so it must hold "cid":"<gift id>" and
        // "type":"108" with no spaces around the colons.
        assertTrue(extp, extp.contains("\"cid\":\"" + gift.get("id") + "\"") && extp.contains("\"type\":\"108\""));

        Intent chat = null;
        // Polls up to 300 times. Each round moves the main looper's clock 100 ms, giving at most
        // 30 s of looper time in all. If no chat starts, chat stays null and the assertion that
        // follows throws.
        for (int i = 0; i < 300 && chat == null; i++) {
            // the send's answer comes back from the network thread; the chat opens a second later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets the network thread post its answer between looper
            // advances.
            Thread.sleep(10);
            chat = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(OneToOneChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1201", chat.getStringExtra("groupId"));
        List<StudioMessage> messages = StudioConversationManager.getInstance().getOrCreateConversation("u1201").getAllMessages();
        // The newest message in the group's conversation must carry the gift's id as the cid of
        // its first object.
        assertEquals(String.valueOf(gift.get("id")), messages.get(messages.size() - 1).getObjects().getJSONObject(0).getString("cid"));
    }

    @Test
    public void aCardGivenInAPersonalLetterGoesIntoThatLetterNotTheStudioLastOpened() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13400001202", "Zhao", "abc123");
        me.put("token", "token-" + me.get("id"));
        String uid = String.valueOf(me.get("id"));
        AccountManager.getInstance().saveAccount("Zhao", "", uid, (String) me.get("token"), "0");
        StudioManager.getInstance().syncStudioState("s1202"); // the studio the reader was in before the letter

        Intent opener = new Intent(RuntimeEnvironment.getApplication(), FoundCouponCardActivity.class)
                .putExtra("is_personal_letter", true).putExtra("groupId", "u1202");
        FoundCouponCardActivity chooser = Robolectric.buildActivity(FoundCouponCardActivity.class, opener).setup().get();
        chooser.findViewById(R.id.vouchers).performClick();
        FoundNewCardActivity screen = Robolectric.buildActivity(FoundNewCardActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.offer_value)).setText("20");
        ((EditText) screen.findViewById(R.id.validity_period)).setText("7");
        screen.findViewById(R.id.found_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();

        // The wait is by sender uid, not by group, so a message sent to the wrong group is still
        // found and then fails the gid check.
        AccountTesting.await(() -> !backend.store.find("studio_message", m -> uid.equals(m.get("uid"))).isEmpty());
        assertEquals("u1202", backend.store.find("studio_message", m -> uid.equals(m.get("uid"))).get(0).get("gid"));
        Intent chat = null;
        // Same bounded polling as the first test; chat stays null if nothing starts in time.
        for (int i = 0; i < 300 && chat == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            chat = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals("u1202", chat.getStringExtra("groupId"));
    }
}
