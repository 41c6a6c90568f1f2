package com.jalrevo.moerfinance.studio.studioroom;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.studio.StudioTesting;
import com.jalrevo.moerfinance.studio.chat.ChatMessageService;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Job: when the screen turns on with a member's room open, the chat service's restart reconnects
 * its long poll, so the messages another member sends still arrive in the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioRoomScreenOnTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppOnStandIn.backend();
    }

    @Test
    public void aMessageSentAfterTheScreenTurnsOnArrivesInTheOpenRoom() throws Exception {
        Map<String, Object> reader = StudioTesting.signIn("13500003601", "Rea", "0");
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> host = AccountTesting.addAccount(backend, "13500003602", "Hal", "abc123");
        StudioTesting.studio("st31", "1", host, reader);
        String token = new JSONObject(AccountTesting.login(backend, "13500003602", "abc123"))
                .getJSONObject("result").getJSONObject("cookie").getString("_jm_ppt_id");
        StudioRoomLiveTest.send(backend, host, token, "Good morning");

        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        String readerId = String.valueOf(reader.get("id"));
        AccountTesting.await(() -> sessions(backend, readerId) > 0);
        page.findViewById(R.id.bottom_bar_message).performClick();
        AccountTesting.await(() -> Screens.text(page).contains("Room st31"));
        ListView rows = listIn(page.findViewById(R.id.studio_chat));
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Activity room = Robolectric.buildActivity(StudioRoomActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        AccountTesting.await(() -> Screens.text(room).contains("Good morning"));

        int connected = sessions(backend, readerId);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AccountTesting.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ChatMessageService.class.getName(), start.getComponent().getClassName());
        // the host's part: the started service runs the start
        AppOnStandIn.service(ChatMessageService.class).onStartCommand(start, 0, 2);
        AccountTesting.await(() -> sessions(backend, readerId) > connected); // a message sent before is not pulled by it

        StudioRoomLiveTest.send(backend, host, token, "Banks lag behind");
        AccountTesting.await(() -> Screens.text(room).contains("Banks lag behind"));
        Screens.png(room, new File("target/screens/studio-room-screen-on.png"));
        assertTrue(Screens.text(room), Screens.text(room).contains("Banks lag behind"));
    }

    /** The reader's chat sessions that the stand-in connected. */
    private static int sessions(Backend backend, String readerId) {
        return backend.store.find("chat_session", s -> readerId.equals(s.get("uid")) && s.get("session") != null).size();
    }
}
