package com.jalrevo.moerfinance.api;

/**
 * Item record with paired getters and setters for most fields.
 */
public interface ItemInfo {
    String getResult();
    String getId();
    void setId(String id);
    String getSender();
    void setSender(String sender);
    String getImage();
    void setImage(String image);
    int getMessageType();
    void setMessageType(int messageType);
    String getUserName();
    void setGroupId(String groupId);
    String getGroupId();
    void setResult(String result);
    String getInviteInfo();
    void setGroupName(String groupName);
    String getGroupName();
    void setUserName(String userName);
    String getTag();
    void setRefuseInfo(String refuseInfo);
    String getCreateTime();
    void setUpdateTime(String updateTime);
    /**
     * The setter for the tag is declared apart from getTag, but they form one pair.
     */
    void setTag(String tag);
    String getUpdateTime();
    void setInviteInfo(String inviteInfo);
    String getReceiver();
    void setReceiver(String receiver);
    /**
     * The setter for the refuse info is declared apart, above.
     */
    String getRefuseInfo();
    /**
     * The getter for the create time is declared apart, above.
     */
    void setCreateTime(String createTime);
    String getMessage();
    void setMessage(String message);
}
