/*
 * Drives NewsflashListPresenter directly, with a recording Shown view in place of the screen and a
 * real NewsflashRepository talking to a class-wide Backend. load attaches a fresh presenter to a
 * fresh view and asks for a list, passing the newest time already held and the list already shown.
 * It then pumps the main looper until the presenter calls setLoadingMore. The test loads from
 * empty, adds a newer flash, and loads again from the first result to check the order and the
 * count of new flashes.
 */
package com.jalrevo.moerfinance.newsflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.moerfinance.newsflash.model.NewsflashListBean;
import com.jalrevo.moerfinance.newsflash.service.NewsflashManager;
import com.jalrevo.moerfinance.newsflash.service.NewsflashRepository;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/** The news flash list shows the stand-in's flashes newest first and tells how many are new. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsflashListPresenterTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    /**
     * Keeps the last list shown, the last tip string resource with its format arguments, and
     * whether the presenter has answered; the other callbacks are ignored.
     */
    static class Shown implements NewsflashListContract.View2 {
        final Context context;
        NewsflashListBean list;
        int tip;
        Object[] tipArgs;
        boolean done;

        Shown(Context context) {
            this.context = context;
        }

        public void setRefreshing(boolean refreshing) { }
        /**
         * Serves as the done signal: any call, whatever its argument, means the load has finished.
         */
        public void setLoadingMore(boolean loadingMore) { done = true; }
        public void showList(NewsflashListBean list) { this.list = list; }
        public void showNewMessageTip() { }
        public void showTip(int msg, Object... args) { tip = msg; tipArgs = args; }
        /**
         * Gives the presenter the host activity as its context.
         */
        public Context getContext2() { return context; }
        public void initialize() { }
    }

    private static void flash(String title, long time) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("message_id", "m" + time);
        n.put("message_title", title);
        n.put("message_pubTime", String.valueOf(time));
        backend.store.add("newsflash", n);
    }

    private Shown load(Activity host, String firstTime, List<Newsflash> current) throws Exception {
        Shown view = new Shown(host);
        NewsflashListPresenter presenter = new NewsflashListPresenter(new NewsflashRepository());
        presenter.attachView(view);
        // Between the two loads, only firstTime and current change; the other arguments are passed
        // as given.
        presenter.loadNewsflashList("", false, "1", current, firstTime, "", "");
        // Up to 250 rounds of looper idling and a 20 ms sleep, about 5 seconds, before failing
        // with "no answer".
        for (int i = 0; i < 250 && !view.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", view.done);
        return view;
    }

    @Test
    public void refreshShowsNewestFirstAndCountsTheNewOnes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        // Set to false before any load, so the tips recorded come from the loads themselves.
        NewsflashManager.getInstance().setShowFirstTip(false);
        flash("older", 1000);
        flash("newer", 2000);

        Shown first = load(host, "", new ArrayList<>());
        assertEquals("newer", first.list.getNewsflashList().get(0).getMessageTitle());
        assertEquals("older", first.list.getNewsflashList().get(1).getMessageTitle());
        // With no earlier time, the first load records newsflash_no_data_tip even though two
        // flashes came back.
        assertEquals(R.string.newsflash_no_data_tip, first.tip);

        flash("newest", 3000);
        // Passing the first result's firstTime and a copy of its list lets the presenter count
        // what is newer. Only "newest" at time 3000 qualifies, hence the argument "1".
        Shown again = load(host, first.list.getFirstTime(), new ArrayList<>(first.list.getNewsflashList()));
        assertEquals("newest", again.list.getNewsflashList().get(0).getMessageTitle());
        assertEquals(R.string.newsflash_refresh_tip, again.tip);
        // The count reaches the view as a string format argument, not an int.
        assertEquals("1", again.tipArgs[0]);
    }
}
