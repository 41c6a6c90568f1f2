/*
 * Fetches agreement texts through a lazily created Retrofit interface. Each call wraps the
 * Observable in an HttpHandlerBuilder that reports to the given HttpCallback. One endpoint takes
 * no parameters, and the other takes a product code as a query parameter.
 */
package com.jalrevo.moerfinance.core.agreement.manager;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.content.ContentRequestListener;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AgreementNetwork implements ContentRequestListener {
    private AgreementApi api;

    @Override
    public void requestAll(HttpCallback cb) {
        Observable<String> o = getApi().fetchUserAgreement();
        new HttpHandlerBuilder().setObserver(o).setListener(cb).self().build();
    }

    @Override
    public void requestItems(String productCode, HttpCallback cb) {
        // The caller's product code is sent under the name serviceName, not productCode.
        Observable<String> o = getApi().fetchStockPoolProtocol(productCode);
        new HttpHandlerBuilder().setObserver(o).setListener(cb).self().build();
    }

    /**
     * Created on first request and reused afterwards; it is not guarded by a lock.
     */
    private AgreementApi getApi() {
        if (api == null) {
            Retrofit build = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build();
            api = build.create(AgreementApi.class);
        }
        return api;
    }

    public interface AgreementApi {

        @RequestMarker
        @POST("v210/appUserAgreement.json")
        Observable<String> fetchUserAgreement();

        @RequestMarker
        @POST("v450/stockPoolProtocol.json")
        Observable<String> fetchStockPoolProtocol(@Query("serviceName") String s);
    }
}
