package com.jalrevo.moerfinance.api;

/**
 * Item record with paired getters and setters for most fields.
 */
public interface ItemInfo {
    String getCode();
    String getTitle();
    void setTitle(String title);
    String getSubtitle();
    void setSubtitle(String subtitle);
    String getDate();
    void setDate(String date);
    int getCount();
    void setCount(int count);
    String getPrice();
    void setPrice(String price);
    String getUnit();
    void setUnit(String unit);
    String getCategory();
    void setCategory(String category);
    String getStatus();
    void setStatus(String status);
    String getRemark();
    void setRemark(String remark);
    String getImageUrl();
    void setImageUrl(String imageUrl);
    /**
     * The setter for code is declared apart from getCode, but they form one pair.
     */
    void setCode(String code);
    String getCoverUrl();
    void setCoverUrl(String imageUrl);
    String getAuthor();
    void setAuthor(String author);
    /**
     * Only a getter is declared for the update time.
     */
    String getUpdateTime();
    /**
     * Only a setter is declared for the tag.
     */
    void setTag(String tag);
    String getSummary();
    void setSummary(String summary);
}
