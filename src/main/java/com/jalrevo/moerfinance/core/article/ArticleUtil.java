/*
 * Static helpers for article screens. They merge paged result lists, turn three shapes of server
 * JSON into ArticleListItem, map a type code to a label, bind a price label, and send like and
 * collect toggles through ArticleService. The three parsers differ mainly in which keys they read
 * and which fallback key they try when the first key is missing or empty. The two toggles differ
 * in timing: likes update ArticlePraiseManager before the request and revert on failure, while
 * collects report to their listener only after the response arrives.
 */
package com.jalrevo.moerfinance.core.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.article.interaction.ArticleListItem;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.utils.JsonUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.model.FavoriteToggleListener;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleUtil {

    private static final String logTag = "ArticleUtil";

    // refresh 时整体替换，否则去重后追加
    public static List<UserInfo> mergeArticleList(List<UserInfo> dataList, List<UserInfo> moreList, boolean refresh) {
        // dataList is changed in place and returned. Deduplication relies on UserInfo.equals, and
        // items already present move to the end: with [A,B,C] plus [B,D] and refresh false,
        // removeAll leaves [A,C], and addAll gives [A,C,B,D]. If dataList is null, moreList itself
        // is returned, even when it is null. If only moreList is null, dataList comes back
        // untouched.
        if (dataList != null && moreList != null) {
            if (refresh) {
                dataList.clear();
            } else {
                dataList.removeAll(moreList);
            }
            dataList.addAll(moreList);
        } else if (dataList == null) {
            dataList = moreList;
        }
        return dataList;
    }

    /**
     * Same rules as mergeArticleList, applied to UserProfile lists: refresh clears dataList first,
     * otherwise equal items are removed and re-added at the end. A null dataList yields moreList
     * itself.
     */
    public static ArrayList<UserProfile> mergeArticleItems(ArrayList<UserProfile> dataList, ArrayList<UserProfile> moreList, boolean refresh) {
        if (dataList != null && moreList != null) {
            if (refresh) {
                dataList.clear();
            } else {
                dataList.removeAll(moreList);
            }
            dataList.addAll(moreList);
        } else if (dataList == null) {
            dataList = moreList;
        }
        return dataList;
    }

    /**
     * Missing keys become empty strings through optString, or false through optBoolean, so the
     * returned item never holds null for the string fields read here.
     */
    public static ArticleListItem parseArticle(JSONObject json) {
        ArticleListItem itemInfo = new ArticleListItem();
        itemInfo.setCommentCount(json.optString("comment_count"));

        itemInfo.setUserType(json.optString("user_type"));
        itemInfo.setPubTime(json.optString("article_pubTime"));
        itemInfo.setArticleId(json.optString("article_id"));
        itemInfo.setTitle(json.optString("article_title"));
        itemInfo.setUserId(json.optString("user_id"));
        itemInfo.setPortraitUrl(json.optString("user_portraitUrl"));
        String price = "authorArticle_price";
        // isNull is true when the key is absent or holds JSON null, so authorArticle_price wins
        // whenever it is present, even as an empty string, and article_price is only the fallback.
        // The same rule picks the user name, the week yield and the try-read status below.
        itemInfo.setPrice(json.optString(json.isNull(price) ? "article_price" : price));

        itemInfo.setMainStockCode(json.optString("mainStock_code"));
        String userName = "user_name";
        itemInfo.setUserName(json.optString(json.isNull(userName) ? "authorName" : userName));
        itemInfo.setMainStockName(json.optString("mainStock_name"));
        itemInfo.setTotalYield(json.optString("article_total_yield"));
        String weekYield = "article_week_yield";
        itemInfo.setWeekYield(json.isNull(weekYield) ? json.optString("article_yield") : json.optString(weekYield));
        itemInfo.setMonthYield(json.optString("article_month_yield"));
        itemInfo.setArticleYield(json.optString("article_yield"));
        itemInfo.setCollectType(json.optString("collectType"));
        itemInfo.setZanType(json.optString("zanType"));
        itemInfo.setCollectionId(json.optString("collection_id"));
        itemInfo.setSummary(json.optString("article_summary"));
        itemInfo.setAuthorZan(json.optString("authorArticle_zan"));
        itemInfo.setUpdate(json.optBoolean("isUpdate"));
        itemInfo.setFeedTime(json.optString("feedtime"));
        String tryReadStatus = "tryReadStatus";
        itemInfo.setTryReadStatus(json.optString(json.isNull(tryReadStatus) ? "free_view_status" : tryReadStatus));
        itemInfo.setHaveStock(json.optBoolean("have_stock", false));
        itemInfo.setTopFlag("1".equals(json.optString("topFlag")));

        itemInfo.setType(json.optString("type"));
        itemInfo.setSourceUrl(json.optString("source_url"));

        // This second setTopFlag call overwrites the value set from "topFlag" above, so the result
        // depends only on the boolean authorArticle_topFlag.
        itemInfo.setTopFlag(json.optBoolean("authorArticle_topFlag"));

        try {
            // stockInfo is parsed with Gson from the string form of the nested value. A
            // JsonParseException is printed and the item is returned without stock info rather
            // than failing the whole parse.
            if (!json.isNull("stockInfo")) {
                itemInfo.setStockInfo(JsonUtils.fromJson(json.optString("stockInfo"), StockInfo.class));
            }
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

        return itemInfo;
    }

    /**
     * Unlike parseArticle, these fallbacks test the preferred key's string value with
     * TextViewUtils.isEmptyOrNull. A present but empty value therefore also switches to the
     * fallback key: operate_time over authorArticle_pubTime, article_title over
     * authorArticle_title, web_user_id over author_id.
     */
    public static ArticleListItem parseAuthorArticle(JSONObject json) {
        ArticleListItem itemInfo = new ArticleListItem();

        itemInfo.setUserName(json.optString("user_name"));
        itemInfo.setFeedTime(json.optString("feedtime"));
        String pubTime = "authorArticle_pubTime";
        itemInfo.setPubTime(json.optString(TextViewUtils.isEmptyOrNull(json.optString("operate_time")) ? pubTime : "operate_time"));
        itemInfo.setArticleStatus(json.optString("authorArticle_articleStatus"));
        itemInfo.setStockCode(json.optString("stock_code"));
        itemInfo.setStockName(json.optString("stock_name"));
        itemInfo.setArticleId(json.optString("authorArticle_id"));

        String title = "authorArticle_title";
        itemInfo.setTitle(json.optString(TextViewUtils.isEmptyOrNull(json.optString("article_title")) ? title : "article_title"));

        String userId = "web_user_id";
        itemInfo.setUserId(json.optString(TextViewUtils.isEmptyOrNull(json.optString("web_user_id")) ? "author_id" : userId));

        itemInfo.setOperatePrice(json.optString("operate_price"));
        itemInfo.setYield(json.optString("yield"));
        itemInfo.setCgTime(json.optString("cgTime"));

        String headImg = "authorArticle_headimg";
        // The head image prefers authorArticle_headimg and falls back to user_headImg, while
        // authorHeadImg below always keeps the raw authorArticle_headimg value, even when it is
        // empty.
        itemInfo.setHeadImage(TextViewUtils.isEmptyOrNull(json.optString("authorArticle_headimg")) ? json.optString("user_headImg") : json.optString(headImg));
        itemInfo.setSummary(json.optString("article_summary"));
        itemInfo.setAuthorHeadImg(json.optString("authorArticle_headimg"));
        itemInfo.setAttention(json.optBoolean("is_attention"));

        itemInfo.setMoerStar(json.optBoolean("is_moer_star"));
        itemInfo.setHasMoerStarDesc(!TextViewUtils.isEmptyOrNull(json.optString("moerStar_desc")));
        // hasYield and hasMoerStarDesc are derived from the same strings that are stored, so they
        // stay false when those keys are missing.
        itemInfo.setHasYield(!TextViewUtils.isEmptyOrNull(json.optString("yield")));
        itemInfo.setMoerStarDesc(json.optString("moerStar_desc"));
        itemInfo.setMoerStarSubtitle(json.optString("moerStar_desc"));

        return itemInfo;
    }

    /**
     * The stock code comes from "article_stocks" here, not "stock_code" as in parseAuthorArticle.
     * The user id and head image use the same empty-value fallback as the author parser.
     */
    public static ArticleListItem parseNewestArticle(JSONObject json) {
        ArticleListItem itemInfo = new ArticleListItem();

        itemInfo.setArticleId(json.optString("article_id"));
        itemInfo.setUserName(json.optString("user_name"));
        itemInfo.setStockCode(json.optString("article_stocks"));
        itemInfo.setStockName(json.optString("stock_name"));
        itemInfo.setArticlePrice(json.optString("article_price"));
        itemInfo.setPubTime(json.optString("article_pubTime"));
        itemInfo.setTitle(json.optString("article_title"));
        itemInfo.setYield(json.optString("article_yield"));

        String userId = "author_id";
        itemInfo.setUserId(json.optString(TextViewUtils.isEmptyOrNull(json.optString("author_id")) ? "user_id" : userId));

        // newHave is true only for the exact string "true". optString also turns a JSON boolean
        // true into "true", so both forms count.
        itemInfo.setNewHave("true".equals(json.optString("newHave")));
        itemInfo.setNewestArticleId(json.optString("newestArticle_id"));
        itemInfo.setNewestArticleTitle(json.optString("newestArticle_titile"));

        String headImg = "user_portraitUrl";
        itemInfo.setHeadImage(json.optString(TextViewUtils.isEmptyOrNull(json.optString(headImg)) ? "user_headImg" : headImg));

        itemInfo.setOneBar(json.optString("oneBar"));
        itemInfo.setSecondBar(json.optString("secondBar"));
        itemInfo.setSecondBarName(json.optString("secondBarName"));

        return itemInfo;
    }

    /**
     * 根据 type 返回文章类型标签
     *
     * @param type 数据记录的 type 字段
     * @return 文章类型标签，未知类型返回空串
     */
    public static String getArticleTypeLabel(String type) {
        // A null type matches none of the constants, because "0".equals(null) is false, and falls
        // through to the empty string.
        if ("0".equals(type)) {
            return "当前文章";
        } else if ("1".equals(type)) {
            return "包月";
        } else if ("2".equals(type)) {
            return "包季";
        } else if ("3".equals(type)) {
            return "包年";
        } else {
            return "";
        }
    }

    /**
     * The UI state is flipped through ArticlePraiseManager before the request is sent, so
     * listeners see the new like state at once. The request then asks the server for the opposite
     * of hasPraised.
     */
    public static void praiseArticle(final String id, final boolean hasPraised) {
        ArticlePraiseManager.getInstance().dispatchPraise(id, !hasPraised);
        ArticleService.getInstance().toggle(id, !hasPraised, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // The success path only logs and does not inspect the response, so the early
                // dispatch stays in place.
                Logger.log(logTag, "onSuccess:" + result.value.toString());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.log(logTag, "# ArticleDetailActivity praiseArticle # onFailure " + msg, error);
                // Rolls back the early dispatch by sending the original hasPraised state again.
                ArticlePraiseManager.getInstance().dispatchPraise(id, hasPraised);
            }
        });
    }

    /**
     * The label shows item.getPassword() and its visibility depends on item.getExtra(). With an
     * empty extra, the label is visible exactly when the password text is non-empty. With a
     * non-empty extra and an empty password, it is hidden. With both set, extra is parsed as a
     * number: "9.9" hides the label, "0" or "-1" shows the password text, and "abc" hides it.
     * INVISIBLE keeps the label's layout space.
     */
    public static void bindPriceLabel(UserProfile item, TextView label) {
        if (TextUtils.isEmpty(item.getExtra())) {
            label.setVisibility(TextViewUtils.isEmptyOrNull(item.getPassword()) ? View.INVISIBLE : View.VISIBLE);
            label.setText(item.getPassword());
        } else {
            if (TextUtils.isEmpty(item.getPassword())) {
                  label.setVisibility(View.INVISIBLE);
            } else {
                try {
                    double price = Double.parseDouble(item.getExtra());
                    if (price > 0) {
                        label.setVisibility(View.INVISIBLE);
                    } else {
                        label.setVisibility(View.VISIBLE);
                        label.setText(item.getPassword());
                    }
                } catch (Exception e) {
                    label.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * No optimistic update happens here. The listener, which may be null, hears true only when
     * handleResult accepts the response string without a MoerException. A MoerException goes to
     * the session-expiry handler and then reports false, as a network failure does.
     */
    public static void collectArticle(final String id, boolean hasCollect, final FavoriteToggleListener listener) {
        ArticleService.getInstance().collectArticle(!hasCollect, id, new HttpCallback() {
            @Override
            public <E> void onSuccess(HttpResult<E> result) {
                Logger.debug(logTag, result.value.toString());
                try {
                    // handleResult checks the response body and signals failure by throwing
                    // MoerException, which the catch below handles.
                    ArticleService.getInstance().handleResult(result.value.toString());
                    if (listener != null) {
                        listener.onToggled(true);
                    }
                } catch (MoerException exception) {
                    MoerExceptionHandler.getInstance().handleSessionExpired(exception);
                    if (listener != null) {
                        listener.onToggled(false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.log(logTag, "onFailure: " + msg, error);
                if (listener != null) {
                    listener.onToggled(false);
                }
            }
        });
    }
}
