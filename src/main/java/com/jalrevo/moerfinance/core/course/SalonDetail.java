/*
 * Builds a salon detail from a server JSON object, adding salon fields on top of the shared course
 * fields of CourseBase. The JSON constructor reads four optional sections on their own: author
 * info, the salon block, the index array of periods and the live block. A missing section just
 * leaves its fields untouched. The empty constructor leaves everything unset for callers that fill
 * the object through setters.
 */
package com.jalrevo.moerfinance.core.course;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 沙龙单品实体
 */

public class SalonDetail extends CourseBase{

    // 用户的参加状态
    private String userSalonStatus;

    // 沙龙地址
    private String area;

    // 沙龙状态
    private String salonStatus;

    // 头图
    private String headImage;

    // 适合人群
    private String suitablePeople;

    // 购买须知
    private String purchaseNotes;

    /**
     * Leaves every field null; unlike the JSON constructor, nothing is defaulted here, not even
     * userSalonStatus.
     */
    public SalonDetail(){

    }

    /**
     * A null json gives an object in the same state as the empty constructor. Keys missing from a
     * section that is present come back from optString as empty strings, not null.
     */
    public SalonDetail(JSONObject json) {
        if (json != null) {
            // Falls back to "0" when the status is empty or null, so the status is never left null
            // by this constructor; for example, a missing key gives "" from optString and
            // therefore "0".
            setUserSalonStatus(TextViewUtils.isEmptyOrNull(json.optString("userSalonStatus")) ? "0" : json.optString("userSalonStatus"));

            // Only the exact string "1" in isAttention sets liked to true; "0" or "" set it false,
            // and a missing authorInfo section leaves it untouched.
            JSONObject jsonAuthor = json.optJSONObject("authorInfo");
            if (jsonAuthor != null){
                // 作者id
                setAuthorId(jsonAuthor.optString("authorId"));
                // 作者名称
                setUserName(jsonAuthor.optString("authorName"));
                // 作者头像
                setUserImage(jsonAuthor.optString("authorImg"));
                // 粉丝数量
                setFansCount(jsonAuthor.optString("fansCount"));
                // 是否关注
                setLiked("1".equals(jsonAuthor.optString("isAttention")));
            }

            JSONObject jsonSalon = json.optJSONObject("salon");
            if (jsonSalon != null){
                setOriginalPrice(jsonSalon.optString("salonId"));
                setStartTime(jsonSalon.optString("salonId"));
                // 沙龙标题
                setTitle(jsonSalon.optString("salonTitle"));
                setVideoUrl(jsonSalon.optString("salonTitle"));
                // 沙龙地址
                setArea(jsonSalon.optString("area"));
                // 沙龙状态
                setSalonStatus(jsonSalon.optString("salonStatus"));
                // 价格
                setPrice(jsonSalon.optString("price"));
                // 折扣价
                setDiscountPrice(jsonSalon.optString("discountPrice"));
                // 折扣
                setDiscount(jsonSalon.optString("discount"));
                // 适合人群
                setSuitablePeople(jsonSalon.optString("suitablePeople"));
                // 购买须知
                setPurchaseNotes(jsonSalon.optString("purchaseNotes"));
                // 作者简介
                setDescription(jsonSalon.optString("introAuthor"));
                // 沙龙介绍
                setIntroduction(jsonSalon.optString("salonIntroduce"));
                // 头图
                setHeadImage(jsonSalon.optString("headImage"));
                // 时间区间
                setShareCount(jsonSalon.optString("timeSection"));
                // 地址（重复利用）
                setCommentCount(jsonSalon.optString("area"));
            }

            // The period list is replaced with a fresh list only when an index array exists;
            // otherwise any periods already set stay. Each element is read with optJSONObject, so
            // an element that is not an object reaches CourseItem as null.
            JSONArray jsonIndexArray = json.optJSONArray("index");
            if (jsonIndexArray != null) {
                setPeriods(new ArrayList<CourseItem>());
                int len = jsonIndexArray.length();
                for (int i = 0; i < len; i++) {
                    getPeriods().add(new CourseItem(jsonIndexArray.optJSONObject(i)));
                }
            }

            // A LiveInfo is always created, even when "live" is absent, in which case it receives
            // null.
            setLiveInfo(new LiveInfo(json.optJSONObject("live")));
        }

    }

    public String getSuitablePeople() {
        return suitablePeople;
    }

    public void setSuitablePeople(String suitablePeople) {
        this.suitablePeople = suitablePeople;
    }

    public String getPurchaseNotes() {
        return purchaseNotes;
    }

    public void setPurchaseNotes(String purchaseNotes) {
        this.purchaseNotes = purchaseNotes;
    }

    public String getUserSalonStatus() {
        return userSalonStatus;
    }

    public void setUserSalonStatus(String userSalonStatus) {
        this.userSalonStatus = userSalonStatus;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSalonStatus() {
        return salonStatus;
    }

    public void setSalonStatus(String salonStatus) {
        this.salonStatus = salonStatus;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
