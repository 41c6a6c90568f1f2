/*
 * Turns camp API responses into camp models: each public method first passes the raw response
 * through unwrapResult, then reads the returned string as a JSON object or array. Camp detail,
 * recommended camps and the catalog share parseCamp, parseTutorials and parseComments, so a change
 * to those helpers alters all three. On a JSON error the method logs it and returns a partly
 * filled or empty model, while a MoerException from unwrapResult goes to the caller.
 */
package com.jalrevo.moerfinance.core.camp.api;

import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.camp.CampArticleInfo;
import com.jalrevo.moerfinance.core.camp.CampDetail;
import com.jalrevo.moerfinance.core.camp.CampEntry;
import com.jalrevo.moerfinance.core.camp.CampGroup;
import com.jalrevo.moerfinance.core.camp.CampInfo;
import com.jalrevo.moerfinance.core.commentary.Comment;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.course.LiveInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.i.article.ArticleGroup;
import com.jalrevo.moerfinance.i.article.ArticleInfo;
import com.jalrevo.moerfinance.i.article.ArticleTag;
import com.jalrevo.moerfinance.i.article.OrderQueryApi;
import com.jalrevo.moerfinance.userservice.UserDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 训练营接口的解析器：把营介绍、营目录、营内文章、营点评、分享领券、阅读状态等回应解析成 camp 的模型。
 * The camp models keep each value under the accessor pair the camp screens read it with.
 */
public class CampParser extends BaseNetworkResponseParser implements OrderQueryApi {

    private static final String TAG = "CampParser";

    /** 营介绍 */
    @Override
    public com.jalrevo.moerfinance.i.article.ArticleDetail parseCampDetail(String json) throws MoerException {
        return parseCamp(unwrapResult(json));
    }

    /** 查询所在的营 */
    @Override
    public com.jalrevo.moerfinance.i.article.ArticleDetail parseArticleCamp(String json) throws MoerException {
        // This response has the same shape as the camp detail, so it reuses parseCamp.
        return parseCamp(unwrapResult(json));
    }

