/*
 * Fetches two things for a stock code: a yield card for content that mentions the stock, and a
 * paged list of users who mentioned it. Both calls share a Retrofit service built on first use,
 * and each result comes back as an Observable through HttpHandler.
 */
package com.jalrevo.moerfinance.core.preferencestock.stockyield;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.StockYieldInfo;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.UserList;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 个股近一月收益：提到该股的内容的收益卡片，以及提到该股的大V列表（分页）。
 */
public class StockYieldRepository {

    private StockYieldService service;

    public Observable<StockYieldInfo> loadRelatedContent(String stockCode) {
        return new HttpHandler<>(getService().getRelatedContent(stockCode)).toObservable();
    }

    public Observable<UserList> loadBigVMentions(String stockCode, PagerState pagerState) {
        // Page number and page size are read from the PagerState at call time, so the caller
        // advances the page between calls; a null pagerState throws here.
        return new HttpHandler<>(getService().getBigVMentions(stockCode, pagerState.getPageNumber(), pagerState.getPageSize())).toObservable();
    }

    private StockYieldService getService() {
        // Built once and reused, so both endpoints share the same converter setup.
        if (service == null) {
            service = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build().create(StockYieldService.class);
        }
        return service;
    }

    public interface StockYieldService {

        /**
         * Both endpoints send the code as the stockCode query parameter.
         */
        @GET("v440/stockYieldInLastMonth.json")
        Observable<StockYieldInfo> getRelatedContent(@Query("stockCode") String stockCode);

        @GET("v440/stockMentionedBigV.json")
        Observable<UserList> getBigVMentions(@Query("stockCode") String stockCode, @Query("page") int page, @Query("pageSize") int pageSize);
    }
}
