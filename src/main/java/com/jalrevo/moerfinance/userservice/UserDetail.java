/*
 * Most properties are String get and set pairs, including the reply and praise counts and the
 * times, so numeric values reach callers as text. The two booleans, praised and ownComment, use
 * the is-getter form. The parent comment id and comment type complete the threading fields
 * alongside the reply user fields.
 */
package com.jalrevo.moerfinance.userservice;

import org.json.JSONArray;

/**
 * Comment record accessors. The ext items are raw JSON, and the praise state is read through
 * isPraised.
 */
public interface UserDetail {
    String getObjectId();

    void setExt(JSONArray ext);

    void setObjectId(String objectId);

    void setPraised(boolean praised);

    String getCommentId();

    void setCommentId(String commentId);

    void setOwnComment(boolean ownComment);

    String getCommentTarget();

    void setCommentTarget(String commentTarget);

    String getUserId();

    void setUserId(String userId);

    String getUserName();

    void setUserName(String userName);

    String getUserLevel();

    void setUserLevel(String userLevel);

    String getPortraitUrl();

    void setPortraitUrl(String portraitUrl);

    String getContent();

    void setContent(String content);

    String getCreateTime();

    void setCreateTime(String createTime);

    String getReplyUserId();

    void setReplyUserId(String replyUserId);

    String getReplyUserName();

    void setReplyUserName(String replyUserName);

    /**
     * The count is a String, so whoever converts it has to handle empty or non-numeric text, for
     * example before adding one after a praise.
     */
    String getReplyCount();

    void setReplyCount(String replyCount);

    String getPraiseCount();

    void setPraiseCount(String praiseCount);

    JSONArray getExt();

    void setFeedTime(String feedTime);

    String getFeedTime();

    void setParentCommentId(String parentCommentId);

    void setCommentType(String commentType);

    boolean isPraised();

    boolean isOwnComment();

    String getParentCommentId();

    String getCommentType();
}
