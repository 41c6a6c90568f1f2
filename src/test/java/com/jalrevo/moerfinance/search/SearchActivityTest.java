package com.jalrevo.moerfinance.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.holder.stock.StockPresenter;
import com.jalrevo.moerfinance.search.model.Stocks;
import com.jalrevo.moerfinance.testing.ServerSetting;
import com.jalrevo.search.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

/** Job 1: the query typed in the search screen is what the stock tab asks the stand-in for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void theTypedQueryFindsTheStandInsStocks() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("bundle_key_search_keyword", "old")).setup().get();
        assertEquals("old", SearchActivity.keyword);
        ApplicationContextHelper.getInstance().setContext(screen.getApplication());
        PreferencesManager.getInstance().attach(screen.getApplication());
        ServerSetting.pointAt(screen.getApplication(), backend.url());

        ((EditText) screen.findViewById(R.id.search_bar_input)).setText(" 茅台 ");

        final List<List<Stocks.ListBean>> shown = new ArrayList<>();
        StockPresenter presenter = new StockPresenter(new SearchRemoteApi());
        presenter.attachView(new SearchContract.StocksView() {
            public void showStocks(int requestType, List<Stocks.ListBean> stocks) { shown.add(stocks); }
            public void showLoading() { }
            public void hideLoading() { }
            public void showEmpty() { shown.add(new ArrayList<Stocks.ListBean>()); }
            public void onRefreshComplete() { }
            public void onLoadComplete() { }
            public android.content.Context getContext2() { return screen; }
            public void initialize() { }
        });
        presenter.loadStocks(SearchActivity.keyword, new Paginator(1, 20), new ArrayList<>());
        for (int i = 0; i < 250 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", !shown.isEmpty());
        assertEquals("贵州茅台", shown.get(0).get(0).getStockName());
    }
}
