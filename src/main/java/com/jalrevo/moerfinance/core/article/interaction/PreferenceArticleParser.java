/*
 * Turns server JSON into article objects using org.json. parseArticle copies one article object
 * into the setters of an ArticleItem typed as UserProfile, and parseAuthorArticle does the same
 * for a differently keyed author-article object. parseArticHome and parseArticleListFromJson both
 * walk the "articleList" array and pass each element through parseArticle. Every field is read
 * with an opt call, so a missing key yields a default rather than an exception. Only the array
 * lookup or the JSON text itself can throw, and both list methods catch that, log it with the raw
 * input and return what they built.
 */
package com.jalrevo.moerfinance.core.article.interaction;

import com.jalrevo.moerfinance.core.article.ArticleItem;
import com.jalrevo.moerfinance.core.article.ArticleRecommendation;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.model.CommentGroup;
import com.jalrevo.moerfinance.model.UserProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章的解析类
 */
public class PreferenceArticleParser {

    private static final String TAG = "PreferenceArticleParser";

    /**
     * 解析单篇文章
     *
     * @param jsonObject
     * @return UserProfile
     */
    public static UserProfile parseArticle(JSONObject jsonObject) {
        // Each setter receives a JSON key whose name differs from the setter: setPassword gets
        // "mainStock_name" and setLevel gets "article_title". Values must be read back through
        // these same UserProfile getters.
        UserProfile userProfile = new ArticleItem();
        userProfile.setPassword(jsonObject.optString("mainStock_name"));
        userProfile.setLevel(jsonObject.optString("article_title"));
        userProfile.setHometown(jsonObject.optString("yield"));
        userProfile.setMobile(jsonObject.optString("article_month_yield"));
        userProfile.setNote(jsonObject.optString("article_week_yield"));
        userProfile.setFansCount(jsonObject.optString("article_id"));
        userProfile.setOccupation(jsonObject.optString("user_name"));
        userProfile.setIdCard(jsonObject.optString("article_pubTime"));
        userProfile.setGroupName(jsonObject.optString("yieldColor"));
        userProfile.setExtra(jsonObject.optString("article_price"));
        userProfile.setSign(jsonObject.optString("mainStock_code"));
        userProfile.setJoinDate(jsonObject.optString("article_yield"));
        userProfile.setLocation(jsonObject.optString("user_id"));
        userProfile.setDescription(jsonObject.optString("article_commentCount"));
        userProfile.setFullName(jsonObject.optString("tryReadStatus"));
        // optBoolean gives false when the key is absent, so an article without the key is not
        // top-flagged.
        userProfile.setHidden(jsonObject.optBoolean("authorArticle_topFlag"));
        return userProfile;
    }

    /**
     * 解析作者文章
     *
     * @param jsonObject
     * @return UserProfile
     */
    public static UserProfile parseAuthorArticle(JSONObject jsonObject) {
        // Uses its own key set ("authorArticle_title", "create_user_id", "month_yield" and so on)
        // but fills the same UserProfile slots as parseArticle, so a reader of those slots gets
        // the matching value for either kind. fullName, sign, occupation and hidden are not set
        // here.
        UserProfile userProfile = new ArticleItem();
        userProfile.setDescription(jsonObject.optString("comment_count"));
        userProfile.setExtra(jsonObject.optString("authorArticle_price"));
        userProfile.setFansCount(jsonObject.optString("article_id"));
        userProfile.setGroupName(jsonObject.optString("yieldColor"));
        userProfile.setHometown(jsonObject.optString("yield"));
        userProfile.setIdCard(jsonObject.optString("authorArticle_pubTime"));
        userProfile.setPassword(jsonObject.optString("authorArticle_mainStock"));
        userProfile.setJoinDate(jsonObject.optString("article_yield"));
        userProfile.setLocation(jsonObject.optString("create_user_id"));
        userProfile.setLevel(jsonObject.optString("authorArticle_title"));
        userProfile.setMobile(jsonObject.optString("month_yield"));
        userProfile.setNote(jsonObject.optString("week_yield"));
        return userProfile;
    }

    /**
     * 解析文章列表
     *
     * @param jsonObject
     * @return CommentGroup
     */
    public static CommentGroup parseArticHome(JSONObject jsonObject) {
        CommentGroup result = new ArticleRecommendation();
        try {
            // These three summary values are set before the array lookup, so they stay on the
            // returned object even when "articleList" is missing.
            result.setKey(jsonObject.optString("articleListTotal"));
            result.setContent(jsonObject.optString("article_week_yield"));
            result.setCreator(jsonObject.optString("article_month_yield"));
            JSONArray imageList = jsonObject.getJSONArray("articleList");
            ArrayList<UserProfile> images = new ArrayList<UserProfile>();
            for (int i = 0, length = imageList.length(); i < length; i++) {
                images.add(parseArticle((JSONObject) imageList.get(i)));
            }
            // Reached only after every element has parsed; if the array lookup throws, setReplies
            // is never called.
            result.setReplies(images);
        } catch (JSONException e) {
            Logger.error(TAG, "createArticleListFromJson", e, jsonObject.toString());
        }
        return result;
    }

    /**
     * 解析文章列表
     *
     * @param data 文章列表返回数据
     * @return 文章列表
     */
    public static ArrayList<UserProfile> parseArticleListFromJson(String data) {
        ArrayList<UserProfile> result = new ArrayList<UserProfile>();
        try {
            // Invalid JSON or a missing "articleList" ends in the catch, and the method then
            // returns an empty list, not null.
            JSONObject jsonObject = new JSONObject(data);
            JSONArray imageList = jsonObject.getJSONArray("articleList");
            for (int i = 0, length = imageList.length(); i < length; i++) {
                result.add(parseArticle((JSONObject) (imageList.get(i))));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "parserArticleListFromJson", e, data);
        }
        return result;
    }

}
