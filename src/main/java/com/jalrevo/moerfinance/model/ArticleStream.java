/*
 * Declares the requests that feed article streams and lists. Every method except streamArticles
 * returns nothing and takes an HttpCallback, which receives the results; streamArticles instead
 * returns an RxJava Observable of AuthorInfo for an id. Paging is expressed either through a
 * PagerState or through explicit page, size, count and sort numbers, and several variants add a
 * flag together with a value string.
 */
package com.jalrevo.moerfinance.model;

import com.jalrevo.moerfinance.core.article.Article;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.listener.PagerState;

import java.util.ArrayList;
import java.util.Map;

public interface ArticleStream {
    /**
     * The only method here that returns a value; callers subscribe to the returned Observable
     * instead of passing a callback.
     */
    io.reactivex.Observable<com.jalrevo.moerfinance.core.article.AuthorInfo> streamArticles(String id);
    void requestByPair(String first, String second, HttpCallback callback);
    void requestStreamAt(PagerState pager, int type, HttpCallback callback);
    void requestStreamWithParams(String id, String type, ArrayList<Map<String, Object>> params, HttpCallback callback);
    /**
     * type and sort are consecutive ints, so passing them in the wrong order still compiles.
     */
    void requestStreamSorted(PagerState pager, int type, int sort, String id, HttpCallback callback);
    void requestStreamByName(PagerState pager, String name, HttpCallback callback);
    void requestStreamByPair(PagerState pager, String first, String second, HttpCallback callback);
    /**
     * The order is pager, type, page, size, id, so type, page and size are three consecutive ints
     * that a caller can swap without a compile error.
     */
    void requestStreamFiltered(PagerState pager, int type, int page, int size, String id, HttpCallback callback);
    void requestPrevious(String id, HttpCallback callback);
    void requestNextFor(String id, Article article, HttpCallback callback);
    /**
     * Shares the parameter list id, flag, value, callback with requestByFlag and
     * requestStreamNextFlag, so only the method name tells the three apart.
     */
    void requestStreamPreviousFlag(String id, boolean flag, String value, HttpCallback callback);
    void requestStreamPreviousBy(String id, HttpCallback callback);
    void requestStreamPrevious(PagerState pager, HttpCallback callback);
    void requestStreamNextFlag(String id, boolean flag, String value, HttpCallback callback);
    void requestTriple(String first, String second, String third, HttpCallback callback);
    void requestStreamNext(HttpCallback callback);
    /**
     * Has the same parameter list as ArticleRepository.requestPaged, where page and size are
     * separated by the id.
     */
    void requestPaged(boolean flag, int page, String id, int size, PagerState pager, HttpCallback callback);
    void requestRelated(Article article, HttpCallback callback);
    void requestStreamRange(String id, String type, int count, String value, HttpCallback callback);
    void requestByFlag(String id, boolean flag, String value, HttpCallback callback);
    void requestStreamAll(PagerState pager, HttpCallback callback);
    void requestStreamNextPair(String first, String second, HttpCallback callback);
    void requestStreamTyped(String id, String type, PagerState pager, HttpCallback callback);
    void requestStreamItem(Article article, HttpCallback callback);
    void requestOldest(String id, HttpCallback callback);
    void requestStreamPair(String first, String second, HttpCallback callback);
    void requestStreamPage(int page, HttpCallback callback);
    void requestLatest(String id, HttpCallback callback);
    void requestStreamNextBy(String id, HttpCallback callback);
    void requestStreamRelatedBy(PagerState pager, String first, String second, HttpCallback callback);
    void requestStreamDefault(HttpCallback callback);
    void requestStreamRelated(PagerState pager, HttpCallback callback);
}
