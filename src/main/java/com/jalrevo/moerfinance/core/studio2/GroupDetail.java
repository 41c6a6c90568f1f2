/*
 * Holds the fields of one group notification as plain values, written and read only through the
 * ItemInfo getters and setters, with no checks or conversion. Identity rests solely on id: equals
 * compares nothing else, so two objects that differ in every other field still count as equal when
 * their ids match. messageType is the only numeric field; times, result and tag stay as strings.
 */
package com.jalrevo.moerfinance.core.studio2;

import com.jalrevo.moerfinance.api.ItemInfo;

/**
 * A group notification, stored behind the ItemInfo accessors.
 */
public class GroupDetail implements ItemInfo {
    private String id;
    private String sender;
    private String receiver;
    private String image;
    private String message;
    /**
     * An int, so it is 0 until setMessageType is called.
     */
    private int messageType;
    /**
     * Times are kept exactly as set, with no parsing into dates.
     */
    private String createTime;
    private String updateTime;
    private String inviteInfo;
    private String groupName;
    private String userName;
    /**
     * groupId is separate from id and plays no part in equals, so two notifications about the same
     * group with different ids are unequal.
     */
    private String groupId;
    private String result;
    private String tag;
    private String refuseInfo;

    /**
     * The id identifies the notification, and equality depends on it.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getSender() {
        return sender;
    }

    @Override
    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public String getReceiver() {
        return receiver;
    }

    @Override
    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    @Override
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String getInviteInfo() {
        return inviteInfo;
    }

    @Override
    public void setInviteInfo(String inviteInfo) {
        this.inviteInfo = inviteInfo;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getResult() {
        return result;
    }

    @Override
    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getRefuseInfo() {
        return refuseInfo;
    }

    @Override
    public void setRefuseInfo(String refuseInfo) {
        this.refuseInfo = refuseInfo;
    }

    /**
     * Two instances are equal only when they are the same class and their ids match: ids "7" and
     * "7" are equal, "7" and "8" are not, and two null ids also count as equal. A subclass
     * instance never equals a GroupDetail, because getClass is compared rather than instanceof
     * being used.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GroupDetail item = (GroupDetail) obj;

        return this.id != null ? id.equals(item.id) : item.id == null;
    }
}
