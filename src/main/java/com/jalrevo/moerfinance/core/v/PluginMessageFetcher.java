/*
 * Sends a POST request for the plugin message list and hands the resulting observable, together
 * with the caller's callback, to an HttpHandlerBuilder. The Retrofit API proxy is created on first
 * use and reused by later calls on the same fetcher.
 */
package com.jalrevo.moerfinance.core.v;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.plugin.ListListener;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * 插件信息。
 */
public class PluginMessageFetcher implements ListListener {


    private PluginMessageApi api;

    @Override
    public void fetchPluginList(HttpCallback callback) {
        // Each call builds a fresh request observable and a new handler that ties it to the given
        // callback.
        Observable<String> observable = getApi().fetchPluginMessages();
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    private PluginMessageApi getApi() {
        // Built once per fetcher with the shared converter factory; later calls return the same
        // proxy.
        if (api == null) {
            api = RetrofitUtils
                    .apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build().create(PluginMessageApi.class);
        }
        return api;
    }


    /**
     * The response body is declared as a String and is converted by the converter factory added in
     * getApi.
     */
    public interface PluginMessageApi {

        @RequestMarker
        @POST("v260/appPluginMessage.json")
        Observable<String> fetchPluginMessages();
    }
}
