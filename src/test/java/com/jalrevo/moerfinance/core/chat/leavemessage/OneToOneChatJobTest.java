/*
 * Drives one private message through a backend started once for the class: the reader types into
 * the chat screen aimed at the writer, and the test waits until the message is acknowledged. The
 * saved account is then switched to the writer, and the leave-message manager loads that side's
 * contacts. setUp points the singletons at the application and the server URL. The order matters,
 * because the account saved before each half decides who is acting. Last, the detail screen is
 * opened on the reader to check its name and description fields.
 */
package com.jalrevo.moerfinance.core.chat.leavemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.group.OneToOneChatActivity;
import com.jalrevo.moerfinance.group.OneToOneChatDetailActivity;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * One-to-one chat: a message typed in the chat screen to a user is kept by the stand-in, and
 * the receiver's contacts, loaded by the leave-message manager, show the sender with that message
 * and put him in the session cache; his chat detail gives the app's no-introduction text, as he has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneToOneChatJobTest {

    /**
     * Started once and shared by the only test. The two ids below are rows in its account store.
     */
    private static Backend backend;
    private static String writer;
    private static String reader;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // Both accounts are created before any test runs, so their ids hold for the whole class.
        // Each is the store's generated id turned to text.
        writer = account("writer", "作者");
        reader = account("reader", "读者");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Adds an account row with an empty portrait, writer_type "1" and the token "t-" plus the
     * login, then returns the generated id as text. The test later saves the same token locally,
     * so the two must stay in step.
     */
    private static String account(String login, String nickname) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("nickname", nickname);
        account.put("portrait_url", "");
        account.put("writer_type", "1");
        account.put("token", "t-" + login);
        return String.valueOf(backend.store.add("account", account).get("id"));
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Each Robolectric test gets a new application, but the singletons outlive it, so they are
        // pointed at the fresh one every time.
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        LeaveMessageManager.getInstance().setContext(app);
    }

    /**
     * Checks the condition up to 200 times, draining the main looper and sleeping 20 ms between
     * checks, so it gives up after about 4 seconds and the final assertion fails. Draining the
     * looper lets callbacks posted to the main thread run.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void messageSentToAUserMakesTheSenderHisContact() throws Exception {
        // Saved as the reader with type "0", so the message goes from the reader to the writer,
        // whose id is passed as groupId.
        AccountManager.getInstance().saveAccount("读者", "", reader, "t-reader", "0");
        OneToOneChatActivity chat = Robolectric.buildActivity(OneToOneChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OneToOneChatActivity.class).putExtra("groupId", writer)).setup().get();
        ((EditText) chat.findViewById(R.id.input)).setText("您好，想请教一下仓位");
        chat.findViewById(R.id.send).performClick();
        // The first message in the writer's conversation is the one just sent. Its status turns
        // SUCCESS only after the backend answers, so the test waits before reading its id.
        StudioMessage sent = StudioConversationManager.getInstance().getOrCreateConversation(writer).getAllMessages().get(0);
        waitFor(() -> sent.getStatus() == StudioMessage.Status.SUCCESS);
        assertNotNull(sent.getMsgId());
        // Row 0 of the list adapter is expected to be the message text itself.
        assertEquals("您好，想请教一下仓位", ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getItem(0));

        // Switching the saved account to the writer, type "1", makes the contacts load from the
        // receiver's side.
        AccountManager.getInstance().saveAccount("作者", "", writer, "t-writer", "1");
        LeaveMessageManager.getInstance().loadMessages();
        waitFor(() -> !LeaveMessageManager.getInstance().getContacts().isEmpty());
        ChatContact contact = LeaveMessageManager.getInstance().getContacts().get(0);
        assertEquals(reader, contact.getChatId());
        assertEquals("读者", contact.getNickName());
        assertEquals("您好，想请教一下仓位", contact.getLastContent());
        // assertEquals checks that the cached session equals the contact, not that it is the same
        // instance.
        assertEquals(contact, StudioManager.getInstance().getChatSession(reader));

        OneToOneChatDetailActivity detail = Robolectric.buildActivity(OneToOneChatDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OneToOneChatDetailActivity.class).putExtra("groupId", reader)).setup().get();
        TextView name = detail.findViewById(R.id.user_name);
        // The name is filled asynchronously, so the test waits for it before the description is
        // read.
        waitFor(() -> "读者".equals(name.getText().toString()));
        assertEquals(detail.getString(R.string.no_individual_resume), ((TextView) detail.findViewById(R.id.user_desc)).getText().toString());
    }
}
