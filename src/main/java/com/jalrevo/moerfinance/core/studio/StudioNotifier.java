/*
 * Passes new messages on to ChatMessageManager and fetches older ones on request.
 * loadHistoryMessages sends the history query and feeds the response body to addHistory. It always
 * ends by telling ListenerManager that taskId finished, whether the request succeeded, failed or
 * returned something unreadable. addHistory turns each array element into a message with
 * SingleMessageParser and adds it to the chat package's conversation manager.
 */
package com.jalrevo.moerfinance.core.studio;

import android.content.Context;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.network.StudioNetworkResponseParser;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.studio.chat.ChatMessageManager;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.MessageBuilder;

import org.json.JSONArray;
import org.json.JSONException;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 会话消息的通知：新消息交给消息分发；历史消息从服务器读回，放进会话后以任务id通知等着的页面
 */
public class StudioNotifier {

    interface HistoryService {
        @RequestMarker @GET("im/history")
        Observable<String> history(@Query("gid") String groupId, @Query("type") String type,
                                   @Query("before") String before, @Query("count") int count);
    }

    /**
     * Static and shared by every call; it is null until the first loadHistoryMessages call builds
     * it, and is reused after that.
     */
    private static HistoryService service;

    /** 会话里加入了一条消息 */
    public static void notifyMessage(StudioMessage message) {
        ChatMessageManager.getInstance().notifyMessage(message);
    }

    /**
     * 读回before之前最多count条type类型的历史消息，加入会话（不计未读），完成后通知taskId
     */
    public static void loadHistoryMessages(Context context, final String groupId, String type, String before, int count, final int taskId) {
        if (service == null) {
            service = RetrofitUtils.groupBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build().create(HistoryService.class);
        }
        new HttpHandlerBuilder().setObserver(service.history(groupId, type, before, count)).setListener(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // A parse failure is swallowed here so the notification below still runs and the
                // waiting page is released.
                try {
                    addHistory(result.value.toString());
                } catch (MoerException e) {
                    // 读不回时会话保持原样
                }
                ListenerManager.getInstance().notifyDataLoaded(taskId);
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // A failure notifies the same taskId as a success, and the listener gets no error
                // details.
                ListenerManager.getInstance().notifyDataLoaded(taskId);
            }
        }).build();
    }

    /**
     * Elements are added one at a time. If element 3 is not a JSON object, elements 0 to 2 are
     * already in their conversations when the MoerException is thrown.
     */
    static void addHistory(String response) throws MoerException {
        String data = new StudioNetworkResponseParser().unwrapResult(response);
        SingleMessageParser parser = new SingleMessageParser(new MessageBuilder());
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                StudioMessage message = parser.parse(array.getJSONObject(i));
                // A null from the parser is skipped, so items it cannot parse are dropped without
                // an error.
                if (message != null) {
                    StudioConversationManager.getInstance().addMessageWithFlags(message, false, false);
                }
            }
        } catch (JSONException e) {
            throw new MoerException(response, -1);
        }
    }
}
