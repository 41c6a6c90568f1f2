/*
 * Tests the live room of group r1: sending a text message from the room screen, gifts, mention
 * reminders, the contribution top list, and gagging. The class-wide backend holds the host, two
 * members and a single gift priced "6". The first test sends from the screen as the fan, gives a
 * gift, then signs in as the host to read reminders and the top list. The second gags a member and
 * sends through StudioUploader directly through send.
 */
package com.jalrevo.moerfinance.core.studio;

import static com.jalrevo.moerfinance.core.studio.StudioTesting.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio.data.MessageMeta;
import com.jalrevo.moerfinance.core.studio.data.StudioProfile;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.MessageBuilder;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomActivity;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import stubs.backend.Backend;

/**
 * The live room: a member's message typed in the room screen is kept by the stand-in, which gives
 * it its id and time, and shows in the room; the host finds it among the messages that remind him; a gift
 * puts its sender on the contribution top list; a gagged member's message is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRoomJobTest {

    private static Backend backend;
    private static String host;
    private static String fan;
    private static String loud;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StudioTesting.backend();
        host = StudioTesting.account(backend, "roomhost", "操盘手");
        fan = StudioTesting.account(backend, "roomfan", "小散");
        StudioTesting.studio(backend, "r1", "1", "午盘直播", host, false);
        StudioTesting.member(backend, "r1", fan, "0");
        loud = StudioTesting.account(backend, "roomloud", "大嗓门");
        // The member later gagged is kept apart from the fan, so the gag cannot affect the first
        // test.
        StudioTesting.member(backend, "r1", loud, "0");
        // The only gift in the store; its price "6" shows up later as the fan's contribution,
        // "6.00".
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("name", "火箭");
        gift.put("price", "6");
        backend.store.add("studio_gift", gift);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StudioManager.getInstance().init(app);
    }

    /**
     * Sends a text message to r1 through the uploader alone, with no screen. It returns the
     * MessageMeta or the error.
     */
    private static Object send(String text) throws Exception {
        StudioMessage message = new MessageBuilder().createTextMessage(text, "r1", 0, StudioMessage.ChatType.ChatRoom);
        Observable<MessageMeta> sending = new StudioUploader().sendMessage(message.toReportMap());
        Object[] result = new Object[1];
        sending.subscribe(meta -> result[0] = meta, error -> result[0] = error);
        // Polls for up to 200 rounds of 20 ms, idling the main looper each round, so that results
        // posted there arrive.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(result[0]);
        return result[0];
    }

    @Test
    public void messageIsKeptRemindsTheHostAndGiftsRankTheSender() throws Exception {
        StudioTesting.signIn(backend, fan);
        StudioRoomActivity room = Robolectric.buildActivity(StudioRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudioRoomActivity.class).putExtra("groupId", "r1")).setup().get();
        ((EditText) room.findViewById(R.id.input)).setText("@操盘手 午后还能追吗");
        room.findViewById(R.id.send).performClick();
        // The typed message is the first one in r1's conversation, so the test can wait on its
        // status.
        StudioMessage sent = StudioConversationManager.getInstance().getOrCreateConversation("r1").getAllMessages().get(0);
        StudioTesting.waitFor(() -> sent.getStatus() == StudioMessage.Status.SUCCESS);
        // The message id and timestamp come from the backend's reply; they are only filled in once
        // the send has succeeded.
        assertTrue(sent.getMsgId().startsWith("m"));
        assertTrue(sent.getTimestamp() > 0);
        ListAdapter shown = ((ListView) room.findViewById(R.id.message_list)).getAdapter();
        assertEquals(1, shown.getCount());
        assertEquals("@操盘手 午后还能追吗", shown.getItem(0));
        // The barrage container's first child holds the message text in its first TextView.
        ViewGroup barrage = (ViewGroup) ((ViewGroup) room.findViewById(R.id.communication_barrage_container)).getChildAt(0);
        assertEquals("@操盘手 午后还能追吗", ((TextView) barrage.getChildAt(0)).getText().toString());

        StudioManager manager = StudioManager.getInstance();
        manager.parseGiftList(answer(cb -> manager.fetchGiftList("r1", cb)));
        // The id passed to sendGift is read from getIntro of the first gift.
        String giftId = manager.getGiftList().get(0).getIntro();
        assertTrue(manager.parseSendGiftResult(answer(cb -> manager.sendGift("r1", giftId, cb))));

        StudioTesting.signIn(backend, host);
        // As the host, reminders list the message that mentions his nickname: getWebsite gives the
        // sender's nickname and getCountry the text.
        List<StudioProfile> reminders = manager.parseRemindedMe(answer(cb -> manager.loadRemindedMe("r1", page(), cb)), true);
        assertEquals(1, reminders.size());
        assertEquals("小散", reminders.get(0).getWebsite());
        assertEquals("@操盘手 午后还能追吗", reminders.get(0).getCountry());

        manager.parseContributionTopList(answer(cb -> manager.fetchContributionTopList("r1", "0", cb)));
        // The fan is first on the top list, with the gift's price of 6 formatted as "6.00".
        assertEquals("小散", manager.getContributionTopList().get(0).getTitle());
        assertEquals("6.00", manager.getContributionTopList().get(0).getContent());
    }

    @Test
    public void gaggedMembersMessageIsRefused() throws Exception {
        StudioTesting.signIn(backend, host);
        StudioManager manager = StudioManager.getInstance();
        // The host gags the member with "24"; a true result means the backend accepted it.
        assertTrue(manager.parseGagResult(answer(cb -> manager.gagMember("r1", loud, "24", cb))));

        StudioTesting.signIn(backend, loud);
        Object refused = send("我还能说话吗");
        assertTrue(refused instanceof Throwable);
        // The refused message's error text contains the backend's message; the assertion message
        // prints the error if it is missing.
        assertTrue(String.valueOf(refused), String.valueOf(refused).contains("你已被禁言"));
    }

    /** The first page of 20, as the app's paginator counts it. */
    private static PagerState page() {
        // Paginator(0, 20) asks for the first page of 20 entries.
        return new Paginator(0, 20);
    }
}
