/*
 * Sends advertisement requests through a Retrofit interface and hands each resulting Observable to
 * an HttpHandlerBuilder, which delivers the outcome to the caller's HttpCallback. The Retrofit
 * proxy is created on first use and reused for later calls. Both endpoints post form fields, with
 * the integer sizes sent as strings.
 */
package com.jalrevo.moerfinance.core.advert.manager;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.data.DataCallbacks;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class AdNetwork implements DataCallbacks {

    private AdApi api;

    @Override
    public void loadAppAdv(String adType, int advX, int advY, HttpCallback cb) {
        // The sizes are turned into decimal strings because the form fields are declared as
        // String; for example, width 720 is sent as advX=720.
        Observable<String> observer = getApi().fetchAppAdv(adType, String.valueOf(advX), String.valueOf(advY));
        new HttpHandlerBuilder().setObserver(observer).setListener(cb).self().build();
    }

    @Override
    public void loadFindAd(String code, int width, int height, HttpCallback cb) {
        Observable<String> observer = getApi().fetchFindAd(code, String.valueOf(width), String.valueOf(height));
        new HttpHandlerBuilder().setObserver(observer).setListener(cb).self().build();
    }

    /**
     * Lazily builds the proxy with the shared converter factory. There is no lock, so the first
     * calls made from two threads at once could each build one.
     */
    private AdApi getApi() {
        if (api == null) {
            Retrofit build = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build();
            api = build.create(AdApi.class);
        }
        return api;
    }

    /**
     * Relative paths are resolved against the base URL that RetrofitUtils.apiBuilder supplies. The
     * two endpoints name their code field differently, advType and adType.
     */
    public interface AdApi {

        @RequestMarker
        @FormUrlEncoded
        @POST("getAppAdv.json")
        Observable<String> fetchAppAdv(@Field("advType") String code, @Field("advX") String width, @Field("advY") String height);

        @RequestMarker
        @FormUrlEncoded
        @POST("v250/findAd.json")
        Observable<String> fetchFindAd(@Field("adType") String code, @Field("advX") String width, @Field("advY") String height);
    }
}
