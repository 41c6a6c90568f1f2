/*
 * Holds one banner entry: a title and content, an image URL, a display position, a link and the
 * text for its button. It is a plain holder whose getters return what the setters stored, and
 * every field stays null or 0 until it is set.
 */
package com.jalrevo.moerfinance.core.studio.data;

public class BannerItem { // Banner项
    // 小标题及小标题下面的内容
    private String title, content;
    // 图片url
    private String imageUrl;
    // 显示顺序
    private int sortOrder;
    // 活动链接
    private String linkUrl;
    // Banner的跳转名
    private String buttonText;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
