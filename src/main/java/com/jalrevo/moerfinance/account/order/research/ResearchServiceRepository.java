/*
 * Holds a Retrofit interface for the research-service list and the recommended products. Each call
 * is returned as an Observable wrapped through HttpHandler.
 */
package com.jalrevo.moerfinance.account.order.research;

import com.jalrevo.moerfinance.account.model.ResearchServiceInfo;
import com.jalrevo.moerfinance.article.model.ResearchProductRecommended;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public class ResearchServiceRepository {

    public interface ResearchServiceApi {
        //获取服务列表
        @GET("v450/appMoResearchPay.json")
        Observable<List<ResearchServiceInfo>> getServices();
        //获取推荐商品
        @GET("unt/v470/appMoPromotion")
        Observable<List<ResearchProductRecommended>> getRecommendedProducts();
    }

    /**
     * Created on the first fetch with the shared converter factory, then reused by both fetch
     * methods.
     */
    private ResearchServiceApi api;

    public Observable<List<ResearchServiceInfo>> fetchServices() {
        return new HttpHandler<>(getApi().getServices()).toObservable();
    }

    public Observable<List<ResearchProductRecommended>> fetchRecommendedProducts() {
        return new HttpHandler<>(getApi().getRecommendedProducts()).toObservable();
    }

    private ResearchServiceApi getApi() {
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(ResearchServiceApi.class);
        }
        return api;
    }

}
