/*
 * Runs StockPresenter directly against a backend that holds no stocks for the keyword, with a
 * recording view in place of a screen. The helper prepares the context, preferences and server
 * address, attaches the view, and starts one load. It then polls until the presenter signals that
 * loading is complete. The test checks that the empty view was requested.
 */
package com.jalrevo.moerfinance.search.holder.stock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.Stocks;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

/** A stock search for a keyword that the stand-in holds nowhere shows the empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockPresenterTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    /** Records what the presenter shows. */
    static class Shown implements SearchContract.StocksView {
        final Context context;
        List<Stocks.ListBean> stocks;
        /**
         * Keeps the requestType passed to showStocks; it stays at -1 if showStocks is never
         * called.
         */
        int total = -1;
        boolean empty;
        /**
         * Set by onLoadComplete. The polling loop in search waits on it as the sign that the
         * presenter has finished.
         */
        boolean done;

        Shown(Context context) {
            this.context = context;
        }

        public void showStocks(int requestType, List<Stocks.ListBean> list) { total = requestType; stocks = list; }
        public void showSearchHistory() { }
        public void hideSearchHistory() { }
        public void showEmpty() { empty = true; }
        public void onRefreshComplete() { }
        public void onLoadComplete() { done = true; }
        /**
         * Gives the presenter the host activity as its context.
         */
        public Context getContext2() { return context; }
        public void initialize() { }
    }

    private Shown search(String keyword) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        Shown view = new Shown(host);
        StockPresenter presenter = new StockPresenter(new SearchRemoteApi());
        presenter.attachView(view);
        // The empty list is passed as the results already held before this load.
        presenter.loadStocks(keyword, new Paginator(1, 20), new ArrayList<>());
        // Up to 250 rounds of idling the main looper and sleeping 20 ms let the response arrive
        // and its callback run on the main thread.
        for (int i = 0; i < 250 && !view.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails with a message here rather than returning a view the presenter never finished
        // with.
        assertTrue("no answer", view.done);
        return view;
    }

    @Test
    public void aKeywordThatNothingHoldsShowsEmpty() throws Exception {
        Shown view = search("no-such-stock");
        assertTrue(view.empty);
    }
}
