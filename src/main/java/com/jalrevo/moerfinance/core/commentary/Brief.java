package com.jalrevo.moerfinance.core.commentary;

import com.jalrevo.moerfinance.core.p.RecommendItem;
import com.jalrevo.moerfinance.userservice.UserInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Brief fills UserInfo, so most accessors keep interface names while reading or writing brief
 * fields; the field each method touches is what counts, not the method name.
 */
public class Brief implements UserInfo {
    private String briefId;
    private String title;
    private String subtitle;
    private String content;
    private boolean praised;
    private String extraInfo;
    private String shareUrl;
    private String createTime;
    private JSONArray extras;
    private boolean pinned;
    private String marketStatus;
    private String topicName;
    private boolean voteBrief;
    private String bullishFlag;
    private String ownerId;
    private String ownerLevel;
    private ArrayList<String> imageUrls;
    private String replyCount;
    private String commentCount;
    private String shareCount;
    private List<CommentaryLink> tags;
    private ArrayList<RecommendItem> comments;
    private String displayContent;
    private String origin;
    private String pageLink;
    /**
     * Records which tag contents setTags has already marked, so a tag repeated in the list is
     * marked only once.
     */
    private Map<String, Boolean> tagChecked = new HashMap<>();

    @Override
    public String getNickname() {
        return briefId;
    }

    @Override
    public void setNickname(String nickname) {
        this.briefId = nickname;
    }

    @Override
    public String getUserId() {
        return title;
    }

    @Override
    public void setUserId(String userId) {
        this.title = userId;
    }

    /**
     * Returns the same field as getLevel; both read createTime.
     */
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String getCity() {
        return subtitle;
    }

    @Override
    public void setCity(String city) {
        this.subtitle = city;
    }

    @Override
    public String getSignature() {
        return content;
    }

    @Override
    public void setSignature(String signature) {
        this.content = signature;
    }

    @Override
    public boolean isBlocked() {
        return praised;
    }

    /**
     * Writes praised, which isBlocked reads back.
     */
    @Override
    public void setVerified(boolean blocked) {
        this.praised = blocked;
    }

    @Override
    public String getGender() {
        return extraInfo;
    }

    @Override
    public void setAvatarUrl(String gender) {
        this.extraInfo = gender;
    }

    @Override
    public String getBirthday() {
        return shareUrl;
    }

    @Override
    public void setGender(String gender) {
        this.shareUrl = gender;
    }

    @Override
    public String getLevel() {
        return createTime;
    }

    /**
     * Sets createTime and also resets displayContent to it, so this must run before setTags, or
     * the tag markers are lost.
     */
    @Override
    public void setBirthday(String createTime) {
        this.createTime = createTime;
        this.displayContent = createTime;
    }

    @Override
    public JSONArray getJsonItems() {
        return extras;
    }

    @Override
    public void setJsonItems(JSONArray jsonItems) {
        this.extras = jsonItems;
    }

    @Override
    public boolean isVerified() {
        return pinned;
    }

    @Override
    public void setOnline(boolean online) {
        this.pinned = online;
    }

    @Override
    public String getPhone() {
        return marketStatus;
    }

    @Override
    public void setLevel(String level) {
        this.marketStatus = level;
    }

    @Override
    public String getEmail() {
        return topicName;
    }

    @Override
    public void setTitle(String title) {
        this.topicName = title;
    }

    /**
     * Reads voteBrief, which is written through setFollowed, not through a setter named after
     * online.
     */
    @Override
    public boolean isOnline() {
        return voteBrief;
    }

    @Override
    public String getAddress() {
        return bullishFlag;
    }

    @Override
    public void setCompany(String company) {
        this.bullishFlag = company;
    }

    /**
     * Reads the same field as isOnline, so the two values can never differ.
     */
    public boolean isVoteBriefChecked() {
        return isOnline();
    }

    /**
     * Goes through setFollowed and so writes voteBrief.
     */
    public void setVoteBriefChecked(boolean isVoteBriefChecked) {
        setFollowed(isVoteBriefChecked);
    }

    @Override
    public String getQq() {
        return ownerId;
    }

    @Override
    public void setPhone(String phone) {
        this.ownerId = phone;
    }

    @Override
    public void setFollowed(boolean online) {
        this.voteBrief = online;
    }

    @Override
    public String getWechat() {
        return ownerLevel;
    }

    @Override
    public void setEmail(String email) {
        this.ownerLevel = email;
    }

    @Override
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public String getWeibo() {
        return replyCount;
    }

    @Override
    public void setIntro(String intro) {
        this.replyCount = intro;
    }

    @Override
    public String getCompany() {
        return commentCount;
    }

    @Override
    public void setAddress(String address) {
        this.commentCount = address;
    }

    @Override
    public String getTitle() {
        return shareCount;
    }

    @Override
    public void setWebsite(String title) {
        this.shareCount = title;
    }

    @Override
    public List<CommentaryLink> getTags() {
        return tags;
    }

    /**
     * Marks each distinct tag content by putting "~" before every match in displayContent. A null
     * list leaves the old markers and tagChecked as they were.
     */
    @Override
    public void setTags(List<CommentaryLink> tags) {
        this.tags = tags;
        if (tags != null) {
            // Cleared so a second call does not skip tags that an earlier call saw.
            tagChecked.clear();
            // For "qa" and "other" tags only the first distinct content of each kind is marked;
            // later ones of that kind are still recorded in tagChecked but leave the text alone.
            boolean firstQAError = true;
            boolean firstOtherError = true;
            for (CommentaryLink item : tags) {
                if (tagChecked.get(item.getContent()) == null) {
                    if (CommentaryConstants.TAG_QA.equals(item.getObjectType())) {
                        firstQAError = replaceTagMarker(firstQAError, item);
                    } else if (CommentaryConstants.TAG_OTHER.equals(item.getObjectType())) {
                        firstOtherError = replaceTagMarker(firstOtherError, item);
                    } else {
                        // Tags of any other type are always marked. This throws if displayContent
                        // is still null, so setBirthday or setQq must run first.
                        displayContent = displayContent.replace(item.getContent(), "~" + item.getContent());
                    }
                    tagChecked.put(item.getContent(), true);
                }
            }
        }
    }

    /**
     * Marks the tag only when the flag is true, and always returns false so the caller's flag
     * turns off after the first tag of that kind.
     */
    private boolean replaceTagMarker(boolean firstQAError, CommentaryLink item) {
        if (firstQAError) {
            displayContent = displayContent.replace(item.getContent(), "~" + item.getContent());
        }
        return false;
    }

    @Override
    public ArrayList<RecommendItem> getComments() {
        return comments;
    }

    @Override
    public void setComments(ArrayList<RecommendItem> comments) {
        this.comments = comments;
    }

    @Override
    public String getIntro() {
        return displayContent;
    }

    /**
     * Overwrites displayContent directly; running this after setTags drops the "~" markers.
     */
    @Override
    public void setQq(String qq) {
        this.displayContent = qq;
    }

    @Override
    public String getWebsite() {
        return origin;
    }

    @Override
    public void setWechat(String wechat) {
        this.origin = wechat;
    }

    @Override
    public String getAvatarUrl() {
        return pageLink;
    }

    @Override
    public void setWeibo(String weibo) {
        this.pageLink = weibo;
    }

    /**
     * Two briefs are equal when their briefIds match, two null ids included. That is what lets
     * removeAll in CommentaryManager drop a cached brief that arrives again. hashCode is not
     * overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Brief brief = (Brief) o;

        return briefId != null ? briefId.equals(brief.briefId) : brief.briefId == null;
    }
}
