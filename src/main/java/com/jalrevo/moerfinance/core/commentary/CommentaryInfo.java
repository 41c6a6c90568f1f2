/*
 * Holds the display fields for one commentary entry as plain strings plus a selected flag, each
 * with a getter and setter. Nothing is parsed or checked here, so every value is whatever the
 * caller last set, and unset strings stay null.
 */
package com.jalrevo.moerfinance.core.commentary;

public class CommentaryInfo {

    private String title;
    private String subtitle;
    private String author;
    private String avatar;
    private String date;
    private String category;
    /**
     * Price is kept as text and passed through unchanged, so any formatting or number parsing
     * belongs to the caller.
     */
    private String price;
    private String level;
    private String coverUrl;
    private String tag;
    private String status;
    /**
     * Count is also text, not a number; an empty or non-numeric value is stored as is.
     */
    private String count;
    /**
     * Starts false and changes only through setSelected; nothing in this class ties it to the
     * other fields.
     */
    private boolean selected;
    private String description;
    private String link;
    private String remark;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
