package com.jalrevo.moerfinance.core.studio.data;

/**
 * 直播间可选的订阅时长：时长、说明、价格与到期日
 */
public class SubscribeDuration {

    private String duration;
    private String description;
    private String price;
    private String dueDate;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }
}
