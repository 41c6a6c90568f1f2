package com.jalrevo.moerfinance.core.commentary;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.userservice.UserDetail;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comment fills the generic UserDetail interface, so each detail accessor maps to one comment
 * field; the field a method touches is what counts, not the method name.
 */
public class Comment implements UserDetail {
    private String objectId;
    private String parentCommentId;
    private String commentId;/*评论ID*/
    private String commentTarget;
    private String userId;
    private String userName;
    private String userLevel;/*用户等级*/
    private String portraitUrl;/*用户头像*/
    private String content;
    private String createTime;
    private String replyUserId;/*被回复用户的ID*/
    private String commentType;/*回复的评论ID*/
    private String replyUserName;
    private String replyCount;
    private String praiseCount;
    private JSONArray ext;
    private String feedTime;/*分页标记*/
    private boolean praised;/*点过赞的*/
    private boolean ownComment;

    public Comment() {
    }

    /**
     * A null object leaves every field null. Missing string keys become empty strings through
     * optString, not null.
     */
    public Comment(JSONObject jsonObject) {
        if (jsonObject != null) {
            setDetailImage(jsonObject.optString("comment_content"));
            setDetailStatus(jsonObject.optString("comment_create_time"));
            setDetailId(jsonObject.optString("comment_id"));
            String praiseCount =  jsonObject.optString("comment_praise_count");
            // An empty or missing praise count is stored as "0", so later code can parse it as a
            // number.
            setDetailRemark(TextViewUtils.isEmptyOrNull(praiseCount) ? "0" : praiseCount);
            setDetailTitle(jsonObject.optString("comment_reply_user_id"));
            setDetailAuthor(jsonObject.optString("comment_reply_user"));
            // A missing "is_praise" key reads as false.
            setDetailFlag(jsonObject.optBoolean("is_praise"));
            setDetailDesc(jsonObject.optString("user_id"));
            setDetailType(jsonObject.optString("user_name"));
            setDetailUrl(jsonObject.optString("user_portrait_url"));
            setDetailTime(jsonObject.optString("user_user_level"));
            // Stays null when "ext" is absent or is not an array.
            setDetailItems(jsonObject.optJSONArray("ext"));
            // feedtime is the paging marker; it is sent back as "feedtime" when loading the next
            // page.
            setDetailExtra(jsonObject.optString("feedtime"));
            setDetailName(jsonObject.optString("obj_id"));
        }
    }

    @Override
    public String getDetailName() {
        return objectId;
    }

    @Override
    public void setDetailName(String detailName) {
        this.objectId = detailName;
    }

    @Override
    public String getDetailId() {
        return commentId;
    }

    @Override
    public void setDetailId(String detailId) {
        this.commentId = detailId;
    }

    @Override
    public String getDetailCode() {
        return commentTarget;
    }

    @Override
    public void setDetailCode(String detailCode) {
        this.commentTarget = detailCode;
    }

    @Override
    public String getDetailDesc() {
        return userId;
    }

    @Override
    public void setDetailDesc(String detailDesc) {
        this.userId = detailDesc;
    }

    @Override
    public String getDetailType() {
        return userName;
    }

    @Override
    public void setDetailType(String detailType) {
        this.userName = detailType;
    }

    @Override
    public String getDetailTime() {
        return userLevel;
    }

    @Override
    public void setDetailTime(String detailTime) {
        this.userLevel = detailTime;
    }

    @Override
    public String getDetailUrl() {
        return portraitUrl;
    }

    @Override
    public void setDetailUrl(String detailUrl) {
        this.portraitUrl = detailUrl;
    }

    @Override
    public String getDetailImage() {
        return content;
    }

    @Override
    public void setDetailImage(String detailImage) {
        this.content = detailImage;
    }

    @Override
    public String getDetailStatus() {
        return createTime;
    }

    @Override
    public void setDetailStatus(String detailStatus) {
        this.createTime = detailStatus;
    }

    @Override
    public String getDetailTitle() {
        return replyUserId;
    }

    @Override
    public void setDetailTitle(String detailTitle) {
        this.replyUserId = detailTitle;
    }

    @Override
    public String getDetailAuthor() {
        return replyUserName;
    }

    @Override
    public void setDetailAuthor(String detailAuthor) {
        this.replyUserName = detailAuthor;
    }

    @Override
    public String getDetailSource() {
        return replyCount;
    }

    @Override
    public void setDetailSource(String detailSource) {
        this.replyCount = detailSource;
    }

    @Override
    public String getDetailRemark() {
        return praiseCount;
    }

    @Override
    public void setDetailRemark(String detailRemark) {
        this.praiseCount = detailRemark;
    }

    @Override
    public JSONArray getDetailItems() {
        return ext;
    }

    @Override
    public void setDetailItems(JSONArray detailItems) {
        this.ext = detailItems;
    }

    @Override
    public String getDetailExtra() {
        return feedTime;
    }

    @Override
    public void setDetailExtra(String detailExtra) {
        this.feedTime = detailExtra;
    }

    /**
     * Reads praised, which is written through setDetailFlag.
     */
    @Override
    public boolean isDetailLabelled() {
        return praised;
    }

    @Override
    public void setDetailFlag(boolean detailFlag) {
        this.praised = detailFlag;
    }

    /**
     * Reads ownComment, which is written through setDetailEnabled.
     */
    @Override
    public boolean isDetailReady() {
        return ownComment;
    }

    @Override
    public void setDetailEnabled(boolean detailEnabled) {
        this.ownComment = detailEnabled;
    }

    /**
     * Matches on comment id without regard to case. A comment with an empty or null id never
     * equals anything, itself included, so removeAll cannot drop it and it may be cached twice.
     * Any object that is not a Comment never equals it. hashCode is not
     * overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Comment) || TextViewUtils.isEmptyOrNull(getDetailId())) {
            return false;
        }

        return getDetailId().equalsIgnoreCase(((Comment) o).getDetailId());
    }

    /**
     * Label and note are crossed: getDetailLabel returns parentCommentId, which setDetailNote
     * writes, and getDetailNote returns commentType, which setDetailLabel writes.
     */
    @Override
    public String getDetailLabel() {
        return parentCommentId;
    }

    @Override
    public void setDetailNote(String detailNote) {
        this.parentCommentId = detailNote;
    }

    @Override
    public String getDetailNote() {
        return commentType;
    }

    @Override
    public void setDetailLabel(String detailLabel) {
        this.commentType = detailLabel;
    }
}
