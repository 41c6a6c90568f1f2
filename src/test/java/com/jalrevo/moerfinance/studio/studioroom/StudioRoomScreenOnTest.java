/*
 * Checks that the chat service recovers when the screen turns on while a room is open. The room is
 * opened through the live test's OpenRoom, and the reader's connected sessions are counted. A
 * screen-on broadcast must start ChatMessageService, and the test runs that start by hand. After a
 * new session appears, a message the host sends must still arrive in the open room.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.studio.chat.ChatMessageService;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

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
        // A fresh reader and host pair, so the reader's first session already exists when counting
        // starts.
        StudioRoomLiveTest.OpenRoom open = new StudioRoomLiveTest.OpenRoom("13500003601", "13500003602");

        // The number of sessions before the restart; only the service's reconnect adds another.
        int connected = open.sessions();
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so the await sees only the service start the broadcast causes.
        shadowOf(app).clearStartedServices();
        // Only the broadcast is sent; whatever starts the service has to react to it on its own.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AccountTesting.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ChatMessageService.class.getName(), start.getComponent().getClassName());
        // the host's part: the started service runs the start
        AppOnStandIn.service(ChatMessageService.class).onStartCommand(start, 0, 2);
        AccountTesting.await(() -> open.sessions() > connected); // a message sent before is not pulled by it

        open.send("Banks lag behind");
        AccountTesting.await(() -> Screens.text(open.room).contains("Banks lag behind"));
        Screens.png(open.room, new File("target/screens/studio-room-screen-on.png"));
        assertTrue(Screens.text(open.room), Screens.text(open.room).contains("Banks lag behind"));
    }
}
