/*
 * Shared model for a course detail page: lecturer, pricing, counters, social flags, share data,
 * periods, comments and live info. It does no parsing of its own; subclasses such as LiveCourse
 * fill it through the setters. Counters are kept as strings, and a few getters substitute defaults
 * for empty values, so a getter can return something other than the stored value.
 */
package com.jalrevo.moerfinance.core.course;

import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseBase {
    /**
     * 标题
     */
    private String title;
    /**
     * Counts and prices in this class are strings; only getPeriodCount converts one to a number.
     */
    private String fansCount;
    //讲师名
    private String userName;
    private String userImage;
    /**
     * 讲师简介
     */
    private String description;
    /**
     * 课程简介
     */
    private String introduction;
    /**
     * Kept separate from price; both are plain text and nothing here relates them.
     */
    private String originalPrice;
    private String authorId;
    private String startTime;
    private String periodIndex;
    private String playCount;
    private String shareCount;
    private String periodCount;
    private String commentCount;
    /**
     * The three flags start false and change only through their setters.
     */
    private boolean collected;
    private boolean followed;
    private boolean liked;
    private String likeCount;
    private String replyCount;
    private String videoUrl;
    private String price;
    private String discountPrice;
    private String discount;
    private String miniShareImage;
    private String miniShareTitle;
    private String miniPath;
    /**
     * Null until setComments or addComments runs, so callers must handle a null list.
     */
    private List<Comment> comments;
    /**
     * The getter returns the stored list itself, which LiveCourse adds to directly.
     */
    private List<CourseItem> periods;
    private String userType;
    /**
     * LiveCourse sets this from its live object; for other callers it stays null until setLiveInfo
     * is called.
     */
    private LiveInfo liveInfo;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPeriodIndex() {
        return periodIndex;
    }

    public void setPeriodIndex(String periodIndex) {
        this.periodIndex = periodIndex;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * Parses the stored text as a decimal int: "12" gives 12, and a value
     * TextViewUtils.isEmptyOrNull accepts gives 0. Other non-numeric text makes Integer.valueOf
     * throw NumberFormatException.
     */
    public int getPeriodCount() {
        return TextViewUtils.isEmptyOrNull(periodCount) ? 0 : Integer.valueOf(periodCount);
    }

    public void setPeriodCount(String periodCount) {
        this.periodCount = periodCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Returns "0" in place of an empty or null count, while the field keeps its original value.
     */
    public String getReplyCount() {
        return TextViewUtils.isEmptyOrNull(replyCount) ? "0" : replyCount;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Uses the same defaulting as getReplyCount: an empty like count reads back as "0".
     */
    public String getLikeCount() {
        return TextViewUtils.isEmptyOrNull(likeCount) ? "0" : likeCount;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setMiniShareImage(String miniShareImage) {
        this.miniShareImage = miniShareImage;
    }

    public String getDiscount() {
        return discount;
    }

    public void setMiniShareTitle(String miniShareTitle) {
        this.miniShareTitle = miniShareTitle;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public List<CourseItem> getPeriods() {
        return periods;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * When no list exists yet, the argument list itself is stored, so later additions also appear
     * in the caller's list. Otherwise its items are appended in order.
     */
    public void addComments(ArrayList<Comment> comments) {
        if (this.comments == null) {
            this.setComments(comments);
        } else {
            this.comments.addAll(comments);
        }
    }

    /**
     * Stores the reference as given; passing null makes getPeriods return null.
     */
    public void setPeriods(List<CourseItem> courses) {
        this.periods = courses;
    }

    public String getUserType() {
        return userType;
    }

    public String getMiniShareImage() {
        return miniShareImage;
    }

    public String getMiniShareTitle() {
        return miniShareTitle;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getMiniPath() {
        return miniPath;
    }
}
