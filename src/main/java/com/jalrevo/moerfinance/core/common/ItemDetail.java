/*
 * Plain mutable holder for one displayed item: text fields, an image address, a price and a date
 * kept as strings, two flags and a list of ItemOption entries. It has no logic; every getter
 * returns the field as set, and fields never set stay null or false.
 */
package com.jalrevo.moerfinance.core.common;

import java.util.List;

public class ItemDetail {
    private String code;
    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    private String price;
    private String date;
    private boolean checked;
    private boolean enabled;
    /**
     * Kept by reference: setOptions stores the caller's list, so later changes to that list show
     * through getOptions. It is null until set.
     */
    private List<ItemOption> options;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public List<ItemOption> getOptions() { return options; }
    public void setOptions(List<ItemOption> options) { this.options = options; }
}
