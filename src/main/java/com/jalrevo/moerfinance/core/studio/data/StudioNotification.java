package com.jalrevo.moerfinance.core.studio.data;

/**
 * 私密直播间的一条通知：类型、所指的直播间、内容、时间与续费的订单信息
 */
public class StudioNotification {

    private int type;
    private String targetId;
    private String content;
    private String time;
    private String orderInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
