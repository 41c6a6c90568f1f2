/*
 * Turns unwrapped server payloads for the logged-out attention screens into model objects. Each
 * public parse method first passes the raw response through unwrapResult, whose MoerException is
 * not caught here and reaches the caller, and then reads the unwrapped text as JSON. parseDynamics
 * expects an array and hands it to parseDynamicArray, which delegates to AccountManager;
 * parseFollowInfo and parseArticleCount expect an object. On malformed JSON, parseDynamics returns
 * an empty list, parseFollowInfo returns a page with nothing set, and parseArticleCount returns
 * null.
 */
package com.jalrevo.moerfinance.core.attention2;

import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.article.ArticleItem;
import com.jalrevo.moerfinance.core.attention.ArticlePurchaseInfo;
import com.jalrevo.moerfinance.core.attention.FollowDynamicPage;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server responses for the attention screens shown when no user is logged in. Every parse
 * method first unwraps the payload with unwrapResult.
 */
public class UnLoginAttentionParser extends BaseNetworkResponseParser {
    private static final String TAG = "MyAttentionUnLoginParse";

    /**
     * 未登录状态下，我的关注的动态
     */
    public ArrayList<UserDetail> parseDynamics(String json) throws MoerException {
        String networkHost = unwrapResult(json);
        ArrayList<UserDetail> userDetailList = new ArrayList<>();
        try {
            // A JSONException here comes from the unwrapped text not being a JSON array; the list
            // then stays empty, so callers get an empty list rather than null.
            userDetailList.addAll(parseDynamicArray(new JSONArray(networkHost)));
        } catch (JSONException e) {
            Logger.error("DynamicParser", "parserUnLoginAttentionDynamic:未读录关注用户信息数据解析错误 ", e, json);
        }
        return userDetailList;
    }

    /**
     * 解析动态数组
     */
    public ArrayList<UserDetail> parseDynamicArray(JSONArray array) throws MoerException {
        // Turning each array element into a UserDetail is left entirely to the AccountManager
        // singleton.
        ArrayList<UserDetail> userDetailList = AccountManager.getInstance().parseUserDetails(array);
        return userDetailList;
    }

    /**
     * 我的跟投 未登录状态
     */
    public FollowDynamicPage parseFollowInfo(String json) throws MoerException {
        String networkHost = unwrapResult(json);
        FollowDynamicPage followDynamicPage = new FollowDynamicPage();
        ArrayList < ArticleItem > articleItems = new ArrayList < > ();
        try {
            JSONObject jsonObject = new JSONObject(networkHost);
            // A missing or non-array "lst" gives null; setArticles is then never called, but title
            // and subTitle are still read below.
            JSONArray jsonArray = jsonObject.optJSONArray("lst");
            ArticleItem articleItem = null;
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObj = jsonArray.optJSONObject(i);
                    // Each field below is read with optString, which yields an empty string for a
                    // missing key, so absent fields become "" rather than null.
                    articleItem = new ArticleItem();
                    // The fields go into the setters that AttentionParser fills for a followed
                    // article: author id into setIntro, author name into setJob, and so on.
                    articleItem.setIntro(itemObj.optString("authorId"));
                    articleItem.setJob(itemObj.optString("authorName"));
                    articleItem.setHeadImage(itemObj.optString("authorHeadshot"));
                    articleItem.setFansCount(itemObj.optString("artilceId"));
                    articleItem.setLevel(itemObj.optString("artilceTitle"));
                    articleItem.setWebsite(itemObj.optString("artilceSummary"));
                    articleItem.setNote(itemObj.optString("authorAction"));
                    articleItem.setUpdateTime(itemObj.optString("pubTime"));
                    articleItem.setDescription(itemObj.optString("commentCount"));
                    articleItem.setSchool(itemObj.optString("praiseCount"));
                    // Only the exact text "Y" counts as true, and the check is case-sensitive: "Y"
                    // gives true, while "y", "N" or a missing key give false.
                    articleItem.setNotifyEnabled("Y".equals(itemObj.optString("praiseStatus")));
                    articleItem.setSubscribed("Y".equals(itemObj.optString("attentionStatus")) ? true : false);
                    articleItems.add(articleItem);
                }
                followDynamicPage.setArticles(articleItems);
            }

            followDynamicPage.setTitle(jsonObject.optString("title"));
            followDynamicPage.setSubTitle(jsonObject.optString("subTitle"));
        } catch (JSONException e) {
            // Reached when the unwrapped text is not a JSON object; the page is then returned with
            // none of its fields set.
            Logger.error(TAG, "parseEmptyMyFollowDynamicInfo", e, json);
        }

        return followDynamicPage;
    }

    /**
     * 我的跟投 未登录状态 已购买文章数量
     */
    public ArticlePurchaseInfo parseArticleCount(String json) throws MoerException {
        String networkHost = unwrapResult(json);
        try {
            JSONObject jsonObject = new JSONObject(networkHost);
            ArticlePurchaseInfo articlePurchaseInfo = new ArticlePurchaseInfo();
            // flagDisplay must be exactly "1" for display to be true; "0", "" or a missing key
            // give false. Both counts are kept as the server's strings.
            articlePurchaseInfo.setDisplay("1".equals(jsonObject.optString("flagDisplay")) ? true : false);
            articlePurchaseInfo.setArticleCountAll(jsonObject.optString("articleCountAll"));
            articlePurchaseInfo.setArticleCountPurchased(jsonObject.optString("articleCountPurchased"));
            return articlePurchaseInfo;
        } catch (JSONException e) {

        }
        // Reached only when the unwrapped text is not a JSON object, so callers must handle a null
        // result.
        return null;
    }
}
