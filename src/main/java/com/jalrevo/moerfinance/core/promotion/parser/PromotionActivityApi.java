/*
 * Retrofit client for the sales activity endpoints behind StockQuoteCallbackApi; each interface
 * method forwards its arguments unchanged to one endpoint. Every method only starts a request
 * through HttpHandlerBuilder and hands the response string to the caller's HttpCallback, and
 * nothing is parsed or returned here. The service proxy is built on first use and kept for later
 * calls.
 */
package com.jalrevo.moerfinance.core.promotion.parser;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.stockdata.service.StockQuoteCallbackApi;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PromotionActivityApi extends BaseNetworkResponseParser implements StockQuoteCallbackApi {

    public interface SalesActivityService {

        //818活动入口
        @RequestMarker
        @POST("salesActivity_getSalesActivityEntrance.json")
        Observable<String> fetchEntrance();

        //查询活动或者场次是否已经开始
        @RequestMarker
        @POST("salesActivity_isActivityOrSessionStart.json")
        @FormUrlEncoded
        Observable<String> isActivityStart(@Field("id") String id, @Field("type") String type);

        //818活动准备页面
        @RequestMarker
        @POST("salesActivity_getUnStartActivityPageForShow.json")
        @FormUrlEncoded
        Observable<String> fetchUnstartPage(@Field("activityId") String activity);

        //get sessionList
        @RequestMarker
        @POST("salesActivity_findSessionListForInitSessionPage.json")
        @FormUrlEncoded
        Observable<String> fetchSessionList(@Field("activityId") String activityId);

        //get sessionItemInfo
        @RequestMarker
        @POST("salesActivity_findSessionItemInfo.json")
        @FormUrlEncoded
        Observable<String> fetchSessionItem(@Field("sessionStatus") String sessionStatus, @Field("sessionId") String sessionId);
    }

    private SalesActivityService service;

    /**
     * Requests the activity entrance; it takes no arguments, so every call makes the same request.
     */
    @Override
    public void fetchStockList(HttpCallback listener) {
        Observable<String> observable = getService().fetchEntrance();
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    /**
     * Forwards id and type as form fields to the endpoint that checks whether an activity or
     * session has started; type is passed as given, with no check here.
     */
    @Override
    public void fetchStockTrend(String id, String type, HttpCallback listener) {
        Observable<String> observable = getService().isActivityStart(id, type);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    /**
     * Posts activityId under the field name activityId to the endpoint for the page shown before
     * the activity starts.
     */
    @Override
    public void fetchQuote(String activityId, HttpCallback listener) {
        Observable<String> observable = getService().fetchUnstartPage(activityId);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    /**
     * Loads an activity's session list, using the same activityId field name as fetchQuote but a
     * different endpoint.
     */
    @Override
    public void fetchStockSummary(String activityId, HttpCallback listener) {
        Observable<String> observable = getService().fetchSessionList(activityId);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    /**
     * Argument order matters: sessionStatus comes first and sessionId second, matching the field
     * order of fetchSessionItem.
     */
    @Override
    public void fetchStockOrder(String sessionStatus, String sessionId, HttpCallback listener) {
        Observable<String> observable = getService().fetchSessionItem(sessionStatus, sessionId);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    private SalesActivityService getService() {
        // On the first call Retrofit is built from RetrofitUtils.apiBuilder with the shared
        // converter factory; every later call returns that proxy.
        if (service == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            service = retrofit.create(SalesActivityService.class);
        }
        return service;
    }
}
