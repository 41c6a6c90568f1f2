/*
 * Requests one page of a ranking of the given type as a form-encoded POST and returns the result
 * as an Observable through HttpHandler. The Retrofit service is built on the first request and
 * reused after that.
 */
package com.jalrevo.moerfinance.core.ranking.api;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.model.MasterStockResponse;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The masters' rankings (popularity, fans, weekly and monthly income), a page at a time.
 */
public class HotRankingRepository {

    private RankingService service;

    private RankingService getService() {
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(RankingService.class);
        }
        return service;
    }

    public Observable<MasterStockResponse> fetchMasterStocks(String type, PagerState pagerState) {
        // Page number and size are read from the PagerState at call time and sent as decimal
        // strings, so page 2 with size 20 goes as "2" and "20".
        return new HttpHandler<>(getService().fetchRanking(type, String.valueOf(pagerState.getPageNumber()),
                String.valueOf(pagerState.getPageSize()))).toObservable();
    }

    public interface RankingService {

        @POST("v450/masterRanking.json")
        @FormUrlEncoded
        Observable<MasterStockResponse> fetchRanking(@Field("type") String type, @Field("page") String page,
                                                    @Field("pageSize") String pageSize);
    }
}
