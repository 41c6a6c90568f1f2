/*
 * Fetches recommended stocks by POSTing to v400/findRecommendStocks.json through a lazily built
 * Retrofit API, and hands the call and the caller's callback to HttpHandlerBuilder. The method
 * returns String and carries RequestMarker, so BaseNetworkConverterFactory passes back the whole
 * body. The envelope is left for StockPoolParser.parseStockPool, which begins by unwrapping it.
 */
package com.jalrevo.moerfinance.core.recommend;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.listing.ListResultListener;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.http.POST;

public class RecommendRemoteSource implements ListResultListener {

    public interface RecommendApi {

        @POST("v400/findRecommendStocks.json")
        @RequestMarker
        Observable<String> fetchRecommendStocks();

    }

    private RecommendApi api;

    private RecommendApi fallbackApi;

    @Override
    public void loadRecommendStocks(HttpCallback callback) {
        Observable<String> observable = getApi().fetchRecommendStocks();
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    /**
     * Built on the first call and reused afterwards, with BaseNetworkConverterFactory added to the
     * Retrofit builder before build().
     */
    private RecommendApi getApi() {
        if (this.api == null) {
            this.api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance()).build()
                    .create(RecommendApi.class);
        }
        return this.api;
    }

}
