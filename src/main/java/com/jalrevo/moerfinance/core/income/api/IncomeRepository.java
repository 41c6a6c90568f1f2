/*
 * Fetches a writer's monthly bill and paged income records as typed RxJava observables. Each
 * Retrofit call is converted through BaseNetworkConverterFactory into a model type, then wrapped
 * in an HttpHandler, and that handler's toObservable is returned. The Retrofit service is built
 * once, on first use, and reused.
 */
package com.jalrevo.moerfinance.core.income.api;

import com.jalrevo.moerfinance.account.incomemanagement.model.MonthIncome;
import com.jalrevo.moerfinance.account.incomemanagement.model.OrderDetail;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A writer's income: this month's bill and the income records of one order type, page by page.
 */
public class IncomeRepository {

    private IncomeApi api;

    public Observable<MonthIncome> fetchMonthBill() {
        return new HttpHandler<>(getApi().monthBill()).toObservable();
    }

    public Observable<List<OrderDetail>> fetchIncomeRecords(String type, PagerState state) {
        // The page number and size from PagerState are sent as decimal strings, e.g. page 2 of
        // size 20 posts page="2" and pageSize="20".
        Observable<List<OrderDetail>> records = getApi().incomeRecords(type, String.valueOf(state.getPageNumber()),
                String.valueOf(state.getPageSize()));
        return new HttpHandler<>(records).toObservable();
    }

    private IncomeApi getApi() {
        // Built on the first request and kept for this repository's later calls.
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(IncomeApi.class);
        }
        return api;
    }

    interface IncomeApi {
        @POST("v450/monthIncome.json")
        Observable<MonthIncome> monthBill();

        @FormUrlEncoded
        @POST("v450/incomeRecords.json")
        Observable<List<OrderDetail>> incomeRecords(@Field("type") String type, @Field("page") String page,
                                                    @Field("pageSize") String pageSize);
    }
}
