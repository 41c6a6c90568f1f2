package com.jalrevo.moerfinance.core.studio2;

import com.jalrevo.moerfinance.api.ItemInfo;

/**
 * GroupDetail stores its fields behind ItemInfo accessors whose names differ from the fields they
 * read.
 */
public class GroupDetail implements ItemInfo {
    private String id;
    private String name;
    private String portrait;
    private String description;
    private String announcement;
    private int memberCount;
    private String condition;
    private String createTime;
    private String masterId;
    private String masterName;
    private String masterPortrait;
    private String type;
    private String status;
    private String tag;
    private String notice;

    /**
     * The title is the group id, and equality depends on it.
     */
    @Override
    public String getTitle() {
        return id;
    }

    @Override
    public void setTitle(String title) {
        this.id = title;
    }

    @Override
    public String getSubtitle() {
        return name;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.name = subtitle;
    }

    /**
     * The author holds the portrait.
     */
    @Override
    public String getAuthor() {
        return portrait;
    }

    @Override
    public void setAuthor(String author) {
        this.portrait = author;
    }

    /**
     * The date holds the description.
     */
    @Override
    public String getDate() {
        return description;
    }

    @Override
    public void setDate(String date) {
        this.description = date;
    }

    /**
     * The summary holds the announcement.
     */
    @Override
    public String getSummary() {
        return announcement;
    }

    @Override
    public void setSummary(String summary) {
        this.announcement = summary;
    }

    @Override
    public int getCount() {
        return memberCount;
    }

    @Override
    public void setCount(int count) {
        this.memberCount = count;
    }

    /**
     * getImageUrl reads condition, but setImageUrl writes createTime, so an image URL set here
     * does not come back from getImageUrl.
     */
    @Override
    public String getImageUrl() {
        return condition;
    }

    /**
     * setTag writes condition, while getRemark returns tag, which is set through setCode.
     */
    @Override
    public void setTag(String tag) {
        this.condition = tag;
    }

    @Override
    public String getCoverUrl() {
        return createTime;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.createTime = imageUrl;
    }

    /**
     * The category getter returns masterId, but setCategory writes masterName. The same shift
     * applies to status, price, unit, code and remark.
     */
    @Override
    public String getCategory() {
        return masterId;
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.masterId = coverUrl;
    }

    @Override
    public String getStatus() {
        return masterName;
    }

    @Override
    public void setCategory(String category) {
        this.masterName = category;
    }

    @Override
    public String getPrice() {
        return masterPortrait;
    }

    @Override
    public void setStatus(String status) {
        this.masterPortrait = status;
    }

    @Override
    public String getUnit() {
        return type;
    }

    @Override
    public void setPrice(String price) {
        this.type = price;
    }

    @Override
    public String getCode() {
        return status;
    }

    @Override
    public void setUnit(String status) {
        this.status = status;
    }

    @Override
    public String getRemark() {
        return tag;
    }

    @Override
    public void setCode(String tag) {
        this.tag = tag;
    }

    @Override
    public String getUpdateTime() {
        return notice;
    }

    @Override
    public void setRemark(String notice) {
        this.notice = notice;
    }

    /**
     * Two details are equal when their ids are equal, or both ids are null. hashCode is not
     * overridden alongside.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GroupDetail item = (GroupDetail) obj;

        return this.id != null ? id.equals(item.id) : item.id == null;
    }
}
