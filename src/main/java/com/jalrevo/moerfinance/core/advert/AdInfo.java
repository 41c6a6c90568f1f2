/*
 * Mutable advertisement entry that keeps an image URL, a link URL and a visibility flag in plain
 * fields. AdParser fills it from server JSON and returns it as a DataItem or an AdInfo.
 */
package com.jalrevo.moerfinance.core.advert;

import com.jalrevo.moerfinance.i.data.DataItem;

/**
 * Ad entry stored through the DataItem interface: its image, its link and whether it shows.
 */
public class AdInfo implements DataItem {

    private String imageUrl, linkUrl;
    /**
     * False until setVisible is called; the parsers set it true only when the server's status
     * field equals "1".
     */
    private boolean visible;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
