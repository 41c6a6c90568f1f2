/*
 * Defines the version-update and certificate-check endpoints and two ways of calling them.
 * checkVersionUpdate uses a cached service and delivers the response to a callback through
 * HttpHandlerBuilder. checkCerUpdate builds a fresh client on every call and returns an Observable
 * for the caller to compose.
 */
package com.jalrevo.moerfinance.core.download;

import com.jalrevo.moerfinance.core.network.ApiUrls;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Cert接口管理.
 */

public class CertApi {

    private CertService service;

    /**
     * Cert service.
     */
    public interface CertService {

        /**
         * <p>获取版本更新信息</p>
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v250/versionUpdate.json")
        Observable<String> checkVersionUpdate(@Field("old_md5") String old_md5, @Field("version_code") String version_code, @Field("channel") String ts);

        /**
         * <p>获取证书更新信息</p>
         */
        @FormUrlEncoded
        @POST("v430/checkCerUpdate.json")
        Observable<String> checkCerUpdate(@Field("inner_md5") String innerMd5, @Field("new_md5") String newMD5);
    }

    public void checkVersionUpdate(String old_md5, int version_code, String ts, HttpCallback listener) {
        // The int version code is sent as text, so 4500 becomes "4500"; ts fills the channel
        // field.
        final Observable<String> observable = getService().checkVersionUpdate(old_md5, String.valueOf(version_code), ts);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    public Observable<String> checkCerUpdate(String innerMd5, String newMD5) {
        // Built with the default builder and an explicit ApiUrls base URL instead of the api
        // builder, and not cached, so every call creates a new Retrofit and service.
        Retrofit retrofit = RetrofitUtils.defaultBuilder()
                .baseUrl(ApiUrls.getApiUrl())
                .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                .build();
        CertService service = retrofit.create(CertService.class);
        Observable<String> observable = service.checkCerUpdate(innerMd5, newMD5);
        // Wrapped by HttpHandler, so the caller receives an Observable rather than a callback;
        // AppUpdateManager chains its work onto it.
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * Created once on the first call and reused after that; only checkVersionUpdate goes through
     * it.
     */
    private CertService getService() {
        if (service == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            service = retrofit.create(CertService.class);
        }
        return service;
    }

}
