/*
 * Helpers the account and screen tests share: one Backend for the whole JVM, seeding accounts in
 * its store, driving the login screen, reading the SMS codes and login answers the backend gives,
 * and waiting on Robolectric's main looper. Everything that waits goes through await, which runs
 * the main looper between checks, because the app's network answers are delivered there and
 * nothing advances otherwise. startBackend must run before any screen that talks to the network is
 * built, so that the app's server address points at the backend.
 */
package com.jalrevo.moerfinance.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.login.floating.LoginFloatingActivity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** What the account tests share: the backend stand-in the app is pointed at, and waiting for its answers. */
public final class AccountTesting {

    private AccountTesting() {
    }

    /**
     * Null until the first startBackend call; after that the same instance serves every caller.
     */
    private static Backend backend;

    /**
     * The stand-in, started once for all account tests (the app's services keep the address they
     * were first built with), and the app's API address pointed at it.
     */
    public static synchronized Backend startBackend() throws Exception {
        // Together with synchronized, this null check keeps two callers from starting two
        // backends.
        if (backend == null) {
            backend = Backend.start();
            Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        }
        // Pointed again on every call, because Robolectric gives each test a new application.
        ServerSetting.pointAt(RuntimeEnvironment.getApplication(), backend.url());
        return backend;
    }

    /** An account the stand-in holds, as registering would leave it. */
    public static Map<String, Object> addAccount(Backend backend, String mobile, String nickname, String password) {
        // Fields as registering would leave them; the empty portrait_url is what the portrait test
        // later waits on to change.
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("mobile", mobile);
        account.put("nickname", nickname);
        account.put("password", password);
        account.put("portrait_url", "");
        account.put("writer_type", "0");
        // Tests keep the returned map and read the changes the app makes to it later, such as a
        // new password or portrait_url.
        return backend.store.add("account", account);
    }

    /** Signs in on the login screen, as the app opens it, with a name and password the stand-in holds. */
    public static void signIn(String name, String password) throws InterruptedException {
        // login_register 1 is the extra every login in these tests passes to get the account and
        // password fields.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginFloatingActivity.class).putExtra("login_register", 1);
        Activity login = Robolectric.buildActivity(LoginFloatingActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // A finishing screen means the login succeeded; if the wait runs out, the tips text says
        // why.
        await(login::isFinishing);
        if (!login.isFinishing()) {
            throw new AssertionError("not signed in: " + ((android.widget.TextView) login.findViewById(R.id.account_tips)).getText());
        }
    }

    /** The last SMS code the stand-in sent to mobile. */
    public static String smsCode(Backend backend, String mobile) {
        // reduce keeps the last match, so a later code sent to the same number wins; with no match
        // it throws AssertionError.
        return (String) backend.store.find("sms", s -> mobile.equals(s.get("mobile")))
                .stream().reduce((a, b) -> b).orElseThrow(AssertionError::new).get("code");
    }

    /** What the stand-in answers to a login with name and password (its JSON envelope). */
    public static String login(Backend backend, String name, String password) throws Exception {
        // Goes to the backend directly with Java's HTTP client, not through the app, and returns
        // the body whatever the status; tests look for the code field in it.
        java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(
                java.net.URI.create(backend.url() + "/api/app/v200/login.json"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("email=" + name + "&password=" + password))
                .build();
        return java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The first edit field in view (an input row's own field). */
    public static EditText editIn(View view) {
        // Depth-first: a view is checked before its children, and children in order, so the first
        // EditText met wins; null when there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until done holds (the app's answers arrive there), for at most 10 seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds, each running the queued main-looper tasks and then sleeping 20 ms so
        // the backend's threads can answer. It returns without error when the rounds run out;
        // callers assert afterwards.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs tasks posted after the last check, such as screen updates that follow
        // an answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One request through the app's network layer. */
    public interface Request {
        /**
         * Usually a lambda that makes one network-layer call with the given callback.
         */
        void send(HttpCallback callback);
    }

    /** Sends one request and returns the raw answer ("failed: " and the message when it fails). */
    public static String call(Request request) throws InterruptedException {
        // A one-element array, because the anonymous callback can only write through a final
        // reference.
        final String[] answer = new String[1];
        request.send(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // Only the result's value is kept, as its toString.
                answer[0] = result.value.toString();
            }

            @Override
            public void onFailure(HttpException e, String message) {
                answer[0] = "failed: " + message;
            }
        });
        // Returns null if neither callback ran before await gave up.
        await(() -> answer[0] != null);
        return answer[0];
    }
}
