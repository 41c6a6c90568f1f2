/*
 * Drives the real launch path under Robolectric. The backend is seeded once with one article and
 * one reader account. follow then builds each started activity in turn, and show advances time,
 * prints each screen and saves it as a PNG. With signedIn set, the main page's portrait opens
 * login, where the reader's details are typed and submitted. The run polls until the login screen
 * finishes, destroys the old main page and follows the launch again. The static screen counter
 * numbers the output files across both runs.
 */
package com.jalrevo.moerfinance;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.AppOnStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The README's start command: with the backend stand-in running and the app started on it
 * (AppOnStandIn), launches the manifest's launcher activity, follows each screen to the one it
 * starts, prints what each shows and saves a PNG of it under app/target/screens/; with
 * -DsignedIn=true it then signs the stand-in's reader in on the login screen and shows the main
 * page again. Left out of the test suite; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * These must match the account seeded in startBackend, since the login form is filled with
     * these same values.
     */
    private static final String READER_MOBILE = "13800000001";
    private static final String READER_PASSWORD = "abc123";

    /**
     * Set once in startBackend; the final assertNotNull only checks that it was set.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
        System.out.println("backend stand-in at " + backend.url());
        // one published article, as an author's publishing leaves it, for the home feed to show
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("authorId", "1");
        article.put("authorName", "Stand-in author");
        article.put("title", "Market review: what moved today");
        article.put("summary", "Indexes closed higher on heavy volume.");
        article.put("price", "0");
        article.put("status", "published");
        // The publish time is the moment of the run, so the article is always recent when the feed
        // loads it.
        article.put("publishTime", String.valueOf(System.currentTimeMillis()));
        backend.store.add("article", article);
        // the reader who signs in with -DsignedIn=true, as registering leaves the account
        Map<String, Object> reader = new LinkedHashMap<>();
        reader.put("mobile", READER_MOBILE);
        reader.put("nickname", "Stand-in reader");
        reader.put("password", READER_PASSWORD);
        reader.put("portrait_url", "");
        reader.put("writer_type", "0");
        backend.store.add("account", reader);
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // queryIntentActivities returns this package's launcher activities; an empty list fails
        // the run at once.
        if (found.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        // When several activities are launchers, only the first match is used.
        String name = found.get(0).activityInfo.name;
        // setClassName makes the query intent explicit. Copies go to follow, so intent stays
        // reusable for the relaunch.
        Intent intent = launch.setClassName(RuntimeEnvironment.getApplication(), name);
        ActivityController<? extends Activity> mainPage = follow(new Intent(intent));
        if (Boolean.getBoolean("signedIn")) {
            // on the main page the drawer's portrait opens the login screen: sign in with the
            // stand-in's reader there, leave the app, and start it again with the reader signed in
            mainPage.get().findViewById(R.id.main_page_left_portrait_menu).performClick();
            Intent login = shadowOf(mainPage.get()).getNextStartedActivity();
            // The main page is paused, as it would be while the login screen covers it.
            mainPage.pause();
            Activity loginScreen = Robolectric.buildActivity(typeOf(login), login).setup().get();
            loginScreen.findViewById(R.id.top_bar_login_area).performClick(); // its login tab
            ((EditText) loginScreen.findViewById(R.id.account)).setText(READER_MOBILE);
            ((EditText) loginScreen.findViewById(R.id.password)).setText(READER_PASSWORD);
            show(loginScreen);
            loginScreen.findViewById(R.id.login).performClick();
            // Polls up to 500 times, each with 20 ms of looper time and 20 ms of real sleep, about
            // 10 s in all. This lets backend replies on other threads arrive and be delivered.
            for (int tick = 0; tick < 500 && !loginScreen.isFinishing(); tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertTrue("the login screen stays open:\n" + Screens.text(loginScreen), loginScreen.isFinishing());
            // The old main page is resumed, then paused, stopped and destroyed, so only the
            // relaunched main page stays alive.
            mainPage.resume().pause().stop().destroy();
            follow(new Intent(intent));
        }
        assertNotNull(backend);
    }

    /**
     * Counts screens across the whole run, so file numbers keep rising from the first launch into
     * the relaunch.
     */
    private static int screen;

    /** Starts intent's screen and each one it starts in turn; returns the last (the main page). */
    private static ActivityController<? extends Activity> follow(Intent intent) throws Exception {
        ActivityController<? extends Activity> page = null;
        // At most five screens are followed, so screens that keep starting each other cannot loop
        // forever.
        for (int count = 0; intent != null && count < 5; count++) {
            page = Robolectric.buildActivity(typeOf(intent), intent).setup();
            Activity activity = page.get();
            show(activity);
            // Robolectric records started intents instead of launching them; the next recorded
            // intent picks the next screen.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null && activity.findViewById(R.id.splash_pager) != null) {
                // the first-launch guide waits for its start button on the last page: tap it
                ViewPager guide = activity.findViewById(R.id.splash_pager);
                // setCurrentItem jumps to index count minus one (2 for three pages) without
                // swiping, so the start button can be found.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                guide.findViewById(R.id.start).performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // This is tried only when neither the screen itself nor the guide's start button
            // produced an intent.
            if (intent == null && activity.findViewById(R.id.close) != null) {
                // the customised guide of a first start: close it
                activity.findViewById(R.id.close).performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        // Null only when the first intent was null; otherwise it is the last screen built.
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> typeOf(Intent intent) throws ClassNotFoundException {
        // Loads the activity class named in the intent's component; an intent without a component
        // throws NullPointerException here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Five seconds of the screen's clock, while the stand-in answers on its own threads; then its text and PNG. */
    private static void show(Activity activity) throws Exception {
        screen++;
        // 100 ticks of 50 ms give 5 s of looper time. Each tick also sleeps 20 ms of real time,
        // about 2 s in all, for replies from other threads.
        for (int tick = 0; tick < 100; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        System.out.print(Screens.text(activity));
        // The path is relative, so the PNG lands under target/screens of the working directory,
        // named like 3-SomeActivity.png.
        File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        Screens.png(activity, png);
        System.out.println("(picture: " + png.getAbsolutePath() + ")");
    }
}
