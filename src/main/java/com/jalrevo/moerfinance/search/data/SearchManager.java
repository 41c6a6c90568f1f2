/*
 * Process-wide search repository: a lazily created singleton that forwards click records and an
 * HttpCallback to a SearchRemoteApi, and turns a raw response string into PreferenceStock objects.
 * fetchPreferenceStocks parses through the inner parser and caches the list, which
 * getPreferenceStocks then serves. The getter therefore returns null until the first fetch, and
 * afterwards whatever the latest fetch produced.
 */
package com.jalrevo.moerfinance.search.data;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.search.interfaces.SearchApi;
import com.jalrevo.moerfinance.search.interfaces.SearchRepository;
import com.jalrevo.moerfinance.search.model.PreferenceStock;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchManager implements SearchRepository {

    private static final String TAG = "SearchManager";

    private static SearchManager instance;

    private final SearchApi searchApi = new SearchRemoteApi();

    private final PreferenceStockParser stockParser = new PreferenceStockParser();
    private List<PreferenceStock> preferenceStocks;

    private SearchManager() {
    }

    public static SearchManager getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test keeps a thread that waited on the lock from building a second one.
        if (instance == null) {
            synchronized (SearchManager.class) {
                if (instance == null) {
                    instance = new SearchManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void saveClickRecord(String keyword, String type) {
        // Fire-and-forget: any failure is turned into its message as an ordinary item, so the bare
        // subscribe below never receives an error.
        searchApi.saveClickRecord(keyword, type).onErrorReturn(new Function<Throwable, String>() {

            @Override
            public String apply(Throwable throwable) throws Exception {
                return getErrorMessage(throwable);
            }

            public String getErrorMessage(Throwable e) {
                return e.getMessage();
            }
        }).subscribe();
    }

    @Override
    public void setHttpCallback(HttpCallback callback) {
        searchApi.setHttpCallback(callback);
    }

    @Override
    public List<PreferenceStock> fetchPreferenceStocks(String response) throws MoerException {
        preferenceStocks = stockParser.parseStocks(response);
        return preferenceStocks;
    }

    public List<PreferenceStock> getPreferenceStocks() {
        return preferenceStocks;
    }

    private class PreferenceStockParser extends BaseNetworkResponseParser {

        List<PreferenceStock> parseStocks(String response) throws MoerException {
            // Anything unwrapResult throws, such as a MoerException, leaves this method before the
            // try block is reached.
            String json = unwrapResult(response);
            List<PreferenceStock> stocks = new ArrayList<>();
            try {
                JSONArray list = new JSONArray(json);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.optJSONObject(i);
                    PreferenceStock stock = new PreferenceStock();
                    // optString yields an empty string when a key is absent, so missing fields
                    // become empty names or numbers rather than failures.
                    stock.setPreferenceStockName(object.optString("stockName"));
                    stock.setPreferenceStockNumber(object.optString("stockNo"));
                    stocks.add(stock);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return stocks;
        }
    }
}
