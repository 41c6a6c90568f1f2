/*
 * Checks that a room left open receives messages live. OpenRoom signs in a reader, adds a host and
 * studio st31, and opens the room from the message tab once the reader's chat session exists. The
 * host then sends two messages straight to the backend over HTTP. Each message must show twice on
 * the open room, once in its list and once in its barrage, in the order sent. OpenRoom is shared
 * with the screen-on test.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.studio.StudioTesting;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

import stubs.backend.Backend;

/**
 * Job: with a member's room open, the messages another member sends from his own phone arrive in
 * it and float by in its barrage, without opening it again (the chat service's long poll).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioRoomLiveTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppOnStandIn.backend();
    }

    @Test
    public void messagesAnotherMemberSendsArriveInTheOpenRoomAndItsBarrage() throws Exception {
        // Reader's number first, host's second.
        OpenRoom open = new OpenRoom("13500003101", "13500003102");

        open.send("Liquor stocks look strong");
        open.send("Banks lag behind");
        // The wait ends when the second message shows twice, once in the list and once in the
        // barrage.
        AccountTesting.await(() -> count(Screens.text(open.room), "Banks lag behind") == 2);
        Screens.png(open.room, new File("target/screens/studio-room-live.png"));
        String shown = Screens.text(open.room);
        // each in the list and in the barrage
        assertEquals(shown, 2, count(shown, "Liquor stocks look strong"));
        assertEquals(shown, 2, count(shown, "Banks lag behind"));
        // First occurrences must keep the order the two messages were sent in.
        assertTrue(shown, shown.indexOf("Liquor stocks look strong") < shown.indexOf("Banks lag behind"));
    }

    /**
     * A signed-in reader's room st31, whose host said "Good morning" in it, opened from the message
     * tab once the reader's chat session is connected, with its history shown.
     */
    static final class OpenRoom {
        /**
         * The backend the app is wired to; sessions and send both use it.
         */
        final Backend backend;
        final Activity room;
        private final Map<String, Object> host;
        /**
         * The host's login cookie value, sent as the token header with each message.
         */
        private final String token;
        private final String readerId;

        OpenRoom(String readerPhone, String hostPhone) throws Exception {
            // Signs the app in as the reader; the host never signs in on this app.
            Map<String, Object> reader = StudioTesting.signIn(readerPhone, "Rea", "0");
            backend = AccountTesting.startBackend();
            // The host exists only on the backend; his messages come from send below.
            host = AccountTesting.addAccount(backend, hostPhone, "Hal", "abc123");
            StudioTesting.studio("st31", "1", host, reader);
            // Logs the host in directly against the backend and keeps the _jm_ppt_id value from
            // the result's cookie as his token.
            token = new JSONObject(AccountTesting.login(backend, hostPhone, "abc123"))
                    .getJSONObject("result").getJSONObject("cookie").getString("_jm_ppt_id");
            // Sent before any screen opens, so it can only reach the room as history.
            send("Good morning");

            MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
            readerId = String.valueOf(reader.get("id"));
            // The message tab is opened only after the reader's chat session exists in the store,
            // so later messages have a session to arrive through.
            AccountTesting.await(() -> sessions() > 0);
            page.findViewById(R.id.bottom_bar_message).performClick();
            // The row's text comes from StudioTesting.studio, which names the studio Room plus its
            // gid.
            AccountTesting.await(() -> Screens.text(page).contains("Room st31"));
            ListView rows = listIn(page.findViewById(R.id.studio_chat));
            // Clicks the first row after the list's header views.
            rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
            // The tap only records the intent, so the room is built from it here.
            Intent intent = shadowOf(page).getNextStartedActivity();
            room = Robolectric.buildActivity(StudioRoomActivity.class, intent).setup().get();
            AccountTesting.await(() -> Screens.text(room).contains("Good morning")); // its history
        }

        /** The reader's chat sessions that the stand-in connected. */
        int sessions() {
            // A session counts only once the backend has set its session value, not merely when a
            // record exists for the reader.
            return backend.store.find("chat_session", s -> readerId.equals(s.get("uid")) && s.get("session") != null).size();
        }

        /** A text the host's phone sends into the room: his uid and token, as his signed-in app sends them. */
        void send(String text) throws Exception {
            // Posts a form to the backend's group path im/sendmsg: recv names the room and msg is
            // the URL-encoded UTF-8 text. The uid and token headers stand for the host.
            HttpRequest request = HttpRequest.newBuilder(URI.create(backend.url() + Backend.GROUP_PATH + "im/sendmsg"))
                    .header("uid", String.valueOf(host.get("id")))
                    .header("token", token)
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString("recv=st31&msg_type=1&chat_type=2&show_type=3&msg="
                            + URLEncoder.encode(text, StandardCharsets.UTF_8)))
                    .build();
            String answer = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
            // Code 1000 means the backend took the message; the whole answer is the assert's
            // message, so a failure shows it.
            assertEquals(answer, 1000, new JSONObject(answer).getInt("code"));
        }
    }

    private static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty parts, so a match at the very end still
        // counts. For example, "a X b X" split on X gives three parts, two matches. Pattern.quote
        // makes the searched text literal.
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}
