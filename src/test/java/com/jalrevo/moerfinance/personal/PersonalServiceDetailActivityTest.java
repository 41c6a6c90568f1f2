/*
 * Checks that the personal service detail screen, opened with an author's account id, loads that
 * author's paid services from the Backend and lists them. The test starts a Backend, stores an
 * account and a "service" record tied to it, builds the activity with that id as the "theId"
 * extra, waits for the RecyclerView's adapter to fill, then lays the list out so its rows exist
 * before the screen's text is read.
 */
package com.jalrevo.moerfinance.personal;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** An author's paid services, as the stand-in keeps them, on the personal service detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class PersonalServiceDetailActivityTest {

    @Test
    public void showsTheAuthorsMonthlyPacket() throws Exception {
        Backend backend = AccountTesting.startBackend();
        // The returned map carries the stored account's "id", which is used both as the service's
        // authorId and as the screen's extra, so the two always match.
        Map<String, Object> author = AccountTesting.addAccount(backend, "13300000071", "Chu", "abc123");
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("authorId", String.valueOf(author.get("id")));
        packet.put("kind", "packet");
        packet.put("title", "Chu's monthly notes");
        packet.put("subTitle", "Four a month");
        packet.put("article", "12");
        packet.put("zan", "30");
        packet.put("featureDesc", "Market notes before the open");
        // The record is stored before the activity is built, because the screen's load during
        // setup is what reads it.
        backend.store.add("service", packet);

        PersonalServiceDetailActivity screen = Robolectric.buildActivity(PersonalServiceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalServiceDetailActivity.class)
                        .putExtra("theId", String.valueOf(author.get("id")))).setup().get();
        RecyclerView list = Screens.recyclerIn(screen.findViewById(R.id.content));
        // The load is asynchronous; await polls until the adapter has at least one row, so the
        // text checks below don't read an empty list.
        AccountTesting.await(() -> list.getAdapter().getItemCount() > 0);
        // Measuring into a fixed 480 by 20000 pixel box and laying out at those bounds makes the
        // RecyclerView bind its rows, whose text Screens.text then collects; the large height lets
        // every row fit at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        String shown = Screens.text(screen);
        // The whole screen text is the failure message, so a failing run shows what was there
        // instead.
        assertTrue(shown, shown.contains("Chu"));
        assertTrue(shown, shown.contains("Chu's monthly notes"));
    }
}
