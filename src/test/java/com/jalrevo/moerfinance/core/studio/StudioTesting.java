/*
 * Shared helpers for the studio tests. They seed the Backend's store with accounts, studios and
 * memberships as plain maps, sign a stored account in through AccountManager, and turn the app's
 * asynchronous callbacks into blocking calls by running Robolectric's main looper. Every id passed
 * between these helpers is the string form of the "id" that the store assigns.
 */
package com.jalrevo.moerfinance.core.studio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubs.backend.Backend;

/**
 * What the studio job tests share: accounts, studios and members put in the backend stand-in as
 * other users' earlier actions, signing in, and waiting for the app's callback.
 */
final class StudioTesting {

    /**
     * Created lazily by backend(). The backend parameters of the other helpers shadow this field.
     */
    private static Backend backend;

    private StudioTesting() {
    }

    /**
     * One backend for all the studio tests: the app's managers keep their network service (and so
     * its address) for the life of the process, as in the app.
     */
    static synchronized Backend backend() throws Exception {
        // Synchronized, so the first caller starts the backend and every later caller gets the
        // same instance. No test stops it, so the shutdown hook stops it when the JVM exits.
        if (backend == null) {
            backend = Backend.start();
            Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        }
        return backend;
    }

    /** An account signed in with token "t-" + login. */
    static String account(Backend backend, String login, String nickname) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("nickname", nickname);
        account.put("portrait_url", "");
        account.put("writer_type", "0");
        account.put("token", "t-" + login);
        // store.add returns the stored record with its assigned "id"; its string form is the uid
        // the other helpers take.
        return String.valueOf(backend.store.add("account", account).get("id"));
    }

    static void signIn(Backend backend, String uid) {
        // The uid must come from account(); if no record matches, account is null and the next
        // line throws.
        Map<String, Object> account = backend.store.first("account", a -> uid.equals(String.valueOf(a.get("id"))));
        // Saved with an empty phone and writer type "0", under the token account() gave, such as
        // "t-reader".
        AccountManager.getInstance().saveAccount((String) account.get("nickname"), "", uid, (String) account.get("token"), "0");
    }

    /** A studio ("1") or group ("2") of owner, its owner a member with role "1". */
    static String studio(Backend backend, String gid, String type, String name, String owner, boolean paid) {
        Map<String, Object> studio = new LinkedHashMap<>();
        studio.put("gid", gid);
        studio.put("type", type);
        studio.put("name", name);
        studio.put("topic", name + "的主题");
        studio.put("owner", owner);
        studio.put("paid", paid);
        backend.store.add("studio", studio);
        // Every studio starts with its owner as a member, so a studio with one added member has
        // two.
        member(backend, gid, owner, "1");
        return gid;
    }

    static void member(Backend backend, String gid, String uid, String role) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("gid", gid);
        member.put("uid", uid);
        member.put("role", role);
        // New members start unmuted.
        member.put("muted", false);
        backend.store.add("studio_member", member);
    }

    /** Lets the main looper run until condition holds (the app's requests answer on it). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round runs pending main-looper work and then sleeps 20 ms, for at most 200 rounds
        // (about 4 s of sleep).
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertEquals(true, condition.getAsBoolean());
    }

    /** The raw answer the app's network layer hands to its callback. */
    static String answer(Consumer<HttpCallback> request) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array, so the anonymous callback can hand its result out.
        String[] result = new String[1];
        request.accept(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                // The response value is turned into text; a null value becomes "null".
                result[0] = String.valueOf(response.value);
                done.countDown();
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // A failure is returned as text with a "failure: " prefix rather than thrown, so
                // the caller's parse step sees that text.
                result[0] = "failure: " + message;
                done.countDown();
            }
        });
        // The callback may already have run during accept; otherwise each round idles the main
        // looper and waits up to 50 ms, for about 10 s at most.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        // Fails the test when no callback arrived in time.
        assertEquals(0, done.getCount());
        return result[0];
    }
}
