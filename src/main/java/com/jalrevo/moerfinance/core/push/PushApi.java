/*
 * Sends the two push-status requests, one that reads every push switch and one that updates them,
 * and hands each response string to an HttpCallback. Both methods lazily create one
 * PushApiService, build its Observable and give it to HttpHandlerBuilder, which receives the
 * callback. Nothing is returned to the caller; results arrive only through the callback.
 */
package com.jalrevo.moerfinance.core.push;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PushApi {


    private PushApiService service;

    /**
     * The response is left as a raw String, and turning it into settings is up to whoever handles
     * the callback.
     */
    public void fetchAllPushStatus(HttpCallback callback) {
        Observable<String> observable = getService().findAllPushStatus();
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    public void updatePushStatus(String pushState, HttpCallback callback) {
        Observable<String> observable = getService().updatePushStatus(pushState);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    /**
     * The service is created on first use and the same instance is kept for later calls.
     */
    private PushApiService getService() {
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(PushApiService.class);
        }
        return service;
    }

    public interface PushApiService {

        /**
         * The find call is a POST with no body fields. The update call is form-encoded and sends
         * its single argument as push_status.
         */
        @POST("v260/findAllPushStatus.json")
        @RequestMarker
        Observable<String> findAllPushStatus();

        @FormUrlEncoded
        @RequestMarker
        @POST("v260/updatePushStatus.json")
        Observable<String> updatePushStatus(@Field("push_status") String pushStatus);

    }
}
