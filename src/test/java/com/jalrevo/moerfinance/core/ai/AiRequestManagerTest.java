/*
 * Reads a private studio's entry through AiRequestManager for a signed-in account. The account is
 * a member of one group, with an expiry a little over two days away, and not a member of another.
 * Membership comes from a "studio_member" record added to the Backend, keyed by group id and user
 * id.
 */
package com.jalrevo.moerfinance.core.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ai.model.UserDeviceInfo;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.Backend;

/** A private studio's entry: the days left of the viewer's membership, nothing for a non-member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class AiRequestManagerTest {

    /**
     * Errors are dropped, so only a delivered value ends the wait; even a non-member gets a value,
     * just with null fields.
     */
    private static UserDeviceInfo entry(String groupId) throws InterruptedException {
        AtomicReference<UserDeviceInfo> result = new AtomicReference<>();
        AiRequestManager.getInstance().getPrivateStudioEntry(groupId).subscribe(result::set, e -> { });
        AccountTesting.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void aMemberSeesTheDaysLeftAndOthersNothing() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13200000013", "Wang", "abc123");
        account.put("token", "token-" + account.get("id"));
        AccountManager.getInstance().saveAccount("Wang", "", String.valueOf(account.get("id")), (String) account.get("token"), "0");
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("gid", "g1");
        member.put("uid", String.valueOf(account.get("id")));
        // Expiry is 2 days and 1 hour from now; the entry reports "3" days left, so the partial
        // day counts as a whole one.
        member.put("expire", String.valueOf(System.currentTimeMillis() + 2L * 86_400_000L + 3_600_000L));
        backend.store.add("studio_member", member);

        UserDeviceInfo joined = entry("g1");
        assertEquals("3", joined.getRemainingDays());
        // The displayed message includes that day count.
        assertTrue(joined.getShowPrivateMsg().contains("3"));

        // The account has no membership record for "g2", so the entry carries neither days nor
        // message.
        UserDeviceInfo other = entry("g2");
        assertNull(other.getRemainingDays());
        assertNull(other.getShowPrivateMsg());
    }
}
