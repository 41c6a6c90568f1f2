/*
 * Gson-mapped feedback entry: a comment's id, position and text, plus the posting user's id,
 * nickname and portrait URL, stored as plain strings behind getters and setters.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class FeedbackInfo {


    @SerializedName("comment_id")
    private String commentId;
    @SerializedName("comment_position")
    private String commentPosition;
    /**
     * The JSON key comment_content is stored as personalDescription; the accessors use the field
     * name, not the key.
     */
    @SerializedName("comment_content")
    private String personalDescription;
    @SerializedName("user_id")
    private String userId;
    /**
     * The key is spelled user_nikeName, and the annotation must keep that exact spelling or the
     * nickname will parse as null.
     */
    @SerializedName("user_nikeName")
    private String nikeName;
    /**
     * user_portraitUrl is stored as portrait.
     */
    @SerializedName("user_portraitUrl")
    private String portrait;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getPersonalDescription() {
        return personalDescription;
    }

    public void setPersonalDescription(String personalDescription) {
        this.personalDescription = personalDescription;
    }

    public String getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(String commentPosition) {
        this.commentPosition = commentPosition;
    }


}
