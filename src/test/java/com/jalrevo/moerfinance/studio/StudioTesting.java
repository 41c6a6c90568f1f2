/*
 * Helpers the studio tests share, all working on the backend that AccountTesting.startBackend
 * returns. signIn signs in through the login screen and creates the account on first use. studio
 * and member add a studio or group and its memberships to the store. A test signs in its accounts,
 * builds a studio, then calls loadSubscribed so StudioManager holds the signed-in account's
 * studios before a screen opens.
 */
package com.jalrevo.moerfinance.studio;

import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.login.AccountTesting;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * What the studio and group tests share: members signed in through the login screen, and the
 * studios and groups the stand-in holds (type "1" a studio, "2" a group; the owner is its host).
 */
public final class StudioTesting {

    private StudioTesting() {
    }

    /** Signs in through the login screen as the account of mobile, added first if the stand-in lacks it. */
    public static Map<String, Object> signIn(String mobile, String nickname, String writerType) throws Exception {
        Backend backend = AccountTesting.startBackend();
        // The account is looked up by mobile first, so signing in the same number again reuses it;
        // nickname and writerType then have no effect.
        Map<String, Object> account = backend.store.first("account", a -> mobile.equals(a.get("mobile")));
        if (account == null) {
            // Every new account gets the password abc123, the one used to sign in below.
            account = AccountTesting.addAccount(backend, mobile, nickname, "abc123");
            account.put("writer_type", writerType);
        }
        AccountTesting.signIn(mobile, "abc123");
        return account;
    }

    /** A studio or group the stand-in holds, with its owner as host and the members given. */
    @SafeVarargs
    public static Map<String, Object> studio(String gid, String type, Map<String, Object> owner, Map<String, Object>... members) throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> studio = new LinkedHashMap<>();
        studio.put("gid", gid);
        studio.put("type", type);
        // Screens show this name, for example Room st31 for gid st31.
        studio.put("name", "Room " + gid);
        studio.put("topic", "Topic of " + gid);
        studio.put("owner", String.valueOf(owner.get("id")));
        backend.store.add("studio", studio);
        // The owner joins with role "1", every other member with role "0".
        member(gid, owner, "1");
        for (Map<String, Object> member : members) {
            member(gid, member, "0");
        }
        return studio;
    }

    public static Map<String, Object> member(String gid, Map<String, Object> account, String role) throws Exception {
        // Each membership starts unmuted; the stored record is returned so a test can watch it.
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("gid", gid);
        member.put("uid", String.valueOf(account.get("id")));
        member.put("role", role);
        member.put("muted", false);
        return AccountTesting.startBackend().store.add("studio_member", member);
    }

    /** The signed-in reader's studios and groups, fetched and kept as the message tab does. */
    public static void loadSubscribed() throws Exception {
        // AccountTesting.call turns the callback answer into a string, which is then parsed into
        // StudioManager's own state.
        String answer = AccountTesting.call(StudioManager.getInstance()::fetchSubscribedStudios);
        StudioManager.getInstance().parseSubscribedStudios(answer);
    }
}
