/*
 * Fetches big-event data over HTTP and exposes it as RxJava Observables. Each fetch method asks
 * getService for the Retrofit API. That API is built on first use with
 * BaseNetworkConverterFactory, then kept in the service field and reused. The method wraps the
 * returned call in a new HttpHandler, and the caller gets that handler's toObservable result.
 */
package com.jalrevo.moerfinance.core.event;

import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.event.data.BigEventDateList;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.event.data.BigEventItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class EventRepository {
    private EventApi service;


    /**
     * Sends dateTime, bigEventType and pageNum as the form fields eventTime, eventType and page.
     */
    public io.reactivex.Observable<List<BigEventItem>> fetchEventIndex(String dateTime, int bigEventType, int pageNum) {
        io.reactivex.Observable < List < BigEventItem >> wList = getService().queryEventIndex(dateTime, bigEventType, pageNum);
        HttpHandler < List < BigEventItem >> httpHandler = new HttpHandler<>(wList);
        return httpHandler.toObservable();
    }

    public io.reactivex.Observable<BigEventDateList> fetchEventDates(String latestTime) {
        io.reactivex.Observable < BigEventDateList > wList = getService().queryEventDates(latestTime);
        HttpHandler < BigEventDateList > httpHandler = new HttpHandler<>(wList);
        return httpHandler.toObservable();
    }

    /**
     * 获取服务
     */
    private EventApi getService() {
        // The Retrofit proxy is created once per repository instance; later calls return the same
        // object.
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(
                            BaseNetworkConverterFactory.getInstance())
                    .build().create(EventApi.class);
        }
        return service;
    }

    public interface EventApi {
        @FormUrlEncoded
        @POST("unt/v480/bigEventIndex")
        io.reactivex.Observable < List < BigEventItem >> queryEventIndex(@Field("eventTime") String eventTime, @Field("eventType") int eventType, @Field("page") int page);

        @FormUrlEncoded
        @POST("unt/v480/bigEventDateList")
        io.reactivex.Observable < BigEventDateList > queryEventDates(@Field("latestTime") String latestTime);
    }

}
