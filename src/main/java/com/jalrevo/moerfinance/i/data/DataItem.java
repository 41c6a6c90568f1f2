package com.jalrevo.moerfinance.i.data;

/**
 * An advert's image and link URLs and whether it shows.
 */
public interface DataItem {

    void setVisible(boolean visible);

    void setImageUrl(String imageUrl);

    String getImageUrl();

    String getLinkUrl();

    void setLinkUrl(String linkUrl);

    boolean isVisible();

}
