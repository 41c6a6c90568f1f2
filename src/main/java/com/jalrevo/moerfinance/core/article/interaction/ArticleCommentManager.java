/*
 * Sends article comment requests (list, add, delete) to the server through a Retrofit service and
 * passes each resulting Observable, together with the caller's HttpCallback, to
 * HttpHandlerBuilder. The public methods turn their arguments into form fields, and they all share
 * one CommentApi proxy that getApi creates on first use. The callback receives each outcome,
 * because these methods return nothing.
 */
package com.jalrevo.moerfinance.core.article.interaction;

import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ArticleCommentManager {

    /**
     * Retrofit proxy shared by the three request methods; it stays null until getApi first runs.
     */
    private CommentApi api;

    /**
     * 加载文章的评论
     * @param callback 回调函数
     * @param articleId 文章id
     * @param objectType 评论类型
     * @param pagerState 分页状态
     */
    public void loadElements(HttpCallback callback, String articleId, String objectType, PagerState pagerState) {
        // The paging flag stays null when no pager state is given, so no paging hint goes to the
        // server.
        String moreArticleFlag = null;
        if (pagerState != null) {
            // Page 1 or lower gives "up" and any later page gives "down". For example, page 3
            // yields "down" and page 1 yields "up".
            moreArticleFlag = pagerState.getPageNumber() > 1 ? "down" : "up";
        }
        // A page number is sent only after the first page, so page 3 sends "3" and page 1 sends
        // null. Retrofit leaves out @Field parameters whose value is null.
        String page = pagerState != null && pagerState.getPageNumber() > 1 ? String.valueOf(pagerState.getPageNumber()) : null;
        Observable<String> observable = getApi().findAllElementsByArticle(articleId, objectType, page, moreArticleFlag);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    /**
     * 添加评论
     * @param callback 请求结果回调
     * @param articleId 文章Id
     * @param comment 评论内容
     */
    public void addComment(HttpCallback callback, String articleId, Comment comment, String buyFlag, String author) {
        // comment must not be null. Its type goes out as the "target" field, its recipient id as
        // "rcId", and author as "authorId".
        Observable<String> observable = getApi().addComment(articleId, comment.getContent(), comment.getType(), comment.getTargetId(), comment.getRecipientId(),
                comment.getCommentId(), comment.getCommentType(), buyFlag, author);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    /**
     * 删除评论
     * @param callback 回调
     * @param commentId 当前评论的id
     */
    public void deleteComment(HttpCallback callback, String commentId) {
        Observable<String> observable = getApi().deleteComment(commentId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    /**
     * Builds the proxy on the first call and reuses it afterwards, adding
     * BaseNetworkConverterFactory to the shared builder from RetrofitUtils.
     */
    private CommentApi getApi() {
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(CommentApi.class);
        }
        return api;
    }

    /**
     * Each call posts form-encoded fields to a relative .json path and returns the raw response
     * body as a String Observable.
     */
    public interface CommentApi {

        @RequestMarker
        @FormUrlEncoded
        @POST("findAllElementsByArticle.json")
        Observable<String> findAllElementsByArticle(@Field("articleId") String articleId, @Field("objectType") String objectType, @Field("page") String page, @Field("moreArticleflag") String moreArticleFlag);

        /**
         * 添加评论
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("addComment.json")
        Observable<String> addComment(@Field("articleId") String articleId,
                                   @Field("content") String content,
                                   @Field("target") String type,
                                   @Field("targetId") String targetId,
                                   @Field("rcId") String rcId,
                                   @Field("commentId") String commentId,
                                   @Field("commentType") String commentType,
                                   @Field("buyflag") String buyFlag,
                                   @Field("authorId") String authorId);

        /**
         * 删除评论
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("deleteComment.json")
        Observable<String> deleteComment(@Field("commentId") String commentId);
    }
}
