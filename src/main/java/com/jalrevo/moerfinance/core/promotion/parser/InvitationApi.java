/*
 * Retrofit client for three invitation endpoints, exposed through the StockCallbackApi methods.
 * Each method takes an Observable<String> from the lazily built service and passes it, with the
 * caller's HttpCallback, to HttpHandlerBuilder, so the response string reaches the listener
 * instead of being returned. The service is created on the first call and reused after that.
 */
package com.jalrevo.moerfinance.core.promotion.parser;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.stockdata.service.StockCallbackApi;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class InvitationApi extends BaseNetworkResponseParser implements StockCallbackApi {

    /**
     * Each call declares the response body as a String, read through the converter factory added
     * in getService.
     */
    public interface InvitationService {

        @RequestMarker
        @POST("v200/getInvitation.json")
        Observable<String> fetchInvitation();

        @RequestMarker
        @GET("v300/introduction.json")
        Observable<String> fetchIntroduction();

        @RequestMarker
        @GET("t/v510/presentRecords")
        Observable<String> fetchPresentRecords(@Query("lastId") String lastId);
    }

    private InvitationService service;

    @Override
    public void requestStockList(HttpCallback listener) {
        Observable<String> observable = getService().fetchInvitation();
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    @Override
    public void requestStockSummary(HttpCallback listener) {
        Observable<String> observable = getService().fetchIntroduction();
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    @Override
    public void requestStockDetail(String lastId, HttpCallback listener) {
        // A null lastId leaves the lastId query parameter out of the request, because Retrofit
        // omits null @Query values.
        Observable<String> observable = getService().fetchPresentRecords(lastId);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    private InvitationService getService() {
        // Built once: later calls reuse the same proxy, so the converter factory is fixed at first
        // use.
        if (service == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            service = retrofit.create(InvitationService.class);
        }
        return service;
    }
}
