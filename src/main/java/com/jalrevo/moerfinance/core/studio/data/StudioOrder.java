/*
 * Holds one order with its name, number, content, user id, extra text, timestamp and int status.
 * Two orders are equal when both orderNo and userId match through ObjectUtil.equalsSafe, and
 * hashCode hashes the same two fields. Orders can therefore serve as set or map keys even when
 * their other fields differ.
 */
package com.jalrevo.moerfinance.core.studio.data;

import com.jalrevo.moerfinance.core.utils.ObjectUtil;

public class StudioOrder {
    private String name, orderNo, content, userId, extra;
    private long timestamp;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Uses instanceof rather than a class comparison, so an instance of a subclass can equal a
     * plain StudioOrder.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null || !(obj instanceof StudioOrder)) {return false;}

        StudioOrder order = (StudioOrder) obj; // 只比较orderNo和userId
        return ObjectUtil.equalsSafe(orderNo, order.orderNo) && ObjectUtil.equalsSafe(userId, order.userId);
    }

    /**
     * Must stay in step with equals: a field added to one has to be added to the other.
     */
    @Override
    public int hashCode() {
        return ObjectUtil.computeHashCode(orderNo, userId);
    }
}
