/*
 * Holds one comment or reply as a UserDetail. It is either built empty and filled through setters,
 * or built from a server JSON object. The JSON constructor maps response keys onto the setters.
 * Fields it never reads (parentCommentId, commentTarget, replyCount, commentType, ownComment) stay
 * null or false until a setter runs. equals compares comment ids without regard to case, and
 * removeAll in CommentaryManager.mergeComments uses it when the entries are Comment objects.
 */
package com.jalrevo.moerfinance.core.commentary;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.userservice.UserDetail;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment implements UserDetail {
    private String objectId;
    private String parentCommentId;
    private String commentId;/*评论ID*/
    /**
     * Not read by the JSON constructor; only setCommentTarget fills it.
     */
    private String commentTarget;
    private String userId;
    private String userName;
    private String userLevel;/*用户等级*/
    private String portraitUrl;/*用户头像*/
    private String content;
    private String createTime;
    private String replyUserId;/*被回复用户的ID*/
    /**
     * CommentaryRemote.sendUserDetail sends this value as the reply_id form field.
     */
    private String commentType;/*回复的评论ID*/
    private String replyUserName;
    private String replyCount;
    private String praiseCount;
    /**
     * Raw ext array. It is null when the key is missing or does not hold an array, since
     * optJSONArray returns null in those cases.
     */
    private JSONArray ext;
    private String feedTime;/*分页标记*/
    private boolean praised;/*点过赞的*/
    private boolean ownComment;

    /**
     * Leaves every field null or false. Setters fill it, for example before sendUserDetail reads
     * objectId, content, replyUserId, replyUserName and commentType.
     */
    public Comment() {
    }

    /**
     * A null object leaves every field at its default. optString returns "" for a missing key, so
     * most string fields become empty rather than null.
     */
    public Comment(JSONObject jsonObject) {
        if (jsonObject != null) {
            setContent(jsonObject.optString("comment_content"));
            setCreateTime(jsonObject.optString("comment_create_time"));
            setCommentId(jsonObject.optString("comment_id"));
            String praiseCount =  jsonObject.optString("comment_praise_count");
            // A count that TextViewUtils.isEmptyOrNull rejects is stored as "0"; any other string
            // passes through, so "12" stays "12".
            setPraiseCount(TextViewUtils.isEmptyOrNull(praiseCount) ? "0" : praiseCount);
            setReplyUserId(jsonObject.optString("comment_reply_user_id"));
            setReplyUserName(jsonObject.optString("comment_reply_user"));
            // optBoolean gives false for a missing key and also accepts the strings "true" and
            // "false".
            setPraised(jsonObject.optBoolean("is_praise"));
            setUserId(jsonObject.optString("user_id"));
            setUserName(jsonObject.optString("user_name"));
            setPortraitUrl(jsonObject.optString("user_portrait_url"));
            setUserLevel(jsonObject.optString("user_user_level"));
            setExt(jsonObject.optJSONArray("ext"));
            setFeedTime(jsonObject.optString("feedtime"));
            setObjectId(jsonObject.optString("obj_id"));
        }
    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    @Override
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public String getCommentId() {
        return commentId;
    }

    @Override
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public String getCommentTarget() {
        return commentTarget;
    }

    @Override
    public void setCommentTarget(String commentTarget) {
        this.commentTarget = commentTarget;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUserLevel() {
        return userLevel;
    }

    @Override
    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public String getPortraitUrl() {
        return portraitUrl;
    }

    @Override
    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getReplyUserId() {
        return replyUserId;
    }

    @Override
    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    @Override
    public String getReplyUserName() {
        return replyUserName;
    }

    @Override
    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    @Override
    public String getReplyCount() {
        return replyCount;
    }

    @Override
    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    @Override
    public String getPraiseCount() {
        return praiseCount;
    }

    @Override
    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    @Override
    public JSONArray getExt() {
        return ext;
    }

    @Override
    public void setExt(JSONArray ext) {
        this.ext = ext;
    }

    @Override
    public String getFeedTime() {
        return feedTime;
    }

    @Override
    public void setFeedTime(String feedTime) {
        this.feedTime = feedTime;
    }

    /**
     * Reads praised, which is written through setPraised.
     */
    @Override
    public boolean isPraised() {
        return praised;
    }

    @Override
    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    /**
     * Reads ownComment, which is written through setOwnComment.
     */
    @Override
    public boolean isOwnComment() {
        return ownComment;
    }

    @Override
    public void setOwnComment(boolean ownComment) {
        this.ownComment = ownComment;
    }

    /**
     * Matches on comment id without regard to case. A comment with an empty or null id never
     * equals anything, itself included, so removeAll cannot drop it and it may be cached twice.
     * Any object that is not a Comment never equals it. hashCode is not
     * overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Comment) || TextViewUtils.isEmptyOrNull(getCommentId())) {
            return false;
        }

        return getCommentId().equalsIgnoreCase(((Comment) o).getCommentId());
    }

    @Override
    public String getParentCommentId() {
        return parentCommentId;
    }

    @Override
    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    @Override
    public String getCommentType() {
        return commentType;
    }

    @Override
    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }
}
