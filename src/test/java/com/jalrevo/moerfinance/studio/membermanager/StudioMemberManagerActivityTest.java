/*
 * Exercises the studio member page from the host's side, with accounts and a studio created in the
 * shared backend through StudioTesting. The first test gags a member through the forbid button's
 * popup, then checks both the stored membership flag and the button's new label. The second opens
 * a chat with the member and checks that the chat session kept the member's portrait and
 * description. Each test signs in the member first and the host second.
 */
package com.jalrevo.moerfinance.studio.membermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.group.OneToOneChatActivity;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.studio.StudioTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** Job: the host gags a member from the member's page, opened as the members list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioMemberManagerActivityTest {

    @Test
    public void theHostGagsAMember() throws Exception {
        Map<String, Object> dan = StudioTesting.signIn("13500002421", "Dan", "0");
        Map<String, Object> host = StudioTesting.signIn("13500002422", "Hope", "2");
        StudioTesting.studio("st4", "1", host, dan);
        // The member's studio_member entry is looked up by studio id and user id, both as strings.
        // It is kept so its muted field can be polled once the gag request lands.
        Map<String, Object> membership = AccountTesting.startBackend().store.first("studio_member",
                m -> "st4".equals(m.get("gid")) && String.valueOf(dan.get("id")).equals(m.get("uid")));
        StudioTesting.loadSubscribed();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioMemberManagerActivity.class)
                .putExtra("chatId", "st4").putExtra("theId", String.valueOf(dan.get("id")));
        StudioMemberManagerActivity page = Robolectric.buildActivity(StudioMemberManagerActivity.class, intent).setup().get();
        Button forbid = (Button) page.findViewById(R.id.forbid);
        // Waits until the button shows the forbid label, which means the member's state has
        // loaded, before clicking it.
        AccountTesting.await(() -> page.getString(R.string.studio_forbid).contentEquals(forbid.getText()));
        forbid.performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        ListView options = (ListView) choices.findViewById(R.id.popup_menus);
        // Clicks the first popup entry with a null view at position 0, which is the gag option
        // this test relies on.
        options.performItemClick(null, 0, 0);
        // Waits for the backend flag first and for the label second, because the label only
        // changes after the request's response.
        AccountTesting.await(() -> Boolean.TRUE.equals(membership.get("muted")));
        assertEquals(true, membership.get("muted"));
        AccountTesting.await(() -> page.getString(R.string.studio_subscribe_users_cancel_gag).contentEquals(forbid.getText()));
        // Writes a screenshot under target/screens. Native graphics mode is what lets the page
        // render to an image.
        Screens.png(page, new File("target/screens/studio-member-gagged.png"));
        assertTrue(Screens.text(page), Screens.text(page).contains("Dan"));
        assertEquals(page.getString(R.string.studio_subscribe_users_cancel_gag), forbid.getText().toString());
    }

    @Test
    public void aMessageToTheMemberKeepsTheMembersPortraitAndDescriptionForTheChat() throws Exception {
        Map<String, Object> eve = StudioTesting.signIn("13500002981", "Eve", "0");
        // The portrait and description are set on the account map before the studio is created.
        // The description then shows on the page and must carry over into the chat.
        eve.put("portrait_url", "http://localhost/eve.png");
        eve.put("description", "Eve writes on banks");
        Map<String, Object> host = StudioTesting.signIn("13500002982", "Hal", "2");
        StudioTesting.studio("st5", "1", host, eve);
        String eveId = String.valueOf(eve.get("id"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioMemberManagerActivity.class)
                .putExtra("chatId", "st5").putExtra("theId", eveId);
        StudioMemberManagerActivity page = Robolectric.buildActivity(StudioMemberManagerActivity.class, intent).setup().get();
        AccountTesting.await(() -> Screens.text(page).contains("Eve writes on banks"));
        page.findViewById(R.id.message).performClick();
        assertEquals(OneToOneChatActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The session is looked up by the member's id. The message tap must have registered it
        // with the member's portrait as its portrait and the description as its summary.
        ChatSession chat = StudioManager.getInstance().findSession(eveId);
        assertEquals("http://localhost/eve.png", chat.getPortraitUrl());
        assertEquals("Eve writes on banks", chat.getSummary());
    }
}
