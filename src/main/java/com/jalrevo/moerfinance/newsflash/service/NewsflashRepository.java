/*
 * Wraps the newsflash HTTP endpoints. Each public method forwards its arguments to the Retrofit
 * interface NewsflashService, wraps the resulting observable in HttpHandler and returns that
 * handler's observable. Callers such as the list presenter subscribe to it rather than to the raw
 * Retrofit call. The Retrofit service is built lazily on first use and then reused.
 */
package com.jalrevo.moerfinance.newsflash.service;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.moerfinance.newsflash.model.NewsflashAllComment;
import com.jalrevo.moerfinance.newsflash.model.NewsflashListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 快讯相关的模型类
 *
 */


public class NewsflashRepository {
    /**
     * Created on the first call to getService and reused for all later requests.
     */
    private NewsflashService service;

    public Observable<NewsflashListBean> getNewsflashList(@Query("moerFlag") String flag,
                                                 @Query("type") String listType,
                                                 @Query("firstTime") String firstTime,
                                                 @Query("lastTime") String secondTime,
                                                 @Query("external_id") String externalId) {
        return new HttpHandler<>(getService().getNewsflashList(flag, listType, firstTime, secondTime, externalId)).toObservable();
    }

    /**
     * The first argument is sent as the firstTime query. The list presenter supplies it from its
     * own operation argument.
     */
    public Observable<String> getNewMessageCount(@Query("firstTime") String firstTime,
                                        @Query("type") String listType){
        return new HttpHandler<>(getService().getNewMessageCount(firstTime, listType)).toObservable();
    }

    public Observable<Boolean> praise(@Query("isZan") String isPraise, @Query("targetId") String targetId, @Query("targetType") String targetType) {
        return new HttpHandler<>(getService().praise(isPraise, targetId, targetType)).toObservable();
    }

    public Observable<Boolean> collect(@Query("isDoCollect") String isCollect, @Query("targetId") String targetId, @Query("collectType") String collectType) {
        return new HttpHandler<>(getService().collect(isCollect, targetId, collectType)).toObservable();
    }

    /**
     * All seven values go out as query parameters of a GET request, including the comment text
     * itself.
     */
    public Observable<Boolean> addComment(@Query("belongObjType") String belongObjType, @Query("belongObjId") String belongObjId, @Query("recipientObjType") String recipientObjType, @Query("recipientObjId") String recipientObjId, @Query("recipientUserId") String recipientUserId, @Query("content") String content, @Query("shareToLive") String shareToLive) {
        return new HttpHandler<>(getService().addComment(belongObjType, belongObjId, recipientObjType, recipientObjId, recipientUserId, content, shareToLive)).toObservable();
    }

    public Observable<Boolean> deleteComment(@Query("commentId") String commentId) {
        return new HttpHandler<>(getService().deleteComment(commentId)).toObservable();
    }

    /**
     * The value sent as orderType comes from the parameter named totalCount.
     */
    public Observable<NewsflashAllComment> getComments(@Query("page") int page, @Query("objId") String objId, @Query("objType") String objType, @Query("orderType") String totalCount) {
        return new HttpHandler<>(getService().getComments(page, objId, objType, totalCount)).toObservable();
    }

    public Observable<Newsflash> getNewsflashDetail(@Query("messageId") String messageId) {
        return new HttpHandler<>(getService().getNewsflashDetail(messageId)).toObservable();
    }

    public Observable<Newsflash.NewsflashComment> getTopComment(@Query("messageId") String messageId) {
        return new HttpHandler<>(getService().getTopComment(messageId)).toObservable();
    }


    private NewsflashService getService() {
        // Builds the service from the shared Retrofit builder and adds the base converter factory
        // before build, so every response is parsed through that factory.
        return service == null ? service = RetrofitUtils.apiBuilder()
                .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                .build()
                .create(NewsflashService.class) : service;
    }

    /**
     * 不加外层，请使用 {@link NewsflashRepository 里面提供的方法}
     *
     */
    public interface NewsflashService {
        @GET("v460/appMessageList.json")
        Observable<NewsflashListBean> getNewsflashList(@Query("moerFlag") String flag, @Query("type") String listType, @Query("firstTime") String firstTime, @Query("lastTime") String secondTime, @Query("external_id") String externalId);

        @GET("v460/findNewMessage.json")
        Observable<String> getNewMessageCount(@Query("firstTime") String firstTime, @Query("type") String listType);

        @GET("v420/addComment.json")
        Observable<Boolean> addComment(@Query("belongObjType") String belongObjType, @Query("belongObjId") String belongObjId, @Query("recipientObjType") String recipientObjType, @Query("recipientObjId") String recipientObjId, @Query("recipientUserId") String recipientUserId, @Query("content") String topicContent, @Query("shareToLive") String shareToLive);

        @GET("v420/zanOrCancel.json")
        Observable<Boolean> praise(@Query("isZan") String isPraise, @Query("targetId") String targetId, @Query("targetType") String targetType);

        @GET("v420/delComment.json")
        Observable<Boolean> deleteComment(@Query("commentId") String commentId);

        @GET("doOrCancelCollect.json")
        Observable<Boolean> collect(@Query("isDoCollect") String isCollect, @Query("targetId") String targetId, @Query("collectType") String collectType);

        @GET("v420/findAllComments.json")
        Observable<NewsflashAllComment> getComments(@Query("page") int page, @Query("objId") String objId, @Query("objType") String objType, @Query("orderType") String totalCount);

        @GET("v460/appMessageDetails.json")
        Observable<Newsflash> getNewsflashDetail(@Query("messageId") String messageId);

        @GET("v460/topZanComment.json")
        Observable<Newsflash.NewsflashComment> getTopComment(@Query("messageId") String messageId);
    }
}
