/*
 * Describes one section of a discovery screen: title, subtitle, description, image, link and
 * button text, a list of live rooms, and one room marked as selected. It is a plain holder;
 * getItems returns the stored list itself, so changes made through it reach this section.
 */
package com.jalrevo.moerfinance.core.studio.data;

import java.util.ArrayList;

public class DiscoverySection {

    private String title,subtitle,imageUrl,linkUrl,buttonText,description;

    /**
     * Stored separately from items; nothing here checks that the selected room is one of them.
     */
    private StudioLiveRoom selected;

    /**
     * Stays null until setItems is called.
     */
    private ArrayList<StudioLiveRoom> items;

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

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public ArrayList<StudioLiveRoom> getItems() {
        return items;
    }

    public void setItems(ArrayList<StudioLiveRoom> items) {
        this.items = items;
    }

    public StudioLiveRoom getSelected() {
        return selected;
    }

    public void setSelected(StudioLiveRoom selected) {
        this.selected = selected;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
