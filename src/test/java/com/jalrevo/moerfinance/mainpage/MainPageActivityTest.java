/*
 * Drives MainPageActivity through one full lifecycle against the backend the configured test
 * application provides. One article is added to the store first, then the test polls the main
 * looper until the home tab's text shows it. It then clicks drawer entries and checks the activity
 * started next, which is the sign-in screen for an entry that needs an account, since no one is
 * signed in. A bottom tab shows the signed-out tip. Finally it checks that the big-event
 * subscriber is registered while the page lives and gone once the controller destroys it.
 */
package com.jalrevo.moerfinance.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.flutter.FlutterPluginActivity;
import com.jalrevo.moerfinance.login.floating.LoginFloatingActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.event.data.BigEventCountEvent;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The main page opens on its home tab, whose feed shows the articles the stand-in has published;
 * the left drawer's entries open the screens they name (those of a signed-in reader the sign-in
 * first) and a bottom tab shows its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
public class MainPageActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The application class named in @Config supplies the backend, so the activity's requests
        // reach the store written below.
        backend = AppOnStandIn.backend();
    }

    @Test
    public void homeTabShowsThePublishedArticlesAndTheDrawerOpensItsScreens() throws Exception {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", "Market review: what moved today");
        article.put("authorName", "author");
        article.put("price", "0");
        article.put("status", "published");
        // Uses the current time so this article is the newest in the feed.
        article.put("publishTime", String.valueOf(System.currentTimeMillis()));
        backend.store.add("article", article);

        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity page = controller.get();
        // Polls for at most 250 rounds of about 20 ms, roughly five seconds, running the main
        // looper's queued work each round so responses posted back to it reach the views.
        for (int i = 0; i < 250 && !Screens.text(page).contains("Market review"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The screen's text is passed as the failure message, so a failure shows what the page did
        // display.
        assertTrue(Screens.text(page), Screens.text(page).contains("Market review: what moved today"));
        page.findViewById(R.id.residemenu_setting).performClick();
        assertEquals(FlutterPluginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // No one is signed in, so this entry starts the sign-in screen instead of the collection.
        page.findViewById(R.id.main_page_left_collection_menu).performClick();
        assertEquals(LoginFloatingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.bottom_bar_message).performClick();
        assertTrue(Screens.text(page).contains(page.getString(R.string.unlogin_main_page_group_tips)));

        // the stock tab's top bar listens for the big-event badge only while the page lives
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(BigEventCountEvent.class));
        // Taking the controller through pause, stop and destroy is what unregisters the subscriber
        // checked next.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(BigEventCountEvent.class));
    }
}
