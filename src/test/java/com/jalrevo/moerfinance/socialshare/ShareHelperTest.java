/*
 * Checks ShareHelper's chat sharing against a signed-in backend. A share aimed at a chat id must
 * land as a studio_message record for that chat, sent by the signed-in user. Its extp JSON must
 * hold the share type, the content id and a fixed card type, and the callback must then report
 * success. A coupon share with no chat must report the no-chat message through the failure
 * callback.
 */
package com.jalrevo.moerfinance.socialshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/** Sharing into a chat sends the content there as a share card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class ShareHelperTest {

    /**
     * Collects the callback's outcome: the failure text, or "sent" on success.
     */
    private final List<String> heard = new ArrayList<>();

    private final ChannelCallback callback = new ChannelCallback() {
        @Override
        public void onShareFailed(String text) {
            heard.add(text);
        }

        @Override
        public void onShareDone(int channel) {
            heard.add("sent");
        }
    };

    @Test
    public void aShareToAChatReachesItAsAShareCard() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13400001401", "Zhou", "abc123");
        me.put("token", "token-" + me.get("id"));
        // The token set on the backend record is saved with the account id, so the message is sent
        // as this user.
        AccountManager.getInstance().saveAccount("Zhou", "", String.valueOf(me.get("id")), (String) me.get("token"), "0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The chat id is the third argument, which the assertions below match against the
        // message's gid.
        ShareHelper.share(activity, "4", "g140", "600519", "a7", callback);

        // Waits until a message for that chat exists, because the message is not stored by the
        // time share returns.
        AccountTesting.await(() -> !backend.store.find("studio_message", m -> "g140".equals(m.get("gid"))).isEmpty());
        Map<String, Object> message = backend.store.find("studio_message", m -> "g140".equals(m.get("gid"))).get(0);
        String extp = (String) message.get("extp");
        // These checks match substrings of extp rather than parsing it, so they depend on the
        // exact quoting and on no spaces around the colons.
        assertTrue(extp, extp.contains("\"share_type\":\"4\"") && extp.contains("\"id\":\"a7\"") && extp.contains("\"type\":\"107\""));
        assertEquals(String.valueOf(me.get("id")), message.get("uid"));
        assertEquals("sent", heard.get(0));
    }

    @Test
    public void withoutAChatNothingIsSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The null arguments leave no chat to send to, so the failure text is expected at once,
        // without waiting and without a backend.
        ShareHelper.shareCoupon(activity, "http://127.0.0.1/c", null, null, "c1", "1", callback);
        assertEquals(activity.getString(R.string.share_no_chat), heard.get(0));
    }
}
