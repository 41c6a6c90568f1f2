/*
 * Sends stock and user searches as form-encoded POSTs through a Retrofit interface; each carries
 * the keyword and the pager's page number as text. Both search methods work the same way. They
 * take the Observable from the lazily created SearchApi and hand it to an HttpHandlerBuilder
 * together with the caller's HttpCallback. Results therefore reach the caller only through that
 * callback, never as a return value.
 */
package com.jalrevo.moerfinance.core.search;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.stocklist.StockListRequest;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class SearchNetwork implements StockListRequest {

    private SearchApi api;

    /**
     * 搜索股票
     */
    @Override
    public void searchStocks(String keyword, PagerState p, HttpCallback caller) {

        // The page number goes out as the page form field, as text.
        Observable<String> observer = createApi().searchStock(keyword, String.valueOf(p.getPageNumber()));

        HttpHandlerBuilder builder = new HttpHandlerBuilder();
        builder.setObserver(observer).setListener(caller).self().build();
    }

    /**
     * 搜索用户
     */
    @Override
    public void searchUsers(String keyword, PagerState p, HttpCallback caller) {

        Observable<String> observer = createApi().searchUser(keyword, String.valueOf(p.getPageNumber()));

        HttpHandlerBuilder builder = new HttpHandlerBuilder();
        builder.setObserver(observer).setListener(caller).self().build();
    }

    /**
     * The Retrofit client and API proxy are built on the first call and cached in api, so both
     * search methods share one instance afterwards.
     */
    private SearchApi createApi() {
        if (api == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build();
            api = retrofit.create(SearchApi.class);
        }

        return api;
    }

    /**
     * Each method posts keyword and page as form fields and yields the response body as a String
     * Observable.
     */
    public interface SearchApi {

        /**
         * 搜索股票
         */
        @RequestMarker
        @POST("searchStock.json")
        @FormUrlEncoded
        Observable<String> searchStock(@Field("keyword") String keyword, @Field("page") String page);

        /**
         * 搜索用户
         */
        @RequestMarker
        @POST("searchUser.json")
        @FormUrlEncoded
        Observable<String> searchUser(@Field("keyword") String keyword, @Field("page") String page);
    }
}
