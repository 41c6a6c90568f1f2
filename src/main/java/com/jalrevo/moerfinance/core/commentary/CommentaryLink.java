/*
 * Holds one link card attached to a commentary: image, text, jump target, object id and type. It
 * is filled either through setters or from a JSON object, using the snake_case keys read in the
 * second constructor.
 */
package com.jalrevo.moerfinance.core.commentary;

import org.json.JSONObject;

public class CommentaryLink {

    private String cardImg;
    private String content;
    private String jumpUrl;
    private String objectId;
    private String objectType;
    private String summary;
    private String title;
    /**
     * Only setLinkType assigns this; neither constructor does, so it stays 0 until then.
     */
    private int linkType;

    /**
     * Leaves every field null and linkType 0, for callers that fill the card through setters.
     */
    public CommentaryLink() {
    }

    /**
     * Copies seven keys with optString, so a missing key becomes an empty string rather than null.
     * A null object leaves every field null.
     */
    public CommentaryLink(JSONObject object) {
        if (object != null) {
            setCardImg(object.optString("card_img"));
            setContent(object.optString("content"));
            setJumpUrl(object.optString("jump_url"));
            setObjectId(object.optString("object_id"));
            setObjectType(object.optString("object_type"));
            setSummary(object.optString("summary"));
            setTitle(object.optString("title"));
        }
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}
