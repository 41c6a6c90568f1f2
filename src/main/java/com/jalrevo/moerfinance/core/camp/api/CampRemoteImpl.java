/*
 * Sends the camp HTTP requests through a Retrofit interface built on first use. Each public method
 * turns its arguments into request parameters, gets from CampApi an Observable of the reply body
 * as a String, and hands it with the caller's HttpCallback to HttpHandlerBuilder. No reply is
 * parsed in this class; parsing is left to whoever receives the callback.
 */
package com.jalrevo.moerfinance.core.camp.api;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.social.CampTypeMapper;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.i.article.OrderCallback;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CampRemoteImpl implements OrderCallback {

    /**
     * Sent as zanType by setLiked on every like or unlike request.
     */
    private static final String DEFAULT_TYPE = "1";

    /**
     * Null until getApi first runs, then reused by every request.
     */
    private CampApi api;

    @Override
    public void loadComments(String courseId, Paginator paginator, HttpCallback callback) {
        // With no paginator the page value is null, and Retrofit leaves a null @Query parameter
        // out of the URL, so the request carries no page.
        Observable<String> observable = getApi().getComments(courseId, paginator != null ? String.valueOf(paginator.getPageNumber()) : null);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void loadArticleDetail(String articleId, HttpCallback callback) {
        Observable<String> observable = getApi().getArticleDetail(articleId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void onOrderRefunded(String stringType, HttpCallback callback) {
        // The incoming id is sent as the campId query of appCampOrderInfo.json.
        Observable<String> observable = getApi().getOrderInfo(stringType);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void loadIndex(String campId, HttpCallback callback) {
        Observable<String> observable = getApi().getIndex(campId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void loadIntroduction(String campId, HttpCallback callback) {
        Observable<String> observable = getApi().getIntroduction(campId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void onRefundCancelled(String stringType, HttpCallback callback) {
        // The incoming id is sent as the uid query of checkCamp.json.
        Observable<String> observable = getApi().checkCamp(stringType);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void loadRecommendCamps(HttpCallback callback) {
        Observable<String> observable = getApi().recommendCamps();
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void loadReadStatus(String articleId, HttpCallback callback) {
        Observable<String> observable = getApi().getReadStatus(articleId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void setLiked(String stringType, boolean isZan, HttpCallback callback) {
        // true sends "Y" and false sends "N" as isDoZan, together with the fixed zanType and the
        // target id.
        Observable<String> observable = getApi().doOrCancelZan(isZan ? "Y" : "N", DEFAULT_TYPE, stringType);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void share(int type, String stringType, String targetId, String belong, HttpCallback callback) {
        // The int type is converted by CampTypeMapper.toShareTarget into the to field; stringType
        // becomes objType, targetId objId and belong belongId.
        Observable<String> observable = getApi().share(CampTypeMapper.toShareTarget(type), stringType, targetId, belong);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    private CampApi getApi() {
        // Builds the interface once from RetrofitUtils.apiBuilder with the project's converter
        // factory added, so later calls reuse the same CampApi.
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(CampApi.class);
        }
        return api;
    }

    public interface CampApi {

        @RequestMarker
        @POST("v260/recommendCamps.json")
        Observable<String> recommendCamps();

        @RequestMarker
        @POST("v260/introduction.json")
        Observable<String> getIntroduction(@Query("campId") String campId);

        @RequestMarker
        @GET("v260/comment.json")
        Observable<String> getComments(@Query("campId") String campId, @Query("page") String page);

        /**
         * Both form endpoints sit outside the versioned v260, v270 and v400 paths used by the
         * rest.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("doOrCancleZan.json")
        Observable<String> doOrCancelZan(@Field("isDoZan") String isDoZan, @Field("zanType") String zanType, @Field("targetId") String targetId);

        @RequestMarker
        @FormUrlEncoded
        @POST("share.json")
        Observable<String> share(@Field("to") String to, @Field("objType") String objType, @Field("objId") String objId, @Field("belongId") String belongId);


        @RequestMarker
        @POST("v260/appCampOrderInfo.json")
        Observable<String> getOrderInfo(@Query("campId") String campId);

        @RequestMarker
        @GET("v400/showAppCampArticleDetail.json")
        Observable<String> getArticleDetail(@Query("articleId") String articleId);

        @RequestMarker
        @GET("v270/index.json")
        Observable<String> getIndex(@Query("campId")String courseId);

        @RequestMarker
        @POST("v260/checkCamp.json")
        Observable<String> checkCamp(@Query("uid")String courseId);
        /**
         * 查询是否已读接口
         */
        @RequestMarker
        @GET("v260/checkReadStatus.json")
        Observable<String> getReadStatus(@Query("campArticleId") String articleId);
    }
}
