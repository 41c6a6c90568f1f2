/*
 * Resolves a code taken from the clipboard by POSTing it to the server as the form field urlCode.
 * The request is built on a Retrofit service that is created on first use and cached in a field.
 * Only the Observable and the caller's HttpCallback are handed to HttpHandlerBuilder. resolveUrl
 * returns nothing, so the caller gets the result only through that callback.
 */
package com.jalrevo.moerfinance.core.clipboard;

import com.jalrevo.moerfinance.bundleservice.BundleCallback;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ClipUrlResolver implements BundleCallback {


    @Override
    public void resolveUrl(String code, HttpCallback httpCallback) {
        // A new request Observable is built on each call, while the service behind it is shared
        // across calls.
        Observable<String> stringW = getUrlService().fetchUrlForCode(code);
        new HttpHandlerBuilder().setObserver(stringW).setListener(httpCallback).self().build();
    }


    // 懒加载创建接口服务
    private UrlCodeService getUrlService() {
        // Built only when the field is still null, then reused. The converter factory is added so
        // Retrofit can produce the String body that fetchUrlForCode declares.
        if (urlService == null) {

            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            urlService = retrofit.create(UrlCodeService.class);
        }

        return urlService;
    }

    /**
     * Stays null until the first getUrlService call.
     */
    private UrlCodeService urlService;

    /**
     * The POST path is relative, so it resolves against the base URL that RetrofitUtils.apiBuilder
     * supplies.
     */
    public interface UrlCodeService {

        @RequestMarker
        @FormUrlEncoded
        @POST("v170/getUrlForCode.json")
        Observable<String> fetchUrlForCode(@Field("urlCode") String urlCode);
    }
}
