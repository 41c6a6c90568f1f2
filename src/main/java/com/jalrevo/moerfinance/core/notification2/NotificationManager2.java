/*
 * Requests one page of notices of a type and category, sending the current sentinel as the
 * "before" field. It then turns the unwrapped answer into NotificationItem objects. One
 * process-wide instance holds the sentinel and the lazily built Retrofit service, so every caller
 * shares one cut-off. A caller refreshes with appendSentinel before asking for page one, then
 * pages on with the same cut-off. Loading and parsing are separate calls; the parse takes the raw
 * answer string.
 */
package com.jalrevo.moerfinance.core.notification2;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.notification.NotificationItem;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The signed-in user's notices of one kind, a page at a time. A refresh sets a sentinel (the time
 * it started); the pages loaded after it hold only the notices up to it, so notices that arrive
 * while the user pages on do not shift the pages.
 */
public class NotificationManager2 {

    interface NotificationService {
        /**
         * The answer stays a raw String so that fetchNotifications can unwrap and parse it itself.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v300/getNotificationsByType.json")
        Observable<String> notifications(@Field("type") String type, @Field("category") String category,
                                         @Field("page") int page, @Field("size") int size,
                                         @Field("before") long before);
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NotificationManager2 instance;

    private final BaseNetworkResponseParser parser = new BaseNetworkResponseParser();
    private NotificationService service;
    /**
     * Starts at construction time, so pages load with a cut-off even if appendSentinel is never
     * called.
     */
    private long sentinel = System.currentTimeMillis();

    private NotificationManager2() {
    }

    public static NotificationManager2 getInstance() {
        if (instance == null) {
            synchronized (NotificationManager2.class) {
                if (instance == null) {
                    instance = new NotificationManager2();
                }
            }
        }
        return instance;
    }

    private NotificationService getService() {
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(NotificationService.class);
        }
        return service;
    }

    /** Starts the lists afresh from now. */
    public void appendSentinel() {
        // For example, a refresh at time T makes pages 1, 2 and 3 all send before=T, and every
        // later page request carries T until the next call.
        sentinel = System.currentTimeMillis();
    }

    public void loadNotificationsByType(String type, String category, PagerState paging, HttpCallback callback) {
        new HttpHandlerBuilder()
                .setObserver(getService().notifications(type, category, paging.getPageNumber(), paging.getPageSize(), sentinel))
                .setListener(callback)
                .self()
                .build();
    }

    public List<NotificationItem> fetchNotifications(String response) throws MoerException {
        String result = parser.unwrapResult(response);
        List<NotificationItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                // Unlike the opt getters, getJSONObject throws on a non-object element, so one bad
                // element fails the whole page with MoerException(response, -1).
                JSONObject json = array.getJSONObject(i);
                NotificationItem item = new NotificationItem();
                item.setNotificationId(json.optString("id"));
                item.setSourceType(json.optString("sourceType"));
                item.setType(json.optString("type"));
                item.setTargetId(json.optString("targetId"));
                item.setUserName(json.optString("userName"));
                item.setUserId(json.optString("userId"));
                item.setPortrait(json.optString("portrait"));
                item.setTime(json.optString("time"));
                item.setTitle(json.optString("title"));
                item.setContent(json.optString("content"));
                item.setUrl(json.optString("url"));
                items.add(item);
            }
        } catch (JSONException e) {
            throw new MoerException(response, -1);
        }
        return items;
    }
}
