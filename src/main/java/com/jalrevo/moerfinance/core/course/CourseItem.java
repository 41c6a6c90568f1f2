/*
 * One entry of a course list, such as a single course, a series or a period, with title, digest,
 * pricing, media URLs and play data. It is filled in one of two ways. Gson maps JSON into the
 * fields through their @SerializedName keys, or the JSONObject constructor reads the same keys by
 * hand. The two paths differ: only the constructor falls back to sectionTitle for the title, and
 * followers is filled only by Gson or its setter. selected starts false and changes through
 * setSelected.
 */
package com.jalrevo.moerfinance.core.course;

import com.google.gson.annotations.SerializedName;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表包含
 * 数据类型,标题，简介等
 */

public class CourseItem {

    /**
     * Log tag for errors while reading sub_title.
     */
    private static final String tag = "CourseItem";
    /**
     * 课程标题
     */
    @SerializedName("title")
    private String title;
    /**
     * 课程简介
     */
    @SerializedName("digest")
    private String digest;

    /**
     * 数据类型
     */
    @SerializedName("data_type")
    private String dataType;
    /**
     * 用户名
     */
    @SerializedName("user_name")
    private String userName;

    //课程图片url,可能是封面图
    @SerializedName("img_url")
    private String imageUrl;

    //课程折扣价
    @SerializedName("discount_price")
    private String discountPrice;

    //课程原价
    @SerializedName("original_price")
    private String originalPrice;

    //视频地址
    @SerializedName("video_url")
    private String videoUrl;

    /**
     * Discount text from the discount key, stored without parsing.
     */
    @SerializedName("discount")

    private String discount;

    //返回标签
    @SerializedName("area")
    private String area;

    /**
     * Status text from status_content, passed through as received.
     */
    @SerializedName("status_content")

    private String statusContent;

    /**
     * 课程id或系列课程id
     */
    @SerializedName("id")
    private String courseId;
    /**
     * 课程是否免费
     */
    @SerializedName("free_flag")
    private String freeFlag;

    /**
     * 课程数量
     */
    @SerializedName("periods")
    private String periods;

    /**
     * Id of a single period, kept apart from courseId.
     */
    @SerializedName("period_id")
    private String periodId;

    /**
     * Play count and play time are both text; no format is applied here.
     */
    @SerializedName("play_count")
    private String playCount;
    @SerializedName("play_time")
    private String playTime;

    /**
     * 是否选中
     */
    private boolean selected;

    //返回的是否为免费预览
    @SerializedName("free_browse")
    private String freeBrowse;
    /**
     * Starts as an empty list, so the constructor can append without a null check. A JSON object
     * with no sub_title yields an empty list, and Gson keeps this initial list too, because a
     * no-argument constructor exists.
     */
    private List<String> subTitles = new ArrayList<>();

    private String titleHeader;

    @SerializedName("title_content")
    private String titleContent;
    /**
     * Not read by the JSONObject constructor; only Gson or setFollowers fills it.
     */
    @SerializedName("followers")
    private String followers;
    /**
     * The _new URL fields are read alongside video_url and img_url; nothing here chooses between
     * them.
     */
    @SerializedName("video_url_new")
    private String videoUrlNew;

    @SerializedName("img_url_new")
    private String imageUrlNew;

    /**
     * Empty constructor for Gson and for callers that fill the item through setters.
     */
    public CourseItem() {
    }

    /**
     * A null object leaves every field null and subTitles empty. Each string field uses optString,
     * so a missing key becomes an empty string.
     */
    public CourseItem(JSONObject object) {
        if (object != null) {
            // The key is chosen first: if TextViewUtils.isEmptyOrNull reports the title text
            // empty, sectionTitle is read instead. For {"title":"Lesson 1"} the result is Lesson
            // 1.
            title = object.optString(TextViewUtils.isEmptyOrNull(object.optString("title")) ? "sectionTitle" : "title");//课程标题
            digest = object.optString("digest");//课程摘要
            dataType = object.optString("data_type");
            userName = object.optString("user_name");//讲师姓名
            imageUrl = object.optString("img_url");//课程图片
            discountPrice = object.optString("discount_price");//课程折扣价
            originalPrice = object.optString("original_price");//课程原价
            videoUrl = object.optString("video_url");//课程视频地址
            discount = object.optString("discount");//返回课程折扣;
            area = object.optString("area");
            statusContent = object.optString("status_content");
            courseId = object.optString("id");
            freeFlag = object.optString("free_flag");//课程是否免费
            periods = object.optString("periods");//课程的数量
            periodId = object.optString("period_id");//课程的id
            playCount = object.optString("play_count");//课程播放数量
            playTime = object.optString("play_time");//视频时长
            freeBrowse = object.optString("free_browse");//系列课程免费预览
            titleHeader = object.optString("title_header");
            titleContent = object.optString("title_content");
            videoUrlNew = object.optString("video_url_new");
            imageUrlNew = object.optString("img_url_new");

            // isNull is true both for a missing key and for JSON null, so either case skips the
            // list. Otherwise each element is cast to String and appended in order.
            if (!object.isNull("sub_title")) {
                try {
                    JSONArray array = object.getJSONArray("sub_title");
                    for (int i = 0; i < array.length(); i++) {
                        subTitles.add((String) array.get(i));
                    }
                } catch (JSONException e) {
                    // If sub_title is present but not an array, getJSONArray throws, the error is
                    // logged and subTitles stays empty.
                    Logger.logError(tag, "", e);
                }
            }
        }
    }

    public String getTitleHeader() {
        return titleHeader;
    }

    public void setTitleHeader(String titleHeader) {
        this.titleHeader = titleHeader;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFollowers() {
        return followers;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this item.
     */
    public List<String> getSubTitles() {
        return subTitles;
    }

    /**
     * Replaces the list reference; a null argument makes getSubTitles return null.
     */
    public void setSubTitles(List<String> subTitles) {
        this.subTitles = subTitles;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(String freeFlag) {
        this.freeFlag = freeFlag;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFreeBrowse() {
        return freeBrowse;
    }

    public void setFreeBrowse(String freeBrowse) {
        this.freeBrowse = freeBrowse;
    }

    public String getVideoUrlNew() {
        return videoUrlNew;
    }

    public void setVideoUrlNew(String videoUrlNew) {
        this.videoUrlNew = videoUrlNew;
    }

    public String getImageUrlNew() {
        return imageUrlNew;
    }

    public void setImageUrlNew(String imageUrlNew) {
        this.imageUrlNew = imageUrlNew;
    }
}
