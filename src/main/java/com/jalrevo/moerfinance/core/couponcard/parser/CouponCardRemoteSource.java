/*
 * Sends coupon card requests to the server through a Retrofit interface and delivers results only
 * through the HttpCallback passed in. Each public method builds an Observable<String> from
 * CouponCardService and hands it, with the callback, to HttpHandlerBuilder; none of them returns a
 * value. The service is created lazily on the first call to getService and reused by every later
 * request, so all requests share its converter setup.
 */
package com.jalrevo.moerfinance.core.couponcard.parser;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.i.couponcard.CouponCardCallbacks;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @Description 卡券远程数据源实现
 *
 */
public class CouponCardRemoteSource implements CouponCardCallbacks {

    /**
     * Created on first use by getService and read only through that method.
     */
    private CouponCardService service;

    @Override
    public void createCoupons(String couponCardType, String serviceType, String authorId,
                                      String denomination, int denominationType, HttpCallback callback) {
        // Calling the service method only builds a cold Observable; Retrofit sends nothing until
        // it is subscribed, so the request goes out only once the observable given to
        // HttpHandlerBuilder is subscribed.
        Observable<String> observable = getService().createCoupons(couponCardType, serviceType, authorId,
                denomination, denominationType);

        // The same builder chain closes every method in this class: set the observable, set the
        // callback as the listener, then build.
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    /**
     * Sends id and writerId to the v320 details endpoint; the boss variant below also sends
     * userType.
     */
    @Override
    public void fetchCouponDetails(String couponCardId, String authorId, HttpCallback callback) {
        Observable<String> observable = getService().fetchCouponDetails(couponCardId, authorId);

        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void readyGrabCard(String couponCardId, HttpCallback callback) {
        Observable<String> observable = getService().readyGrabCard(couponCardId);

        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void grabCoupon(String couponCardId, String authorId, HttpCallback callback) {
        Observable<String> observable = getService().grabCoupon(couponCardId, authorId);

        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void requestCouponCardsByType(Paginator paginator, HttpCallback callback) {
        Observable<String> observable = getService().fetchCouponListV440();

        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void fetchActivityAuthors(String couponCardId, HttpCallback callback) {
        Observable<String> observable = getService().fetchActivityAuthors(couponCardId);

        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void fetchCardCount(HttpCallback callback) {
        Observable<String> observable = getService().fetchCardCount();

        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void fetchBossCardDetails(String couponCardId, String couponCardType, String authorId,
                                          HttpCallback callback) {
        // Arguments are passed as couponCardId, authorId, couponCardType to fill the service's
        // cardId, writerId and userType fields, an order that differs from this method's parameter
        // order.
        Observable<String> observable = getService().fetchBossCardDetails(couponCardId, authorId, couponCardType);

        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void giveOutCoupon(String couponUserId, String conditionId, String denomination,
                                          String denominationType, HttpCallback callback) {
        Observable<String> observable = getService().giveOutCoupon(couponUserId, conditionId, denominationType,
                denomination);

        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void fetchCouponStatus(HttpCallback callback) {
        Observable<String> observable = getService().fetchCouponStatus();

        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    /**
     * Builds the Retrofit service on the first call, with BaseNetworkConverterFactory added to the
     * api builder, and returns that same instance on every later call.
     */
    private CouponCardService getService() {
        if(service == null) {
            service = RetrofitUtils.apiBuilder().addConverterFactory(
                    BaseNetworkConverterFactory
                            .getInstance())
                    .build().create(CouponCardService.class);
        }
        return service;
    }

    /**
     * Retrofit interface with relative paths, resolved against the base URL that
     * RetrofitUtils.apiBuilder sets up; each method returns the response body as an
     * Observable<String>.
     */
    public interface CouponCardService {

        /**
         * FormUrlEncoded sends each Field argument as a name=value pair in a form body, so the
         * parameter order only decides which Java argument fills which field name.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v210/appCreateCardCoupons.json")
        Observable<String> createCoupons(
                @Field("cardType") String cardType,
                @Field("goodsType") String goodsType,
                @Field("total") String total,
                @Field("money") String money,
                @Field("validityPeriod") int validityPeriod);

        /**
         * The form fields id and writerId carry the card id and the author id from
         * fetchCouponDetails.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v320/appCardCouponDetails.json")
        Observable<String> fetchCouponDetails(
                @Field("id") String id,
                @Field("writerId") String writerId);

        /**
         * Takes only the card id, unlike grabCoupon, which also sends createUserId.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v210/appReadyGrabCard.json")
        Observable<String> readyGrabCard(
                @Field("cardId") String cardId);

        /**
         * The card id goes in cardId, and the author id passed to grabCoupon goes in createUserId.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v210/appGrabCardCoupons.json")
        Observable<String> grabCoupon(
                @Field("cardId") String cardId,
                @Field("createUserId") String createUserId);

        @RequestMarker
        @FormUrlEncoded
        @POST("v320/appCardCouponList.json")
        Observable<String> fetchCouponList(
                @Field("") String type,
                @Field("page") String page,
                @Field("moreFlag") String moreFlag);

        /**
         * Has no FormUrlEncoded and no fields, so the POST carries no form parameters; the same
         * holds for fetchCardCount and fetchCouponStatus.
         */
        @RequestMarker
        @POST("v440/appCardCouponList.json")
        Observable<String> fetchCouponListV440();

        @RequestMarker
        @FormUrlEncoded
        @POST("v440/getActivityAuthorInfo.json")
        Observable<String> fetchActivityAuthors(
                @Field("userIds") String userIds);

        @RequestMarker
        @POST("v320/appUserCardCount.json")
        Observable<String> fetchCardCount();

        @RequestMarker
        @FormUrlEncoded
        @POST("v320/appCardDetailsBoss.json")
        Observable<String> fetchBossCardDetails(
                @Field("cardId") String cardId,
                @Field("writerId") String writerId,
                @Field("userType") String userType);

        /**
         * This path has no version prefix, unlike the other endpoints here.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("appGiveOutCardCoupon.json")
        Observable<String> giveOutCoupon(
                @Field("denominationType") String denominationType,
                @Field("goodsType") String goodsType,
                @Field("money") String money,
                @Field("userId") String userId);

        @RequestMarker
        @POST("v330/getCardCouponStatus.json")
        Observable<String> fetchCouponStatus();
    }
}
