/*
 * Sends commentary requests as form-encoded POSTs through a Retrofit interface that is built on
 * first use and converts responses with a CommentaryParser. Each UserCallback method maps its
 * arguments onto one CommentaryApi endpoint. It then wraps the returned Observable in an
 * HttpHandlerBuilder with the caller's callback and builds it, so results reach the caller only
 * through that callback. The two paged calls send their marker string only after the first page.
 */
package com.jalrevo.moerfinance.core.commentary;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.userservice.UserCallback;
import com.jalrevo.moerfinance.userservice.UserDetail;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 评论类网络请求
 */
public class CommentaryRemote implements UserCallback {
    /**
     * Created on the first getApi call and reused afterwards.
     */
    private CommentaryApi api;

    @Override
    public void notifyUser(String content, HttpCallback callback) {
        Observable<String> response = getApi().getCommentaryDetail(content);
        new HttpHandlerBuilder().
                setObserver(response)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void sendUserRequest(PagerState pager, String actionType, String objectId, HttpCallback listener) {
        // The page number comes from the pager; with no pager, no page is sent.
        String page = pager == null ? null : String.valueOf(pager.getPageNumber());
        // On page 1, or with no pager, feedtime is null, and Retrofit leaves a null field out of
        // the form body. From page 2 on, actionType is sent as feedtime: page 3 with actionType
        // "t" sends page=3 and feedtime=t.
        String time = (pager == null || pager.getPageNumber() <= 1) ? null : actionType;
        Observable<String> response = getApi().getComments(page, time, objectId);
        new HttpHandlerBuilder()
                .setObserver(response)
                .setListener(listener)
                .self()
                .build();
    }

    @Override
    public void sendUserDetail(UserDetail userDetail, HttpCallback callback) {//回复评论
        // Sends objectId as brief_id, the reply user's id and name as
        // counterpart_id/counterpart_name, and commentType as reply_id. userDetail must be
        // non-null.
        Observable<String> response = getApi().replyComment(userDetail.getObjectId(), userDetail.getContent(), userDetail
                .getReplyUserId(), userDetail.getReplyUserName(), userDetail.getCommentType());
        new HttpHandlerBuilder()
                .setObserver(response)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void notifyUserPair(String idType, String action, HttpCallback callback) {
        // idType is sent as reply_id and action as type.
        Observable<String> response = getApi().deleteReply(idType, action);
        new HttpHandlerBuilder()
                .setObserver(response)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void notifyUserBinding(String content, String targetType, HttpCallback callback) {
        // content is sent as object_id and targetType as action.
        Observable<String> response = getApi().praiseCommentary(content, targetType);
        new HttpHandlerBuilder()
                .setObserver(response)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void notifyUserSearch(String commentId, String briefId, String category, String operator, String targetUserId, HttpCallback callback) {
        // Form mapping: commentId to report_id, briefId to reason, category to userid_bereported,
        // operator to type, targetUserId to content_bereported.
        Observable<String> response = getApi().reportReply(commentId, briefId, category, operator, targetUserId);
        new HttpHandlerBuilder()
                .setObserver(response)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void notifyUserSearchFiltered(String briefId, String content, String category, String operator, String operatorId, boolean enabled, HttpCallback listener) {
        // TextUtils.isEmpty treats null as empty, so an empty category or operator becomes null
        // and is left out of the form. Mapping: briefId to commentary_content, category to
        // is_voteBrief, operator to is_bullish, content to ext, operatorId to pictures, and
        // enabled to share_to_live as "1" or "0".
        Observable<String> response = getApi().publishCommentary(briefId, TextUtils.isEmpty(category)? null :category,
                !TextUtils.isEmpty(operator)? operator :null,content,operatorId,enabled?"1":"0");
        new HttpHandlerBuilder()
                .setObserver(response)
                .setListener(listener)
                .self()
                .build();
    }

    @Override
    public void sendUserAction(String userCode, PagerState pager, String keyword, HttpCallback callback) {
        String page = pager == null ? null : String.valueOf(pager.getPageNumber());
        // Same rule as in sendUserRequest: the keyword is the feedtime marker and is sent only
        // after page 1.
        String time = (pager == null || pager.getPageNumber() <= 1) ? null : keyword;
        // userCode is sent as topic_name.
        Observable<String> response = getApi().getTopicList(page, time, userCode);
        new HttpHandlerBuilder()
                .setObserver(response)
                .setListener(callback)
                .self()
                .build();
    }

    private CommentaryApi getApi() {
        if (api == null) {
            // Registers CommentaryParser as a converter factory on the builder from RetrofitUtils
            // and creates the proxy once; later calls reuse api.
            Retrofit retrofit = RetrofitUtils.apiBuilder().addConverterFactory(new CommentaryParser()).build();
            api = retrofit.create(CommentaryApi.class);
        }
        return api;
    }

    public interface CommentaryApi {
        @RequestMarker
        @FormUrlEncoded
        @POST("v440/commentaryDetail.json")
        Observable<String> getCommentaryDetail(@Field("brief_id") String briefId);

        @RequestMarker
        @FormUrlEncoded
        @POST("v220/deleteReply.json")
        Observable<String> deleteReply(@Field("reply_id") String page, @Field("type") String pageTitle);

        @RequestMarker
        @FormUrlEncoded
        @POST("v220/commentaryComments.json")
        Observable<String> getComments(@Field("page") String page, @Field("feedtime") String time, @Field("brief_id") String briefId);

        @RequestMarker
        @FormUrlEncoded
        @POST("v220/commentaryReply.json")
        Observable<String> replyComment(@Field("brief_id") String userCode, @Field("content") String nickname, @Field("counterpart_id") String bio, @Field("counterpart_name") String email, @Field("reply_id") String isStar);

        @RequestMarker
        @FormUrlEncoded
        @POST("v230/publishCommentary.json")
        Observable<String> publishCommentary(@Field("commentary_content") String briefContent, @Field("is_voteBrief") String isVoteBrief,
                                    @Field("is_bullish") String isBullish, @Field("ext") String ext, @Field("pictures") String pictures, @Field("share_to_live") String shareToLive);

        @RequestMarker
        @FormUrlEncoded
        @POST("v220/commentaryZan.json")
        Observable<String> praiseCommentary(@Field("object_id") String myUserId, @Field("action") String friendUserCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("v220/commentaryTopicList.json")
        Observable<String> getTopicList(@Field("page") String page, @Field("feedtime") String time, @Field("topic_name") String userCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("v220/reportReply.json")
        Observable<String> reportReply(@Field("report_id") String deletedUserId, @Field("reason") String isOnline, @Field("userid_bereported") String info
                , @Field("type") String description, @Field("content_bereported") String blockedUserId);
    }
}
