/*
 * Turns promotion response strings into generic Article models, reusing their fields to hold
 * promotion data. Each public method first unwraps the response through the inherited unwrapResult
 * and then reads the payload mostly with opt getters, so absent keys become empty text, 0 or false
 * instead of errors. A JSONException is logged with the raw response, and whatever was parsed
 * before it is returned. Session-list and session-detail parsing write into ArticleCollection
 * objects passed in from the caller's cache, so they change cached state in place.
 */
package com.jalrevo.moerfinance.core.promotion.parser;

import android.util.LruCache;

import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.w.Article;
import com.jalrevo.moerfinance.core.w.a.ArticleCollection;
import com.jalrevo.moerfinance.core.w.a.ArticleDetail;
import com.jalrevo.moerfinance.core.w.a.ArticleSpecial;
import com.jalrevo.moerfinance.core.w.a.LiveArticle;
import com.jalrevo.moerfinance.core.w.a.StudioArticle;
import com.jalrevo.moerfinance.core.w.a.UserArticleList;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.stockdata.service.StockCacheApi;
import com.jalrevo.moerfinance.i.user.UserDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionParser extends BaseNetworkResponseParser implements StockCacheApi {

    private static final String TAG = "PromotionAugustEighteenParser";

    @Override
    public ArticleDetail getCachedQuote(String response) throws MoerException {
        // unwrapResult extracts the payload; a JSONException from a bad payload is logged and an
        // empty ArticleDetail returned.
        String host = unwrapResult(response);

        ArticleDetail activity = new ArticleDetail();
        try {
            JSONObject jsonObject = new JSONObject(host);
            // Entrance fields go into reused ArticleDetail slots: the id into source, the name
            // into title, the status into commentCount and the image URL into coverUrl.
            activity.setSource(jsonObject.optString("mSalesActivity_id"));
            activity.setTitle(jsonObject.optString("mSalesActivity_name"));
            activity.setCommentCount(jsonObject.optInt("mSalesActivity_status"));
            activity.setCoverUrl(jsonObject.optString("mSalesActivity_imgUrl"));

            // publishTime holds the remaining time here, not a publish date, and is 0 when the key
            // is absent.
            activity.setPublishTime(jsonObject.optLong("timeRemaining")); // 剩余时间
            // Only an isOpen value of exactly 1 sets locked to true; 0, a missing key or any other
            // number gives false.
            activity.setLocked(jsonObject.optInt("mSalesActivity_isOpen") == 1);
        } catch (JSONException e) {
            Logger.error(TAG, "parseAugustEighteenActivityStatus:818活动入口信息解析错误", e, response);
        }
        return activity;
    }

    @Override
    public Article getCachedSummary(String response) throws MoerException {
        String host = unwrapResult(response);
        Article status = new Article();
        try {
            JSONObject jsonObject = new JSONObject(host);
            // The activity or session status goes into commentCount and the remaining time into
            // publishTime; each is 0 when missing.
            status.setCommentCount(jsonObject.optInt("status"));
            status.setPublishTime(jsonObject.optLong("timeRemaining")); // 剩余时间
        } catch (JSONException e) {
            Logger.error(TAG, "parseAugustEighteenActivityStatus:818活动时间确认接口信息解析错误", e, response);
        }
        return status;
    }

    @Override
    public UserArticleList getCachedTrend(String response) throws MoerException {
        String host = unwrapResult(response);
        UserArticleList preparation = new UserArticleList();
        try {
            // The three helpers below fill the same UserArticleList, and each expects its key to
            // be present because none checks its argument for null.
            JSONObject jsonObject = new JSONObject(host);
            // 活动基本信息
            fillPreparationHeader(jsonObject.optJSONObject("parentSalesActivityInfo"), preparation);//活动标题和图片等基本信息
            // 场次信息
            fillSalesActivityList(jsonObject.optJSONArray("mSalesActivityList"), preparation);
            // 大V信息
            fillAuthorList(jsonObject.optJSONArray("mSalesActivityAuthorList"), preparation);

        } catch (JSONException e) {
            Logger.error(TAG, "parseAugustEighteenPreparation:818活动未开始页面数据解析错误", e, response);
        }
        return preparation;
    }

    private void fillPreparationHeader(JSONObject jsonObject, UserArticleList articleUser) {
        articleUser.setCoverUrl(jsonObject.optString("mSalesActivity_imgUrl"));
        articleUser.setTitle(jsonObject.optString("mSalesActivity_name"));
        articleUser.setCommentCount(jsonObject.optInt("mSalesActivity_status"));
        articleUser.setPublishTime(jsonObject.optLong("timeRemaining"));
        // The id is read as an int and turned into text, so "42" gives "42", while a missing or
        // non-numeric id gives "0".
        articleUser.setUserId(String.valueOf(jsonObject.optInt("mSalesActivity_id")));
    }

    private void fillSalesActivityList(JSONArray json, UserArticleList articleUser) {
        ArrayList<ArticleDetail> activities = new ArrayList<>();
        // One ArticleDetail per array element, kept in array order; an empty array gives an empty
        // list.
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.optJSONObject(i);
            ArticleDetail activity = parseSalesActivity(jsonObject);
            activities.add(activity);
        }
        articleUser.setArticles(activities);
    }

    private ArticleDetail parseSalesActivity(JSONObject jsonObject) {
        ArticleDetail activity = new ArticleDetail();
        // Same mapping as the entrance quote, plus the activity type; descriptions become text
        // ContentItems through fillDescList.
        activity.setSource(jsonObject.optString("mSalesActivity_id"));
        activity.setTitle(jsonObject.optString("mSalesActivity_name"));
        activity.setCoverUrl(jsonObject.optString("mSalesActivity_imgUrl"));
        activity.setCommentCount(jsonObject.optInt("mSalesActivity_status"));
        activity.setType(jsonObject.optInt("mSalesActivity_type"));
        JSONArray descList = jsonObject.optJSONArray("descList");
        fillDescList(descList, activity);
        return activity;
    }

    private void fillDescList(JSONArray descList, ArticleDetail activity) {
        ArrayList<ContentItem> items = new ArrayList<>();
        // Unlike fillActivityInfo, this keeps empty strings and adds one text item per element, so
        // ["a", ""] gives two items.
        for (int i = 0; i < descList.length(); i++) {
            ContentItem item = new ContentItem();
            String desc = descList.optString(i);
            item.setContent(desc);
            item.setType("text");
            items.add(item);
        }
        activity.setContentItems(items);
    }

    private void fillAuthorList(JSONArray authorList, UserArticleList articleUser) {
        ArrayList<UserDetail> authors = new ArrayList<>();
        for (int i = 0; i < authorList.length(); i++) {
            JSONObject jsonObject = authorList.optJSONObject(i);
            UserDetail author = new AiUser();
            author.setId(jsonObject.optString("mSalesActivityAuthors_authorId"));
            author.setNickName(jsonObject.optString("authorName"));
            author.setPortraitUrl(jsonObject.optString("authorImg"));
            // descType 决定 authorDesc 的含义
            int authorDescType = jsonObject.optInt("descType");
            // A descType of 1 stores authorDesc as the yield text and 2 stores it as the
            // description; any other value, including a missing key read as 0, leaves both unset.
            if (authorDescType == 1) {
                author.setYield(jsonObject.optString("authorDesc"));
            } else if (authorDescType == 2) {
                author.setDescription(jsonObject.optString("authorDesc"));
            }
            authors.add(author);
        }
        articleUser.setUsers(authors);
    }

    @Override
    public LruCache<String, ArticleCollection> cacheSnapshots(String response, LruCache<String, ArticleCollection> sessionCache) throws MoerException {
        String host = unwrapResult(response);

        // A null payload leaves the cache untouched and returns it as it was given.
        if (host != null) {
            try {
                JSONObject json = new JSONObject(host);
                // Unlike the opt getters, getJSONArray and getJSONObject throw when the value is
                // missing or of the wrong kind; the catch logs it, and elements stored before the
                // failure stay in the cache.
                JSONArray list = json.getJSONArray("list");
                int len = list.length();

                for (int i = 0; i < len; i++) {
                    JSONObject item = list.getJSONObject(i);
                    String id = item.optString("mSalesSession_id");
                    // Reusing the cached collection for this session id keeps fields filled by a
                    // detail response, such as its articles, through a list refresh; only an
                    // unseen id creates an entry.
                    ArticleCollection cell = sessionCache.get(id);
                    if (cell == null) {
                        cell = new ArticleCollection();
                        cell.setCollectionId(id);
                    }

                    // isSelect goes into favorite and status into commentCount, and the start and
                    // end times are stored as text in summary and shareUrl.
                    cell.setFavorite(item.optBoolean("isSelect", false));
                    cell.setCommentCount(item.optInt("mSalesSession_status", 0));
                    cell.setSummary(item.optString("mSalesSession_startTime"));
                    cell.setShareUrl(item.optString("mSalesSession_endTime"));

                    // Put runs even for a reused entry, which marks it most recently used and may
                    // evict the least recently used entry if the cache is full.
                    sessionCache.put(id, cell);
                }

            } catch (JSONException e) {
                Logger.error(TAG, "parserPromotionSession", e, response);
            }
        }
        return sessionCache;
    }

    @Override
    public ArticleCollection getCachedStock(String response, ArticleCollection sessionArticles) throws MoerException {
        String host = unwrapResult(response);
        // With a null payload the passed collection, possibly null, is returned unchanged.
        if (host != null) {
            try {
                // A session seen for the first time gets a new collection; otherwise the cached
                // one is updated in place, so the caller's cache already holds the changes before
                // it stores the result.
                if (sessionArticles == null) {
                    sessionArticles = new ArticleCollection();
                }

                JSONObject result = new JSONObject(host);
                // A missing sessionInfo object keeps the collection's existing header fields.
                fillSessionInfo(result.optJSONObject("sessionInfo"), sessionArticles);

                JSONArray arry = result.optJSONArray("sessionItemsInfo");
                // Without sessionItemsInfo the previous articles list is left as it was; with it,
                // the list is rebuilt from scratch.
                if (arry != null) {
                    ArrayList<ArticleDetail> sessionItems = new ArrayList<>();
                    int sessionItemsCount = arry.length();

                    for (int i = 0; i < sessionItemsCount; i++) {
                        JSONObject session = arry.getJSONObject(i);
                        JSONObject exhibition = session.optJSONObject("activityInfo");
                        // Entries without activityInfo are skipped, so the result can be shorter
                        // than the input array.
                        if (exhibition != null) {
                            int type = exhibition.optInt("mSalesActivity_type", 0);

                            ArticleDetail detail = null;
                            // mSalesActivity_type picks the parser: 1 parseGoodsSession, 2
                            // parseCouponSession, 3 parseCouponItem; any other value, including a
                            // missing key read as 0, leaves detail null, and that null is still
                            // added.
                            switch (type) {
                                case 1:
                                    detail = parseGoodsSession(session, (ArticleDetail) null);
                                    break;
                                case 2:
                                    detail = parseCouponSession(session, null);
                                    break;
                                case 3:
                                    detail = parseCouponItem(session);
                                    break;
                            }
                            sessionItems.add(detail);
                        }
                    }
                    sessionArticles.setArticles(sessionItems);
                }

            } catch (JSONException e) {
                Logger.error(TAG, "parserPromotionSessionDetail", e, response);
            }
        }
        return sessionArticles;
    }

    private void fillSessionInfo(JSONObject sessionInfo, ArticleCollection sessionArticles) {
        if (sessionInfo != null) {
            // Id and status fall back to the collection's current values when absent, but the
            // start time, end time, image URL and remaining time are overwritten with empty text
            // or 0.
            sessionArticles.setCollectionId(sessionInfo.optString("mSalesSession_id", sessionArticles.getCollectionId()));
            sessionArticles.setCommentCount(sessionInfo.optInt("mSalesSession_status", sessionArticles.getCommentCount()));
            sessionArticles.setSummary(sessionInfo.optString("mSalesSession_startTime"));
            sessionArticles.setShareUrl(sessionInfo.optString("mSalesSession_endTime"));

            sessionArticles.setCoverUrl(sessionInfo.optString("sessionImgUrl"));

            sessionArticles.setPublishTime(sessionInfo.optLong("timeRemaining"));
        }
    }

    /**
     * Fills activity fields into sessionDetail, or into a new one when it is null, and sets its
     * data to one LiveArticle per entry of sessionItems, which must be present.
     */
    private ArticleDetail parseGoodsSession(JSONObject session, ArticleDetail sessionDetail) {
        if (sessionDetail == null) {
            sessionDetail = new ArticleDetail();
        }

        JSONObject activityInfo = session.optJSONObject("activityInfo");
        fillActivityInfo(activityInfo, sessionDetail);

        JSONArray sessionArry = session.optJSONArray("sessionItems");

        ArrayList<LiveArticle> items = new ArrayList<>();
        int len = sessionArry.length();

        for (int j = 0; j < len; j++) {
            JSONObject sessionItem = sessionArry.optJSONObject(j);
            LiveArticle salesItem = new LiveArticle();

            fillSessionItemInfo(sessionItem, salesItem);
            salesItem.setType(sessionItem.optInt("mSalesSessionItem_goodsType"));

            AiUser user = parseAuthor(sessionItem);
            salesItem.setAnchor(user);

            // Price fields go into LiveArticle's live slots as text: the discount into liveUrl,
            // the present price into liveTitle and the cost price into liveCover.
            salesItem.setLiveUrl(sessionItem.optString("mSalesSessionItem_discount"));
            salesItem.setLiveTitle(sessionItem.optString("mSalesSessionItem_presentPrice"));
            salesItem.setLiveCover(sessionItem.optString("mSalesSessionItem_costPrice"));

            // Real stock is kept as viewCount and total stock as likeCount, each 0 when missing.
            salesItem.setViewCount(sessionItem.optInt("mSalesSessionItem_realStock", 0));
            salesItem.setLikeCount(sessionItem.optInt("mSalesSessionItem_totalStock", 0));

            items.add(salesItem);
        }

        sessionDetail.setData((Object) items);
        return sessionDetail;
    }

    private ArticleDetail parseCouponSession(JSONObject session, ArticleDetail sessionDetail) {
        if (sessionDetail == null) {
            sessionDetail = new ArticleDetail();
        }

        JSONObject exhibition = session.optJSONObject("activityInfo");
        fillActivityInfo(exhibition, sessionDetail);

        ArrayList<StudioArticle> cards = new ArrayList<>();
        JSONArray list = session.optJSONArray("sessionItems");

        int len = list.length();
        for (int i = 0; i < len; i++) {
            JSONObject card = list.optJSONObject(i);
            StudioArticle item = new StudioArticle();

            fillSessionItemInfo(card, item);

            // Card fields go into StudioArticle slots: the activity type into type, the card type
            // into viewerCount, the card money into studioTitle and the card number into studioId.
            item.setType(card.optInt("mSalesSessionItem_activityType"));
            item.setViewerCount(card.optInt("mSalesSessionItem_cardType"));
            item.setStudioTitle(card.optString("mSalesSessionItem_cardMoney"));
            item.setStudioId(card.optString("mSalesSessionItem_cardNumber"));

            AiUser user = parseAuthor(card);
            item.setHost(user);

            StudioLiveRoom room = new StudioLiveRoom();
            room.setGid(card.optString("liveGid"));
            // A missing online count defaults to the text "0", while a missing gid becomes empty
            // text.
            room.setOnlineNumber(card.optString("liveOnlineNumber", "0"));
            item.setRoom(room);

            cards.add(item);
        }
        sessionDetail.setData((Object) cards);
        return sessionDetail;
    }

    private ArticleSpecial parseCouponItem(JSONObject session) {
        ArticleSpecial detail = new ArticleSpecial();
        JSONObject exhibition = session.optJSONObject("activityInfo");
        fillActivityInfo(exhibition, detail);

        // Border and purchase data come from activityInfo, not from the session: the border amount
        // into specialName, the border level into rank with 1 as the default, and the purchase and
        // received coupon amounts as text defaulting to "0".
        detail.setSpecialName(exhibition.optString("borderAmount"));
        detail.setRank(exhibition.optInt("borderLevel", 1));
        detail.setSpecialIntro(exhibition.optString("purchaseAmount", "0"));
        detail.setSpecialTag(exhibition.optString("receivedCouponAmount", "0"));

        JSONArray array = session.optJSONArray("sessionItems");
        ArrayList<String> coupons = new ArrayList<>();

        int len = array.length();
        // Here sessionItems holds plain strings; entries that TextViewUtils.isEmptyOrNull reports
        // are dropped.
        for (int i = 0; i < len; i++) {
            String s = array.optString(i);
            if (!TextViewUtils.isEmptyOrNull(s)) {
                coupons.add(s);
            }
        }

        detail.setData((Object) coupons);
        return detail;
    }

    private void fillActivityInfo(JSONObject exhibition, ArticleDetail sessionDetail) {
        sessionDetail.setSource(exhibition.optString("mSalesActivity_id"));
        sessionDetail.setTitle(exhibition.optString("mSalesActivity_name"));
        sessionDetail.setCoverUrl(exhibition.optString("mSalesActivity_imgUrl"));

        // The parent activity id is kept in url.
        sessionDetail.setUrl(exhibition.optString("mSalesActivity_parentId"));
        sessionDetail.setCommentCount(exhibition.optInt("mSalesActivity_status"));
        sessionDetail.setType(exhibition.optInt("mSalesActivity_type"));

        JSONArray desc = exhibition.optJSONArray("descList");
        ArrayList<ContentItem> contents = new ArrayList<>();

        int len = desc.length();
        for (int i = 0; i < len; i++) {
            String content = desc.optString(i);
            // descList must be present; blank descriptions are skipped, and each kept string is
            // passed as both the first and third ContentItem argument, with type text.
            if (!TextViewUtils.isEmptyOrNull(content)) {
                contents.add(new ContentItem(content, "text", content));
            }
        }
        sessionDetail.setContentItems(contents);
    }

    /**
     * Shared by goods items and coupon cards: the title, the item id into tag, the goods id into
     * category, the owning activity id into summary and the status into commentCount.
     */
    private void fillSessionItemInfo(JSONObject item, Article session) {
        session.setTitle(item.optString("mSalesSessionItem_goodsTitle"));
        session.setTag(item.optString("mSalesSessionItem_id"));
        session.setCategory(item.optString("mSalesSessionItem_goodsId"));

        session.setSummary(item.optString("mSalesSessionItem_salesActivityId"));
        session.setCommentCount(item.optInt("mSalesSessionItem_status"));
    }

    /**
     * Builds the author from the author id, image and name keys of the item object itself, not
     * from a nested object.
     */
    private AiUser parseAuthor(JSONObject item) {
        AiUser user = new AiUser();
        user.setId(item.optString("mSalesSessionItem_authorId"));
        user.setPortraitUrl(item.optString("authorImg"));
        user.setNickName(item.optString("authorName"));
        return user;
    }
}
