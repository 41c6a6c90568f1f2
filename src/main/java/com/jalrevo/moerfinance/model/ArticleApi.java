/*
 * Declares conversions from server JSON into the app's article, user, order, stats and tag models.
 * Most methods take the raw response string and return one typed object, a list or a boolean flag,
 * and are declared to throw MoerException. parseEntries instead takes an already parsed JSONArray,
 * and formatArticle works the other way, combining an Article with content text into a String.
 */
package com.jalrevo.moerfinance.model;

import com.jalrevo.moerfinance.core.article.Article;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.article.ArticleSection;
import com.jalrevo.moerfinance.core.article.ArticleSelection;
import com.jalrevo.moerfinance.core.article.ArticleStockInfo;
import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.common.ItemDetail;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.stats.ArticleStats;
import com.jalrevo.moerfinance.i.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public interface ArticleApi {
    List<ItemDetail> fetchTags(String json) throws MoerException;
    /**
     * The only method here that takes a JSONArray rather than a string, so a caller must split the
     * response itself before calling it.
     */
    ArrayList<UserProfile> parseEntries(JSONArray array) throws MoerException;
    List<UserInfo> fetchUsers(String json) throws MoerException;
    /**
     * Takes a JSON string but returns nothing; besides a normal return, its only declared outcome
     * is MoerException. clearEntries has the same shape.
     */
    void deleteEntry(String json) throws MoerException;
    ArrayList<UserProfile> fetchEntries(String json) throws MoerException;
    Article findArticleItem(String json) throws MoerException;
    boolean isMuted(String json) throws MoerException;
    String fetchText(String json) throws MoerException;
    Article findArticleByKey(String json) throws MoerException;
    ArrayList<ArticleSection> fetchBlocks(String json) throws MoerException;
    ArticleInfo findSection(String json) throws MoerException;
    Order findOrder(String json) throws MoerException;
    /**
     * The return type is written with its full package name because CommentPage is not among this
     * file's imports.
     */
    com.jalrevo.moerfinance.core.article.CommentPage findRecordInfo(String json) throws MoerException;
    boolean isFollowing(String json) throws MoerException;
    /**
     * The only parser here that declares no MoerException, so a caller cannot rely on a checked
     * exception to learn that its input failed to parse.
     */
    ArrayList<ContentItem> fetchContentItems(String json);
    void clearEntries(String json) throws MoerException;
    ArticleDetail findContent(String json) throws MoerException;
    ArticleSelection findLabel(String json) throws MoerException;
    ArrayList<UserProfile> fetchEntriesByName(String json) throws MoerException;
    ArrayList<ArticleStockInfo> fetchImages(String json) throws MoerException;
    /**
     * Takes an Article plus content text and returns a String, so it builds output rather than
     * parsing JSON.
     */
    String formatArticle(Article article, String content) throws MoerException;
    boolean isBlocked(String json) throws MoerException;
    List<UserProfile> fetchProfiles(String json) throws MoerException;
    ArticleStats findStats(String json) throws MoerException;
    UserProfile findProfile(String json) throws MoerException;
}
