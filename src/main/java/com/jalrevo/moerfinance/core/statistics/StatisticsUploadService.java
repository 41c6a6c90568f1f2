/*
 * Posts statistics payloads to the server through a lazily created Retrofit API, handing the
 * request Observable and the caller's HttpCallback to HttpHandlerBuilder.
 */
package com.jalrevo.moerfinance.core.statistics;

import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.ad.upload.StatisticsUploader;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class StatisticsUploadService implements StatisticsUploader{

    private StatisticsApi api;

    @Override
    public void upload(String payload, HttpCallback callback) {
        Observable<String> observable = getApi().postEvents(payload);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    /**
     * Creates the API only while api is null, with BaseNetworkConverterFactory as its converter,
     * and reuses it for every later upload from this instance.
     */
    private StatisticsApi getApi() {
        if (api == null) {
            api = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build().create(StatisticsApi.class);
        }
        return api;
    }

    public interface StatisticsApi {

        /**
         * The whole payload string is sent unchanged as the single form-encoded field "events".
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v450/addActEventApp.json")
        Observable<String> postEvents(@Field("events") String events);

    }
}
