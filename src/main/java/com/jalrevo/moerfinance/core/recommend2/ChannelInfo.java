package com.jalrevo.moerfinance.core.recommend2;

/**
 * A pop-up ad: its id, image URL, link URL and state, all kept as strings.
 */
public class ChannelInfo {

    private String id;
    private String imageUrl;
    private String linkUrl;
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
