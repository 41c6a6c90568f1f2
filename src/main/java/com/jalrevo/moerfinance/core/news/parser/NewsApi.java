/*
 * Issues the news network requests through Retrofit. Each callback-style method builds an
 * Observable from NewsService and hands it, with the caller's HttpCallback, to HttpHandlerBuilder;
 * loadMessages instead returns an Observable wrapped by HttpHandler. Two service instances are
 * created lazily and cached: one from RetrofitUtils.apiBuilder for most calls, and one from
 * hostBuilder used only for typed news detail.
 */
package com.jalrevo.moerfinance.core.news.parser;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.news.NewsConstants;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class NewsApi {

    /**
     * Created on first use by getNewsService and reused for every later call on this NewsApi.
     */
    private NewsService newsService;

    private NewsService newsServiceBackup;

    /**
     * A non-empty param means load older items: moreFlag is "down" and param is sent as lastTime.
     * Null or empty means refresh: moreFlag is "up" and lastTime is null, which Retrofit leaves
     * out of the form body. Example: NewsManager passes the last item's time text, such as "1000",
     * to get the next page.
     */
    public void loadFlashNews(String param, HttpCallback httpCallback) {
        boolean moreFlag = !TextViewUtils.isEmptyOrNull(param);
        Observable<String> observable = getNewsService().getMessageList(moreFlag ? "down" : "up", TextViewUtils.isEmptyOrNull(param) ? null : param);
        new HttpHandlerBuilder().setObserver(observable)
                .setListener(httpCallback)
                .self()
                .build();
    }

    /**
     * Type 0 goes to the message detail call on the main service, with code sent as the message
     * type. Any other type picks a path from getNewsPath and posts id, code and newsHost (sent as
     * srcCrawl) to the host service.
     */
    public void requestNewsDetail(String newsId, int newsUrlType, String code, String newsHost, HttpCallback httpCallback) {
        if (newsUrlType == 0) {//类型 0 走消息详情接口
            loadMessageDetail(newsId, code, httpCallback);
        } else {
            String path = getNewsPath(newsUrlType);
            Observable<String> observable = getNewsServiceBackup()
                    .getNewsDetail(path,
                            newsId,
                            code,
                            newsHost);
            new HttpHandlerBuilder().setObserver(observable)
                    .setListener(httpCallback)
                    .self()
                    .build();
        }
    }

    private void loadMessageDetail(String messageId, String messageType, HttpCallback httpCallback) {
        Observable<String> observable = getNewsService()
                .getMessageDetail(messageId, messageType);
        new HttpHandlerBuilder().setObserver(observable)
                .setListener(httpCallback)
                .self()
                .build();
    }

    /**
     * Arguments bind by position: newsId goes to newestTime, replyId to messageId and newsCode to
     * backTime.
     */
    public void loadMessageBar(String newsId, String replyId, String newsCode, HttpCallback httpCallback) {
        Observable<String> observable = getNewsService().getMessageBar(newsId, replyId, newsCode);
        new HttpHandlerBuilder().setObserver(observable)
                .setListener(httpCallback)
                .self()
                .build();
    }

    /**
     * add true sends isZan "Y" and false sends "N", so one endpoint both adds and removes a
     * praise.
     */
    public void praise(boolean add, String newsId, String code, HttpCallback httpCallback) {
        Observable<String> observable = getNewsService().zanOrCancel(add ? "Y" : "N", newsId, code);
        new HttpHandlerBuilder().setObserver(observable)
                .setListener(httpCallback)
                .self()
                .build();
    }

    public void loadComments(int pageNumber, String objId, String objType, HttpCallback httpCallback) {
        Observable<String> observable = getNewsService().getComments(pageNumber, objId, objType);
        new HttpHandlerBuilder().setObserver(observable)
                .setListener(httpCallback)
                .self()
                .build();
    }

    /**
     * Arguments are passed by position to NewsService.addComment, so the order here must stay
     * aligned with that method's query names.
     */
    public void addComment(String objId, String replyId, String objType, String targetCommentId,
                     String targetObjId, String content, HttpCallback httpCallback) {
        Observable<String> observable = getNewsService().addComment(objId, replyId, objType, targetCommentId, targetObjId, content);
        new HttpHandlerBuilder().setObserver(observable)
                .setListener(httpCallback)
                .self()
                .build();
    }

    public void deleteComment(String commentId, HttpCallback httpCallback) {
        Observable<String> observable = getNewsService().deleteComment(commentId);
        new HttpHandlerBuilder().setObserver(observable)
                .setListener(httpCallback)
                .self()
                .build();
    }

    /**
     * Unlike the other calls, the caller subscribes to the returned Observable itself. The query
     * keys sent come from the service method getMessageBarByIds.
     */
    public Observable<String> loadMessages(@Query("messageIds") String messageIds, @Query("backTime") String backTime) {
        Observable<String> observable = getNewsService().getMessageBarByIds(messageIds, backTime);

        return (new HttpHandler<String>(observable)).toObservable();
    }

    /**
     * Retrofit endpoint declarations with paths relative to each service's base URL. Each one
     * returns an Observable of String produced through the converter from
     * BaseNetworkConverterFactory.
     */
    public interface NewsService {

        @RequestMarker
        @FormUrlEncoded
        @POST("v170/appMessageList.json")
        Observable<String> getMessageList(@Field("moreFlag") String moreFlag, @Field("lastTime") String lastTime);

        @RequestMarker
        @FormUrlEncoded
        @POST("v170/appMessageBar.json")
        Observable<String> getMessageBar(@Field("newestTime") String newestTime,
                       @Field("messageId") String param,
                       @Field("backTime") String backTime);

        @RequestMarker
        @FormUrlEncoded
        @POST("v170/appMessageDetails.json")
        Observable<String> getMessageDetail(@Field("messageId") String messageId, @Field("type") String messageType);

        /**
         * The path segment is filled from newsDetailUrlType, so this one declaration serves every
         * typed detail endpoint.
         */
        @RequestMarker
        //包含了参数 必须是 application/x-www-form-urlencoded 格式化
        @FormUrlEncoded
        @POST("{newsDetailUrlType}")
        Observable<String> getNewsDetail(@Path("newsDetailUrlType") String newsDetailUrlType, @Field("id") String id, @Field("code") String code, @Field("srcCrawl") String srcCrawl);


        @RequestMarker
        @GET("v420/zanOrCancel.json")
        Observable<String> zanOrCancel(@Query("isZan")String isZan, @Query("targetId") String targetId, @Query("targetType")String targetType);

        @RequestMarker
        @GET("v420/findAllComments.json")
        Observable<String> getComments(@Query("page") int pageNumber, @Query("objId")String objId, @Query("objType")String type);

        @RequestMarker
        @GET("v420/delComment.json")
        Observable<String> deleteComment(@Query("commentId")String commentId);

        /**
         * Query values go in the URL while content goes in the form body; FormUrlEncoded needs at
         * least one Field, and content provides it.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v420/addComment.json")
        Observable<String> addComment(@Query("belongObjType")String belongObjType,
                        @Query("belongObjId")String belongObjId,
                        @Query("recipientObjType")String recipientObjType,
                        @Query("recipientObjId")String recipientObjId,
                        @Query("recipientUserId")String recipientUserId,
                       @Field("content")String content);

        @GET("v460/appMessageBar.json")
        Observable<String> getMessageBarByIds(@Query("messageIds") String messageIds, @Query("backTime") String backTime);
    }

    private NewsService getNewsService() {
        if (newsService == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            newsService = retrofit.create(NewsService.class);
        }
        return newsService;
    }


    /**
     * Same lazy caching as getNewsService but built from RetrofitUtils.hostBuilder; only
     * requestNewsDetail uses it, for non-zero types.
     */
    private NewsService getNewsServiceBackup() {
        if (newsServiceBackup == null) {
            Retrofit retrofit = RetrofitUtils.hostBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            newsServiceBackup = retrofit.create(NewsService.class);
        }
        return newsServiceBackup;
    }

    /**
     * Example: 2 gives "getOnePdfAnnouncement.json", while 0 or any unlisted value falls to
     * default and returns "".
     */
    private String getNewsPath(int newsUrlType) {
        String path = "";
        switch (newsUrlType){
            case NewsConstants.TYPE_1:
                path = "getOneNews.json";
                break;
            case NewsConstants.TYPE_2:
                path = "getOnePdfAnnouncement.json";
                break;
            case NewsConstants.TYPE_3:
                path = "getOneYanBao.json";
                break;
            default:
                break;
        }
        return path;
    }
}
