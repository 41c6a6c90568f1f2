/*
 * Checks that messages persist on the server and reach another member's screens. The host, signed
 * in last, sends one message in studio st1 and one to the reader in a one-to-one chat. The local
 * conversations are then cleared and the reader signs in again. Her room and her one-to-one chat
 * with the host must both show his text, read back as history.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.group.OneToOneChatActivity;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.studio.StudioTesting;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

/**
 * Job: a message the host sends in his studio, and one he sends a reader one-to-one, show in the
 * rooms the reader opens on her own phone (the room reads the conversation's history back).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioRoomActivityTest {

    @Test
    public void aMessageOneMemberSendsShowsInTheRoomOfAnother() throws Exception {
        Map<String, Object> reader = StudioTesting.signIn("13500002401", "Rea", "0");
        // Signing in the host last leaves the app signed in as him, so both sends below come from
        // him.
        Map<String, Object> host = StudioTesting.signIn("13500002402", "Hal", "2");
        StudioTesting.studio("st1", "1", host, reader);
        send(open(StudioRoomActivity.class, "st1"), "Liquor stocks look strong");
        // The one-to-one chat takes the other party's id in the same groupId extra, here the
        // reader's.
        send(open(OneToOneChatActivity.class, String.valueOf(reader.get("id"))), "See you in the room");

        StudioConversationManager.getInstance().clearConversations(); // the reader's phone holds none of them
        // The reader's account exists already, so this only signs her in again.
        StudioTesting.signIn("13500002401", "Rea", "0");
        Activity room = open(StudioRoomActivity.class, "st1");
        AccountTesting.await(() -> Screens.text(room).contains("Liquor stocks look strong"));
        Screens.png(room, new File("target/screens/studio-room-reader.png"));
        assertTrue(Screens.text(room), Screens.text(room).contains("Liquor stocks look strong"));
        // From the reader's side the one-to-one chat is opened with the host's id.
        Activity chat = open(OneToOneChatActivity.class, String.valueOf(host.get("id")));
        AccountTesting.await(() -> Screens.text(chat).contains("See you in the room"));
        assertTrue(Screens.text(chat), Screens.text(chat).contains("See you in the room"));
    }

    private static Activity open(Class<? extends Activity> type, String groupId) {
        // Both room and one-to-one chat read their target from the groupId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("groupId", groupId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void send(Activity room, String text) throws InterruptedException {
        ((EditText) room.findViewById(R.id.input)).setText(text);
        // Sending waits until the text shows on the sender's own screen, so the next step starts
        // only after it has gone out.
        room.findViewById(R.id.send).performClick();
        AccountTesting.await(() -> Screens.text(room).contains(text));
        assertTrue(Screens.text(room), Screens.text(room).contains(text));
    }
}
