/*
 * Carries one feed item between the network layer and the screens: its identity (objId, objType,
 * objUrl), text, images, author details, stock and topic lists, and display flags. When Gson fills
 * it, objId, objType and objUrl take their keys from @SerializedName, and every other field takes
 * the key of its own name. Code can also set each field through its setter. The FromFlag setters
 * turn a "1"/other string flag into the matching boolean. Only objId and objType decide equality,
 * so two instances for the same item match even when their other fields differ.
 */
package com.jalrevo.moerfinance.core.feed;

import com.google.gson.annotations.SerializedName;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.recommend2.SectionGroup;
import com.jalrevo.moerfinance.core.utils.ObjectUtil;
import com.jalrevo.moerfinance.topic.model.Topic;

import java.util.List;

public class FeedInfo {

    @SerializedName("objId")
    private String objId;
    @SerializedName("objType")
    private String objType;
    @SerializedName("objUrl")
    private String objUrl;

    /**
     * imgUrl has no SerializedName, so it is filled only by a matching JSON key or by the
     * setter.
     */
    private String imgUrl;

    /**
     * Both flags stay false when the JSON lacks the key and no setter is called; hasStock() and
     * hasVideo() read them directly.
     */
    private boolean hasStock;
    private boolean hasVideo;

    private String content;
    /**
     * sendTime is numeric while createTime is kept as a String, so the two cannot be compared
     * without parsing.
     */
    private long sendTime;
    private String background;
    private String authorId;
    private String title;
    private String imgType;

    private String newImgUrl;

    private String authorPortrait;
    private String createTime;

    /**
     * 直播信息
     */
    private String liveInfo;

    private String sourceTitle;

    /**
     * 是否热门
     */
    private boolean hot;

    /**
     * 是否免费
     */
    private boolean free;

    private String newBackground;

    private boolean subject;

    private String authorName;
    private String tag;

    /**
     * Nested object read as a SectionGroup; it stays null when the key is missing.
     */
    private SectionGroup extraInfo;

    /**
     * Null when absent; hasStock is set on its own and is not derived from this list.
     */
    private List<StockInfo> stocks;

    /**
     * 直播间消息 id
     */
    private String messageId;

    /**
     * 话题列表
     */
    private List<Topic> topics;

    /**
     * 顶部文字
     */
    private String label;

    private List<String> images;

    /**
     * Defaults to 0 when absent, so code reading it cannot tell a missing value from an explicit
     * 0.
     */
    private int fixPosition;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean hasStock() {
        return hasStock;
    }

    /**
     * Writes the same field as setHasStockFromFlag; whichever of the two runs last decides
     * hasStock().
     */
    public void setHasStock(boolean hasStock) {
        this.hasStock = hasStock;
    }

    /**
     * Only the exact string "1" means the item has stocks. null, "0" and any other value give false.
     */
    public void setHasStockFromFlag(String flag) {
        hasStock = "1".equals(flag);
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getAuthorPortrait() {
        return authorPortrait;
    }

    public void setAuthorPortrait(String authorPortrait) {
        this.authorPortrait = authorPortrait;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    /**
     * Shares the hasVideo field with setHasVideoFromFlag, so the later call wins.
     */
    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * Only the exact string "1" means the item has a video. Any other value, including null, gives false.
     */
    public void setHasVideoFromFlag(String flag) {
        hasVideo = "1".equals(flag);
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes to that list show through
     * getImages(). The same holds for setStocks and setTopics.
     */
    public void setImages(List<String> images) {
        this.images = images;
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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjUrl() {
        return objUrl;
    }

    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() rather than instanceof means an instance of a subclass never equals a
        // plain FeedInfo, and the reverse.
        if (o == null || getClass() != o.getClass()) return false;

        FeedInfo feedInfo = (FeedInfo) o;

        // Example: two items with objId "42" and objType "article" are equal even when their
        // titles or flags differ, while objId "42" with objType "live" is not equal to either.
        // ObjectUtil.equalsSafe does each comparison.
        return ObjectUtil.equalsSafe(objId, feedInfo.objId)
                && ObjectUtil.equalsSafe(objType, feedInfo.objType);
    }

    public SectionGroup getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(SectionGroup extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isFree() {
        return free;
    }

    /**
     * Only "1" sets free. Every other flag clears it.
     */
    public void setFreeFromFlag(String flag) {
        free = "1".equals(flag);
    }

    /**
     * Plain setter alongside setFreeFromFlag; both write free, so the last call wins.
     */
    public void setFree(boolean free) {
        this.free = free;
    }

    public String getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(String liveInfo) {
        this.liveInfo = liveInfo;
    }

    public int getFixPosition() {
        return fixPosition;
    }

    /**
     * Stored as given; no range is checked here, so negative values are kept.
     */
    public void setFixPosition(int fixPosition) {
        this.fixPosition = fixPosition;
    }


    public List<StockInfo> getStocks() {
        return stocks;
    }

    public void setStocks(List<StockInfo> stocks) {
        this.stocks = stocks;
    }

    /**
     * top is separate from free and has no flag-parsing setter.
     */
    private boolean top;

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    /**
     * groupId is the id of the studio the item opens.
     */
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }


    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getNewImgUrl() {
        return newImgUrl;
    }

    public void setNewImgUrl(String newImgUrl) {
        this.newImgUrl = newImgUrl;
    }

    public String getNewBackground() {
        return newBackground;
    }

    public void setNewBackground(String newBackground) {
        this.newBackground = newBackground;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public boolean isSubject() {
        return subject;
    }

    public void setSubject(boolean subject) {
        this.subject = subject;
    }
}
