/*
 * Comment record built from one server JSON object by reading fixed keys into string fields, with
 * plain accessors for the rest. The like count is kept as a string and defaults to "0" both when
 * it is parsed and when it is read. hasZan turns the string flag into a boolean.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import org.json.JSONObject;

public class Comment {

    private String zanCount;

    public Comment(){

    }

    /**
     * A null dataObject leaves every field null. Missing keys become empty strings through
     * optString. type, imageUrl and commentType are never read from JSON here and stay null until
     * their setters are called.
     */
    public Comment(JSONObject dataObject){
        if(dataObject!=null){
            setUserId(dataObject.optString("user_id"));
            setRecipientId(dataObject.optString("mComment_recipientId"));
            setArticleId(dataObject.optString("article_id"));
            // mComment_zan is set twice; the second call writes the same value.
            setZan(dataObject.optString("mComment_zan"));
            setReplyUser(dataObject.optString("mComment_replyUser"));
            setContent(dataObject.optString("mComment_content"));
            setUserName(dataObject.optString("user_name"));
            setCommentId(dataObject.optString("mComment_id"));
            setZan(dataObject.optString("mComment_zan"));
            setPortraitUrl(dataObject.optString("user_portraitUrl"));
            setCreateTime(dataObject.optString("mComment_createTime"));
            setTargetId(dataObject.optString("mComment_targetId"));
            setZanFlag(dataObject.optString("isZan"));
            // A missing or empty mComment_zanCount is stored as "0" so that counts can be
            // displayed and parsed without a null check.
            setZanCount(TextViewUtils.isEmptyOrNull(dataObject.optString("mComment_zanCount")) ? "0" : dataObject.optString("mComment_zanCount"));
        }
    }

    public String getZanCount() {
        // Falls back to "0" again on read, so a later setZanCount(null) or setZanCount("") still
        // reads as "0".
        return TextViewUtils.isEmptyOrNull(zanCount) ? "0" : zanCount;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    private String type;
    private String recipientId;
    private String articleId;
    private String userId;
    private String replyUser;
    private String createTime;
    private String commentId;
    private String targetId;
    private String zan;
    private String imageUrl;
    private String portraitUrl;
    private String content;
    private String zanFlag;
    private String userName;
    private String commentType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getZanFlag() {
        return  zanFlag;
    }

    public void setZanFlag(String flag){
        this.zanFlag = flag;
    }

    // 点赞标记可能是 "true" 或 "Y"
    public boolean hasZan() {
        // Any other value, including null or "false", reads as not liked.
        return "true".equals(getZanFlag()) || "Y".equals(getZanFlag());
    }
}
