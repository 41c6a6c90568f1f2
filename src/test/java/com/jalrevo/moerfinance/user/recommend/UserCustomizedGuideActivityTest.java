/*
 * One test seeds an article and a studio in the backend and opens UserCustomizedGuideActivity. It
 * then taps the investment package option. The started intent must target
 * InvestmentPackageActivity with a HAND_TYPE extra of "1". That screen is built from the intent,
 * and its RecyclerView is laid out repeatedly until both seeded items appear in the screen's text.
 */
package com.jalrevo.moerfinance.user.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.user.recommend.gift.InvestmentPackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** A new device is offered the investment package, which recommends what the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class UserCustomizedGuideActivityTest {

    @Test
    public void newUserGetsTheNewestArticlesAndTheStudios() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", "Rates and banks");
        article.put("authorName", "Writer");
        backend.store.add("article", article);
        Map<String, Object> studio = new LinkedHashMap<>();
        studio.put("name", "Morning studio");
        studio.put("type", "1");
        backend.store.add("studio", studio);

        UserCustomizedGuideActivity guide = Robolectric.buildActivity(UserCustomizedGuideActivity.class).setup().get();
        // Waiting for the progress dialog to close means the guide's own load is done before the
        // option is clicked.
        AccountTesting.await(() -> !ProgressDialogUtil.isProgressShowing());
        guide.findViewById(R.id.new_user_in_investment).performClick();
        // Idling the main looper for 300 ms runs whatever the click posted with a delay up to
        // that, so the next screen has been started by the time it is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals(InvestmentPackageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("HAND_TYPE"));

        InvestmentPackageActivity gifts = Robolectric.buildActivity(InvestmentPackageActivity.class, open).setup().get();
        RecyclerView list = Screens.recyclerIn(gifts.findViewById(R.id.list_view));
        // every row laid out at once (the screen shows the first ones only), until the answer's rows show
        AccountTesting.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 20000);
            return Screens.text(gifts).contains("Rates and banks") && Screens.text(gifts).contains("Morning studio");
        });
        // Screens.text gathers the screen's visible text. The same string is passed as the
        // message, so a failure shows what was actually on screen.
        String shown = Screens.text(gifts);
        assertTrue(shown, shown.contains("Rates and banks"));
        assertTrue(shown, shown.contains("Morning studio"));
    }
}
