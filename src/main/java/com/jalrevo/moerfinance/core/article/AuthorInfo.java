/*
 * Holds an author's profile as Gson parses it from JSON, with one String field per key. Each
 * @SerializedName matches its field name, so JSON keys and Java names line up one to one. Every
 * value, including the level, the fan text and the follow state, is kept as text and passed
 * through the getters and setters unchanged. A key missing from the JSON leaves its field null, so
 * the matching getter returns null.
 */
package com.jalrevo.moerfinance.core.article;

import com.google.gson.annotations.SerializedName;

/**
 *@Description:作者的个人信息
 */
public class AuthorInfo {
    /**
     *  作者Id
     */
    @SerializedName("authorId")
    private String authorId;
    /**
     *  作者名称
     */
    @SerializedName("authorName")
    private String authorName;
    /**
     *  作者等级
     */
    @SerializedName("authorLevel")
    private String authorLevel;
    /**
     *  作者粉丝
     */
    @SerializedName("fansDesc")
    private String fansDesc;
    /**
     *  是否关注
     */
    @SerializedName("attentionStatus")
    private String attentionStatus;
    /**
     *  点赞描述
     */
    @SerializedName("praiseDesc")
    private String praiseDesc;
    /**
     *  勋章信息
     */
    @SerializedName("medalInfo")
    private String medalInfo;
    /**
     *  圈子id
     */
    @SerializedName("gid")
    private String gid;
    /**
     *  直播信息
     */
    @SerializedName("liveMsg")
    private String liveMsg;
    /**
     *  作者描述
     */
    @SerializedName("personalProfile")
    private String personalProfile;
    /**
     *  作者图片
     */
    @SerializedName("authorImg")
    private String authorImg;
    /**
     *获取作者Id
     */
    public String getAuthorId() {
        return authorId;
    }
    /**
     *设置作者Id
     */
    public void setAuthorId(String authorId) {
        // The setters store values as given, null or empty included, with no checks.
        this.authorId = authorId;
    }
    /**
     *获取作者名字
     */
    public String getAuthorName() {
        return authorName;
    }
    /**
     *设置作者名字
     */
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }
    /**
     *获取作者等级
     */
    public String getAuthorLevel() {
        return authorLevel;
    }
    /**
     *设置作者等级
     */
    public void setAuthorLevel(String authorLevel) {
        this.authorLevel = authorLevel;
    }
    /**
     *获取作者粉丝
     */
    public String getFansDesc() {
        return fansDesc;
    }
    /**
     *设置作者粉丝
     */
    public void setFansDesc(String fansDesc) {
        this.fansDesc = fansDesc;
    }
    /**
     *获取关注状态
     */
    public String getAttentionStatus() {
        // The follow state arrives as a string, not a boolean, and is returned exactly as
        // received, so callers compare its text.
        return attentionStatus;
    }
    /**
     *设置关注状态
     */
    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
    /**
     *获取点赞描述
     */
    public String getPraiseDesc() {
        return praiseDesc;
    }
    /**
     *设置点赞描述
     */
    public void setPraiseDesc(String praiseDesc) {
        this.praiseDesc = praiseDesc;
    }
    /**
     *获取勋章信息
     */
    public String getMedalInfo() {
        return medalInfo;
    }
    /**
     *设置勋章信息
     */
    public void setMedalInfo(String medalInfo) {
        this.medalInfo = medalInfo;
    }
    /**
     *获取圈子Id
     */
    public String getGid() {
        // Filled from the JSON key gid.
        return gid;
    }
    /**
     *设置圈子Id
     */
    public void setGid(String gid) {
        this.gid = gid;
    }
    /**
     *获取直播信息
     */
    public String getLiveMsg() {
        return liveMsg;
    }
    /**
     *设置直播信息
     */
    public void setLiveMsg(String liveMsg) {
        this.liveMsg = liveMsg;
    }
    /**
     *获取作者简介
     */
    public String getPersonalProfile() {
        return personalProfile;
    }
    /**
     *设置作者简介
     */
    public void setPersonalProfile(String personalProfile) {
        this.personalProfile = personalProfile;
    }
    /**
     *获取作者图片
     */
    public String getAuthorImg() {
        // The image reference is kept as plain text; nothing here loads or checks it.
        return authorImg;
    }
    /**
     *设置作者图片
     */
    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }
}
