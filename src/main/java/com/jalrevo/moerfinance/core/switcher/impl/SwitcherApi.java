/*
 * Sends switch settings requests through Retrofit: one query and one update, both posted to the
 * same relative ".json" path. Each Observable is handed, with the caller's callback, to
 * HttpHandlerBuilder. The service is created on first use from RetrofitUtils.apiBuilder and
 * cached.
 */
package com.jalrevo.moerfinance.core.switcher.impl;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.account.AccountResultListener;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 开关
 */

public class SwitcherApi implements AccountResultListener {
    private SwitcherService switcherService;

    public interface SwitcherService{
        @RequestMarker
        @POST(".json")
        Observable<String> querySwitcher();

        /**
         * The form body carries only the message field, while querySwitcher posts with no fields
         * at all.
         */
        @RequestMarker
        @POST(".json")
        @FormUrlEncoded
        Observable<String> updateSwitcher(@Field("message")String message);

    }

    @Override
    public void loadSwitcher(HttpCallback httpCallback) {
        Observable<String> observable = getSwitcherService().querySwitcher();
        new HttpHandlerBuilder().setObserver(observable).setListener(httpCallback).self().build();
    }

    @Override
    public void updateSwitcher(String message,HttpCallback httpCallback) {
        Observable<String> observable = getSwitcherService().updateSwitcher(message);
        new HttpHandlerBuilder().setObserver(observable).setListener(httpCallback).self().build();
    }

    //取出来service
    private SwitcherService getSwitcherService() {
        // Built once per SwitcherApi. SwitcherManager holds a single SwitcherApi, so both calls
        // share this service.
        if(switcherService == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            switcherService = retrofit.create(SwitcherService.class);
        }
        return switcherService;
    }
}
