/*
 * Posts an answer to a question as form fields through a lazily created Retrofit interface. The
 * Observable is handed to an HttpHandlerBuilder, which reports the result to the caller's
 * callback.
 */
package com.jalrevo.moerfinance.core.ask.answer;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.askservice.callback.ActionCallback;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 问题回复服务
 */
public class AnswerNetwork implements ActionCallback {

    private AnswerApi api;

    @Override
    public void saveAnswer(String id, String uid, String content, boolean isSyncToStudio, HttpCallback cb) {
        // The interface takes content first, while saveAnswer takes id first, so the arguments are
        // reordered here. The flag is sent as "true" or "false".
        Observable<String> o = getApi().saveMAnswer(content, id, uid, String.valueOf(isSyncToStudio));
        new HttpHandlerBuilder().setObserver(o).setListener(cb).self().build();
    }

    /**
     * Built on the first save and reused; it is not synchronized.
     */
    private AnswerApi getApi() {
        if (api == null) {
            api = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build().create(AnswerApi.class);
        }
        return api;
    }


    public interface AnswerApi {

        @RequestMarker
        @FormUrlEncoded
        @POST("v300/answer_saveMAnswer.json")
        Observable<String> saveMAnswer(@Field("content") String content, @Field("questionId") String id, @Field("createUserId") String uid, @Field("isSyncToStudio") String isSyncToStudio);

    }
}