    /**
     * A new CampDetail comes back even on failure, and a JSONException stops filling at the
     * failing step. For example, a welfare element that is not an object leaves the tags, related
     * tutorials and comments unset.
     */
    private CampDetail parseCamp(String host) {
        CampDetail camp = new CampDetail();
        try {
            JSONObject data = new JSONObject(host);
            // Values are stored by position in the model, not by setter name: campId goes through
            // setName, campName through setAvatar, and so on down to promotionTime through
            // setDescription.
            camp.setName(data.optString("campId"));
            camp.setAvatar(data.optString("campName"));
            camp.setTitleText(data.optString("summary"));
            camp.setPrice(data.optString("headImage"));
            camp.setSource(data.optString("price"));
            camp.setCover(data.optString("originalPrice"));
            camp.setLink(data.optString("discount"));
            camp.setDescription(data.optString("promotionTime"));
            camp.setStatus(data.optString("promotionStatus"));
            // A flag is true only for the text "1". A missing key gives "" and a JSON number 1
            // also reads as "1", but boolean true reads as "true" and counts as false.
            camp.setPurchased("1".equals(data.optString("buyFlag")));
            camp.setShareReward("1".equals(data.optString("shareReward")));
            camp.setRewarded("1".equals(data.optString("rewarded")));
            camp.setFollowing("1".equals(data.optString("following")));
            // parseWriter never returns null, so a missing writer still yields an empty AiUser.
            camp.setShare(parseWriter(data.optJSONObject("writer")));
            JSONObject live = data.optJSONObject("live");
            // Without a live object no LiveInfo is set, and the model keeps its own default.
            if (live != null) {
                LiveInfo liveInfo = new LiveInfo();
                liveInfo.setLiveId(live.optString("liveId"));
                liveInfo.setSubscribeNum(live.optString("subscribeNum"));
                camp.setUser(liveInfo);
            }
            ArrayList<ArticleTag> welfare = new ArrayList<>();
            JSONArray items = data.optJSONArray("welfare");
            // A null welfare array ends the loop at once and gives an empty tag list.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                CampEntry entry = new CampEntry();
                // optInt gives 0 when type is missing or not numeric.
                entry.setTagType(item.optInt("type"));
                entry.setTagTitle(item.optString("content"));
                welfare.add(entry);
            }
            camp.setTags(welfare);
            camp.setRelated(parseTutorials(data.optJSONArray("tutorials")));
            camp.setComments(parseComments(data.optJSONArray("comments")));
        } catch (JSONException e) {
            Logger.error(TAG, "营介绍解析错误", e, host);
        }
        return camp;
    }

    private AiUser parseWriter(JSONObject writer) {
        AiUser user = new AiUser();
        if (writer != null) {
            user.setId(writer.optString("id"));
            user.setNickName(writer.optString("nickName"));
            user.setPortraitUrl(writer.optString("portraitUrl"));
            // fansCount falls back to 0 when it is missing.
            user.setFansCount(writer.optInt("fansCount"));
            user.setPersonalDescription(writer.optString("description"));
        }
        return user;
    }

    /** 营内的课（文章）：id 在 getTutorialId，标题在 getDate，序号在 getIndex，试读为 getTrial "1"，可读为 isReadable，已购为 isBought */
    private ArrayList<ArticleInfo> parseTutorials(JSONArray items) throws JSONException {
        // A null array gives an empty list, and a non-object element throws JSONException to the
        // caller, which then loses the whole list.
        ArrayList<ArticleInfo> tutorials = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            CampInfo info = new CampInfo();
            info.setTutorialId(item.optString("tutorialId"));
            info.setDate(item.optString("title"));
            info.setIndex(item.optString("index"));
            // trial and readable keep their raw strings, and only bought is turned into a boolean.
            info.setTrial(item.optString("trial"));
            info.setReadable(item.optString("readable"));
            info.setBought("1".equals(item.optString("bought")));
            tutorials.add(info);
        }
        return tutorials;
    }

    private ArrayList<UserDetail> parseComments(JSONArray items) throws JSONException {
        ArrayList<UserDetail> comments = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            // Each element is handed whole to the Comment constructor, which reads its own fields.
            comments.add(new Comment(items.getJSONObject(i)));
        }
        return comments;
    }

    /** 营目录：分组及各组的课 */
    @Override
    public ArrayList<ArticleGroup> parseCatalog(String json) throws MoerException {
        String host = unwrapResult(json);
        ArrayList<ArticleGroup> groups = new ArrayList<>();
        try {
            JSONArray items = new JSONArray(host);
            // If a group fails to parse, the loop stops and the groups built so far are returned,
            // without the failing one.
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                CampGroup group = new CampGroup();
                group.setGroupId(item.optString("groupId"));
                group.setGroupName(item.optString("groupName"));
                // the group's open flag ("1") is what isGroupOpen reads
                group.setGroupTitle(item.optString("open"));
                group.setItems(parseTutorials(item.optJSONArray("tutorials")));
                groups.add(group);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "营目录解析错误", e, json);
        }
        return groups;
    }

    /** 营内文章详情 */
    @Override
    public CampArticleInfo parseCampArticle(String json) throws MoerException {
        String host = unwrapResult(json);
        CampArticleInfo info = new CampArticleInfo();
        try {
            JSONObject data = new JSONObject(host);
            // As in parseCamp, fields are stored by position: tutorialId goes through setIcon,
            // content through setDraftAuthor, videoUrl through setDraftBody, free through
            // setFinished and liked through setDraftSaved.
            info.setIcon(data.optString("tutorialId"));
            info.setCampId(data.optString("campId"));
            info.setCampName(data.optString("campName"));
            info.setTutorialName(data.optString("title"));
            info.setTutorialSummary(data.optString("summary"));
            info.setCover(data.optString("cover"));
            info.setDraftAuthor(data.optString("content"));
            info.setDraftBody(data.optString("videoUrl"));
            info.setArticleType(data.optInt("articleType"));
            info.setFinished("1".equals(data.optString("free")));
            info.setPurchased("1".equals(data.optString("buyFlag")));
            info.setDraftSaved("1".equals(data.optString("liked")));
            // likeCount falls back to "0" rather than "" when the key is missing.
            info.setLikeCount(data.optString("likeCount", "0"));
            info.setShareStatus(data.optString("shareStatus"));
            info.setBuyStatus(data.optString("buyStatus"));
            info.setPhone(data.optString("phone"));
            // the previous tutorial's id is read with getDraftDate, the next one's with getDraftAuthor,
            // and "1" from getDraftCover marks the camp's last tutorial
            info.setDraftSummary(data.has("previousId") ? data.optString("previousId") : null);
            info.setDraftTitle(data.has("nextId") ? data.optString("nextId") : null);
            info.setDraftDate(data.optString("last"));
            // Only authorId is copied into the nested ArticleDetail, and its other fields keep
            // their defaults.
            ArticleDetail article = new ArticleDetail();
            article.setAuthorId(data.optString("authorId"));
            info.setDraftArticle(article);
        } catch (JSONException e) {
            Logger.error(TAG, "营内文章解析错误", e, json);
        }
        return info;
    }

    /** 营点评 */
    @Override
    public ArrayList<UserDetail> parseCampComments(String json) throws MoerException {
        String host = unwrapResult(json);
        // Returns the parsed list or, on a JSON error, a fresh empty list, so the result is never
        // null.
        try {
            return parseComments(new JSONArray(host));
        } catch (JSONException e) {
            Logger.error(TAG, "营点评解析错误", e, json);
        }
        return new ArrayList<>();
    }

    /** 推荐的营 */
    @Override
    public ArrayList<com.jalrevo.moerfinance.i.article.ArticleDetail> parseRecommendedCamps(String json) throws MoerException {
        String host = unwrapResult(json);
        ArrayList<com.jalrevo.moerfinance.i.article.ArticleDetail> camps = new ArrayList<>();
        try {
            JSONArray items = new JSONArray(host);
            for (int i = 0; i < items.length(); i++) {
                // Each element is turned back into text so that parseCamp can parse it again. A
                // camp whose own fields fail still comes back partly filled, while an element that
                // is not an object ends the loop.
                camps.add(parseCamp(items.getJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "推荐营解析错误", e, json);
        }
        return camps;
    }

    /** 营的订单信息 */
    @Override
    public Order parseCampOrder(String json) throws MoerException {
        String host = unwrapResult(json);
        Order order = new Order();
        try {
            JSONObject data = new JSONObject(host);
            // Only the goods id, title and price are filled, and the other Order fields keep their
            // defaults.
            order.setGoodsId(data.optString("campId"));
            order.setTitle(data.optString("campName"));
            order.setPrice(data.optString("price"));
        } catch (JSONException e) {
            Logger.error(TAG, "营订单解析错误", e, json);
        }
        return order;
    }

    /** 点赞等操作的结果 */
    @Override
    public boolean parseActionResult(String json) throws MoerException {
        // The unwrapped payload is ignored: true comes back whenever unwrapResult returns, and a
        // MoerException it throws reaches the caller instead of false.
        unwrapResult(json);
        return true;
    }

    /** 营内文章的阅读状态："true" 可直接阅读，否则为所属营的 id */
    @Override
    public String parseReadStatus(String json) throws MoerException {
        // The unwrapped string is returned as it is, so callers compare it with "true" themselves.
        return unwrapResult(json);
    }

    /** 分享后领到的卡券；没有领到时为 null */
    @Override
    public CouponCard parseShareCoupon(String json) throws MoerException {
        String host = unwrapResult(json);
        try {
            JSONObject data = new JSONObject(host);
            JSONObject item = data.optJSONObject("coupon");
            // A missing coupon, or one that is not an object, gives null rather than an empty
            // card.
            if (item == null) {
                return null;
            }
            CouponCard card = new CouponCard();
            card.setId(item.optString("id"));
            card.setName(item.optString("name"));
            card.setMasterName(item.optString("writerName"));
            card.setOfferValue(item.optString("money"));
            card.setTimeOfDuration(item.optString("duration"));
            return card;
        } catch (JSONException e) {
            // A malformed payload is logged and also gives null, the same result as no coupon.
            Logger.error(TAG, "分享领券解析错误", e, json);
        }
        return null;
    }
}
