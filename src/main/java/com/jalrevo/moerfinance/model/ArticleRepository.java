/*
 * Declares the article data layer. Request methods send work out and report through an
 * HttpCallback, while most find and is methods take a JSON string and return a typed model or
 * flag, declared to throw MoerException. A third group takes ids, names or indexes and either
 * returns nothing or returns a list directly, such as removeRecord, setFlag, getItemsAt and
 * deleteItem. Paged requests carry a PagerState, sometimes together with explicit page and size
 * numbers.
 */
package com.jalrevo.moerfinance.model;

import com.jalrevo.moerfinance.core.article.Article;
import com.jalrevo.moerfinance.core.article.ArticleBody;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.article.ArticleSelection;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.article.CommentPage;
import com.jalrevo.moerfinance.core.common.ItemDetail;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.listener.PagerState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public interface ArticleRepository {
    void requestRefresh(HttpCallback callback);
    void requestComments(Article article, HttpCallback callback);
    void requestWithFilter(String id, String filter, PagerState pager, HttpCallback callback);
    void requestByPair(String first, String second, String third, HttpCallback callback);
    void requestSummary(HttpCallback callback);
    void requestByName(String name, HttpCallback callback);
    CommentPage findRecord(String json) throws MoerException;
    void requestByNameAndKey(String name, String key, HttpCallback callback);
    /**
     * Returns an int derived from a count, a flag and an id, unlike the request methods, which
     * deliver results to a callback.
     */
    int queryCount(int count, boolean flag, String id) throws MoerException;
    void requestSubscribe(String id, HttpCallback callback);
    void cancelRecord(String id) throws MoerException;
    /**
     * Unlike the other find methods, this one takes an id and a type rather than a JSON string.
     */
    ArticleBody findArticle(String id, String type) throws MoerException;
    void requestCheck(String id, HttpCallback callback);
    List<ItemDetail> findTags(String json) throws MoerException;
    String formatContent(Article article, String content) throws MoerException;
    /**
     * Takes a boxed Boolean, so null is a legal argument at the type level, unlike the primitive
     * boolean flags elsewhere in this interface.
     */
    void setFlag(String id, Boolean flag) throws MoerException;
    void requestSummaryByKey(String id, String key, HttpCallback callback);
    void requestComment(Article article, HttpCallback callback);
    void requestExtra(String id, HttpCallback callback);
    ArticleSelection findLabel(String json) throws MoerException;
    boolean isSaved(String json) throws MoerException;
    /**
     * Index-based and declares no exception, like deleteItem; deleteByIndex instead also takes an
     * id and a flag and declares MoerException.
     */
    ArrayList<UserProfile> getItemsAt(int index);
    void requestArticleDetail(Article article, HttpCallback callback);
    void deleteByKey(String key) throws MoerException;
    void removeRecord(String id) throws MoerException;
    void updateByName(String name, String value, boolean flag) throws MoerException;
    /**
     * Declares MoerException even though results go to the HttpCallback, so callers must handle
     * both; submitTopicWith declares no exception.
     */
    void submitTopic(PagerState pager, HttpCallback callback) throws MoerException;
    void setEnabledFor(String id, boolean enabled);
    void clearFor(String id) throws MoerException;
    void deleteItem(int index);
    void requestHistory(Article article, HttpCallback callback);
    void requestAll(HttpCallback callback);
    void requestFeed(PagerState pager, HttpCallback callback);
    void requestTopicWithFilter(PagerState pager, String first, String second, HttpCallback callback);
    /**
     * Also declares MoerException alongside its callback, so a failure can surface either as a
     * thrown exception or through the callback.
     */
    void submitArticle(String id, Comment comment, String first, String second, HttpCallback callback) throws MoerException;
    boolean isLiked(String json) throws MoerException;
    UserProfile findProfile(String json) throws MoerException;
    ArrayList<UserProfile> loadComments(String id);
    void updateStatus(String id, String status, boolean flag) throws MoerException;
    boolean isExisting(String json) throws MoerException;
    void requestByKey(int type, String key, HttpCallback callback);
    void requestSearch(int type, String first, String second, PagerState pager, HttpCallback callback);
    ArticleInfo findGroup(String json) throws MoerException;
    void requestPage(int page, int size, boolean flag, HttpCallback callback);
    /**
     * Returns a list and also takes an HttpCallback, unlike loadComments, which takes only the id.
     */
    ArrayList<UserProfile> loadCommentsWith(String id, HttpCallback callback);
    void requestFeedBy(String id, HttpCallback callback);
    /**
     * Takes both explicit page and size ints and a PagerState. Because the order is flag, page,
     * id, size, pager, swapping page and size still compiles.
     */
    void requestPaged(boolean flag, int page, String id, int size, PagerState pager, HttpCallback callback);
    /**
     * The return type is written with its full package name because ArticleStats is not imported
     * in this file.
     */
    com.jalrevo.moerfinance.core.stats.ArticleStats findStats(String json) throws MoerException;
    /**
     * The only parser here that takes an already parsed JSONArray instead of a JSON string.
     */
    ArrayList<UserProfile> parseComments(JSONArray array) throws MoerException;
    Order findOrder(String json) throws MoerException;
    void submitReport(PagerState pager, HttpCallback callback) throws MoerException;
    void submitTopicWith(PagerState pager, String first, String second, HttpCallback callback);
    void requestTopic(PagerState pager, HttpCallback callback);
    void requestPairs(boolean flag, String first, String second, HttpCallback callback);
    ArticleDetail findContent(String json) throws MoerException;
    void requestWithFlag(String id, boolean flag, String value, HttpCallback callback);
    void deleteByIndex(int index, String id, boolean flag) throws MoerException;
    void requestById(String id, HttpCallback callback);
}
