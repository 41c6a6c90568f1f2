/*
 * Sends the follow-list request through a Retrofit service that is built on first use.
 * fetchFollowers maps a null cursor to an "up" request and a non-null cursor to a "down" request
 * carrying that id. It then passes the Observable and the listener to HttpHandlerBuilder. Nothing
 * is returned, so results reach the caller only through the listener.
 */
package com.jalrevo.moerfinance.core.attention;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.attentionservice.AttentionCallback;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 拉取远程接口，获取数据。
 */

public class AttentionRemote implements AttentionCallback {

    /**
     * Retrofit interface for a form-encoded POST to findMyAttentionUsers.json, typed as a String
     * Observable.
     */
    public interface AttentionService {

        /**
         * 我的关注列表接口。
         *
         * @param where      位置。
         * @param userId     用户id。
         * @param moreFlag   加载方向，"up" 或 "down"。
         * @param attentionId 关注id。
         * @return 请求结果。
         */
        @RequestMarker
        @POST("findMyAttentionUsers.json")
        @FormUrlEncoded
        Observable<String> findAttentionUsers(@Field("attentionWhere") String where,
                                                     @Field("theId") String userId,
                                                     @Field("moreArticleflag") String moreFlag,
                                                     @Field("mAttention_id") String attentionId);

    }

    /**
     * 用来请求的接口。
     */
    private AttentionService api;

    @Override
    public void fetchFollowers(String userId, String deep, String where, HttpCallback listener) {
        // The argument order differs from this method's own: where goes first and userId second.
        // When deep is null the mAttention_id field is null too, and Retrofit leaves null @Field
        // values out of the form body.
        Observable<String> observable = getApi().findAttentionUsers(where, userId, deep == null ? "up" : "down", deep);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(listener)
                .self()
                .build();
    }

    /**
     * Builds the service once and reuses it. The BaseNetworkConverterFactory is added before
     * build, so responses pass through it.
     */
    private AttentionService getApi() {
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(AttentionService.class);
        }
        return api;
    }
}
