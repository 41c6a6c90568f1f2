package com.jalrevo.moerfinance.core.feed;

import com.google.gson.annotations.SerializedName;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.recommend2.SectionGroup;
import com.jalrevo.moerfinance.core.utils.ObjectUtil;
import com.jalrevo.moerfinance.topic.model.Topic;

import java.util.List;

/**
 * Feed item model. Only objId, objType and objUrl carry explicit Gson names; the other fields map
 * by their own names.
 */
public class FeedInfo {

    @SerializedName("objId")
    private String objId;
    @SerializedName("objType")
    private String objType;
    @SerializedName("objUrl")
    private String objUrl;

    /**
     * shareUrl has no SerializedName, so it is filled only by a matching JSON key or by the
     * setter.
     */
    private String shareUrl;

    private boolean collected;
    private boolean liked;

    private String digest;
    private long timestamp;
    private String subject;
    private String authorName;
    private String avatarUrl;
    private String time;

    private String picUrl;

    private String location;
    private String title;

    /**
     * 数据来源
     */
    private String source;

    private String sourceTitle;

    /**
     * 能否展示
     */
    private boolean visible;

    /**
     * 是否置顶
     */
    private boolean top;

    private String createTime;

    private boolean hidden;

    private String summary;
    private String content;

    private SectionGroup extraInfo;

    private List<StockInfo> stocks;

    /**
     * 顶部文字的图标
     */
    private String badge;

    /**
     * 话题列表
     */
    private List<Topic> topics;

    /**
     * 顶部文字
     */
    private String label;

    private List<String> tags;

    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Only the exact string "1" means collected. null, "0" and any other value give false.
     */
    public void setCollectedFromFlag(String flag) {
        collected = "1".equals(flag);
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Only the exact string "1" means liked. Any other value, including null, gives false.
     */
    public void setLikedFromFlag(String flag) {
        liked = "1".equals(flag);
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getObjUrl() {
        return objUrl;
    }

    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Identity is objId plus objType, compared null-safely. Two items with the same id but
     * different types are different.
     */
    @Override
    public boolean equals(Object o) {
        // hashCode is not overridden to match this equals, so hash-based sets and maps may keep
        // items that are equal here.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedInfo feedInfo = (FeedInfo) o;

        return ObjectUtil.equalsSafe(objId, feedInfo.objId)
                && ObjectUtil.equalsSafe(objType, feedInfo.objType);
    }

    public SectionGroup getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(SectionGroup extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isTop() {
        return top;
    }

    /**
     * Only "1" sets top. Every other flag clears it.
     */
    public void setTopFromFlag(String flag) {
        top = "1".equals(flag);
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public List<StockInfo> getStocks() {
        return stocks;
    }

    public void setStocks(List<StockInfo> stocks) {
        this.stocks = stocks;
    }

    /**
     * pinned is separate from top and has no flag-parsing setter.
     */
    private boolean pinned;

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    /**
     * nickname is separate from authorName.
     */
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
