/*
 * Sends group, private-notification, subscription and recommendation requests through one lazily
 * built Retrofit service. The parse methods turn the responses into lists after the shared parser
 * unwraps the payload. The parsed group list is kept in a set that isInGroup reads, so isInGroup
 * answers false for every group until parseGroupList has run. Message and read-state calls are
 * forwarded to the chat package's conversation manager of the same name, and the guidance-closed
 * hook asks StudioManager to reload studios.
 */
package com.jalrevo.moerfinance.core.studio;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.network.StudioNetworkResponseParser;
import com.jalrevo.moerfinance.core.studio.data.StudioNotification;
import com.jalrevo.moerfinance.core.studio.data.SubscribeDuration;
import com.jalrevo.moerfinance.group.GroupChatActivity;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 会话一侧的入口：已加入的群、私密直播间通知、订阅时长、订阅直播间，以及会话消息与已读
 * （消息本身存在{@link com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager}）
 */
public class StudioConversationManager {

    /**
     * Every method returns the raw response body as a string; reading it is left to the matching
     * parse method.
     */
    interface ConversationService {
        @RequestMarker @GET("group/mine")
        Observable<String> groups();

        @RequestMarker @GET("studio/private/notifications")
        Observable<String> privateNotifications(@Query("page") int page, @Query("size") int size);

        @RequestMarker @GET("studio/durations")
        Observable<String> durations(@Query("gid") String gid);

        @RequestMarker @GET("studio/recommend")
        Observable<String> recommendStudios(@Query("uid") String accountId);

        @RequestMarker @FormUrlEncoded @POST("studio/subscribe")
        Observable<String> subscribe(@Field("gid") String gid);
    }

    private static volatile StudioConversationManager instance;

    private final StudioNetworkResponseParser parser = new StudioNetworkResponseParser();
    private ConversationService service;
    /**
     * Ids from the last parsed group list; every access locks on the set itself.
     */
    private final Set<String> groupIds = new HashSet<>();

    public static StudioConversationManager getInstance() {
        if (instance == null) {
            synchronized (StudioConversationManager.class) {
                if (instance == null) {
                    instance = new StudioConversationManager();
                }
            }
        }
        return instance;
    }

    private StudioConversationManager() {
    }

    /**
     * Built on first use from the group Retrofit builder with the studio converter factory, then
     * reused for every request.
     */
    private ConversationService api() {
        if (service == null) {
            service = RetrofitUtils.groupBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build().create(ConversationService.class);
        }
        return service;
    }

    /**
     * Hands the observable and the callback to HttpHandlerBuilder; the result reaches the caller
     * only through the callback.
     */
    private void call(Observable<String> observable, HttpCallback callback) {
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).build();
    }

    /**
     * The parser unwraps the payload and may itself throw MoerException. A payload that is not a
     * JSON array is reported as a MoerException carrying the whole raw response and code -1.
     */
    private JSONArray array(String response) throws MoerException {
        String data = parser.unwrapResult(response);
        try {
            return new JSONArray(data);
        } catch (JSONException e) {
            throw new MoerException(response, -1);
        }
    }

    private com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager conversations() {
        return com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager.getInstance();
    }

    public void addMessage(StudioMessage message) {
        conversations().addMessage(message);
    }

    public void updateMessage(StudioMessage message) {
        conversations().updateMessage(message);
    }

    public void markAsRead(String conversationId) {
        // Because getOrCreateConversation is used, marking an id that has no conversation yet
        // creates an empty one and clears its unread count.
        conversations().getOrCreateConversation(conversationId).clearUnread();
    }

    /** 打开群聊；extras不为空时一并带给群聊页 */
    public void openConversation(Context context, String groupId, Intent extras) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        // The caller's extras are copied first and groupId is set after them, so a groupId key
        // inside extras is overwritten by the groupId argument.
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    public void requestGroupList(HttpCallback callback) {
        call(api().groups(), callback);
    }

    /** 解析已加入的群，之后isInGroup据此判断 */
    public void parseGroupList(String response) throws MoerException {
        // array throws before the lock is taken, so a bad response leaves the previous set
        // unchanged.
        JSONArray array = array(response);
        synchronized (groupIds) {
            // The set is replaced, not merged, so groups missing from the new list stop counting.
            // Entries that are not objects are skipped, and duplicate gids collapse into one.
            groupIds.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    groupIds.add(json.optString("gid"));
                }
            }
        }
    }

    public boolean isInGroup(String groupId) {
        synchronized (groupIds) {
            return groupIds.contains(groupId);
        }
    }

    public void fetchPrivateNotifications(PagerState pager, HttpCallback callback) {
        // Page number and size are taken from the pager as they are; no bounds are applied here.
        call(api().privateNotifications(pager.getPageNumber(), pager.getPageSize()), callback);
    }

    public List<StudioNotification> parsePrivateNotifications(String response) throws MoerException {
        JSONArray array = array(response);
        List<StudioNotification> list = new ArrayList<>();
        // Entries that are not JSON objects are skipped, so the list can be shorter than the
        // array. Missing fields take the optInt and optString defaults; for example, an entry with
        // no type gets type 0.
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            StudioNotification item = new StudioNotification();
            item.setType(json.optInt("type"));
            item.setTargetId(json.optString("gid"));
            item.setContent(json.optString("tips"));
            item.setTime(json.optString("time"));
            item.setOrderInfo(json.optString("product"));
            list.add(item);
        }
        return list;
    }

    public void requestSubscribeDurations(String groupId, HttpCallback callback) {
        call(api().durations(groupId), callback);
    }

    public List<SubscribeDuration> parseSubscribeDurations(String response) throws MoerException {
        JSONArray array = array(response);
        List<SubscribeDuration> list = new ArrayList<>();
        // Works like parsePrivateNotifications: entries that are not objects are skipped, and each
        // field is copied as a string with no checks or conversion, so price and due_date keep the
        // server's format.
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            SubscribeDuration item = new SubscribeDuration();
            item.setDuration(json.optString("duration"));
            item.setDescription(json.optString("description"));
            item.setPrice(json.optString("price"));
            item.setDueDate(json.optString("due_date"));
            list.add(item);
        }
        return list;
    }

    public void fetchRecommendStudios(HttpCallback callback) {
        // Passing null leaves the uid query out of the request, since Retrofit omits null @Query
        // values.
        call(api().recommendStudios(null), callback);
    }

    public void fetchRecommendStudios(String accountId, HttpCallback callback) {
        call(api().recommendStudios(accountId), callback);
    }

    public void subscribeStudio(String studioId, HttpCallback callback) {
        call(api().subscribe(studioId), callback);
    }

    /**
     * Only delegates to subscribeStudio with the same single id.
     */
    public void subscribeStudios(String studioId, HttpCallback callback) {
        subscribeStudio(studioId, callback);
    }

    /** 新手引导关闭后拉取订阅的直播间 */
    public void onGuidanceClosed() {
        StudioManager.getInstance().loadStudios();
    }
}
