/*
 * Fetches a user's order history and the list of subscription packages through a Retrofit
 * interface, returning each as an RxJava Observable. Both public methods share one lazily created
 * OrderHistoryApi instance and pass the raw call through HttpHandler before returning it to the
 * caller.
 */
package com.jalrevo.moerfinance.core.history;

import com.jalrevo.moerfinance.account.history.model.GoodsInfo;
import com.jalrevo.moerfinance.account.history.model.OrderRecord;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 历史订单仓储类
 */
public class OrderHistoryRepository {

    private OrderHistoryApi api;

    /**
     * The Retrofit client is built on the first call and then reused for every later request from
     * this repository.
     */
    private OrderHistoryApi getApi() {
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(OrderHistoryApi.class);
        }
        return api;
    }


    // 历史订单
    public Observable<List<OrderRecord>> fetchUserOrders(String state, String time, String count) {
        // The three arguments are sent in this order as the form fields type, status and
        // timestamp. The parameter names differ from the field names, so callers must match the
        // positions, not the names.
        Observable<List<OrderRecord>> observable = getApi().postUserOrders(state, time, count);
        return new HttpHandler<>(observable).toObservable();
    }

    // 获取订阅服务
    public Observable<List<GoodsInfo>> fetchPackages() {
        // This is a GET with no parameters, so every call asks for the same package list.
        Observable<List<GoodsInfo>> observable = getApi().getPackageList();
        return new HttpHandler<>(observable).toObservable();
    }

    public interface OrderHistoryApi {

        @POST("t/v490/userOrders")
        @FormUrlEncoded
        Observable<List<OrderRecord>> postUserOrders(@Field("type") String state,
                                            @Field("status") String time,
                                            @Field("timestamp") String count);

        @GET("t/v490/package")
        Observable<List<GoodsInfo>> getPackageList();
    }
}
