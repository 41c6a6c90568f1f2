/*
 * Adapts a chat session to a studio group through group-named accessors. setGid and getGroupId
 * delegate to ChatSession's chat id accessors, setName and getGroupName to its nickname accessors,
 * and setImage and getPortrait to its portrait URL accessors. Other aliases feed this class's own
 * fields: setIntro and getShareDesc share description, and setNotice fills announcement. Lists,
 * studio and master are kept as given and returned as the same references; each is null until it
 * is set.
 */
package com.jalrevo.moerfinance.core.studio2;

import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;

import java.util.List;

/**
 * A group chat session that holds the studio, the member and admin lists, and the prices for week,
 * month, three months and a year. Prices are strings.
 */
public class StudioGroupInfo extends ChatSession {
    private StudioLiveRoom studio;
    /**
     * An int, so it is 0 until setMaxMembers is called.
     */
    private int maxMembers;
    private List <StudioUser> members;
    private List <StudioUser> admins;
    private int unreadCount;
    /**
     * The group's type; the parser reads the prices for type 1 only.
     */
    private int groupType;
    private String yearPrice;
    private boolean enabled;
    private String weekPrice;
    private String monthPrice;
    private String threeMonthsPrice;
    private String description;
    private String announcement;

    /**
     * Written through setShortGid, which is the only setter for this field.
     */
    private String shortId;
    private String topic;
    private String subNum;
    /** 群主 */
    private StudioUser master;

    public String getGroupId() {
        return getChatId();
    }

    public void setGid(String gid) {
        setChatId(gid);
    }

    public String getGroupName() {
        return getNickName();
    }

    public void setName(String name) {
        setNickName(name);
    }

    public String getPortrait() {
        return getPortraitUrl();
    }

    public void setImage(String image) {
        setPortraitUrl(image);
    }

    public String getShortId() {
        return shortId;
    }

    public void setShortGid(String shortGid) {
        this.shortId = shortGid;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * The intro is stored as the description, which getShareDesc and getDescription both return.
     */
    public void setIntro(String intro) {
        setDescription(intro);
    }

    /** 分享时的说明，即群介绍 */
    public String getShareDesc() {
        return getDescription();
    }

    /**
     * The notice and the announcement are one value; getAnnouncement returns what setNotice
     * stored.
     */
    public void setNotice(String notice) {
        setAnnouncement(notice);
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }

    public StudioUser getMaster() {
        return master;
    }

    public void setMaster(StudioUser master) {
        this.master = master;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public StudioLiveRoom getStudio() {
        return studio;
    }

    public void setStudio(StudioLiveRoom studio) {
        this.studio = studio;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }

    /**
     * This override keeps the count in its own field, so every call to getUnreadCount or
     * setUnreadCount on this object uses this field, including calls made from ChatSession code.
     */
    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Returns the stored list itself, so a caller's edits to it change this object's list; it is
     * null until setMembers is called.
     */
    public List <StudioUser> getMembers() {
        return members;
    }

    public void setMembers(List <StudioUser> members) {
        this.members = members;
    }

    public List <StudioUser> getAdmins() {
        return admins;
    }

    public void setAdmins(List <StudioUser> admins) {
        this.admins = admins;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getYearPrice() {
        return yearPrice;
    }

    public void setYearPrice(String yearPrice) {
        this.yearPrice = yearPrice;
    }

    public String getWeekPrice() {
        return weekPrice;
    }

    public void setWeekPrice(String weekPrice) {
        this.weekPrice = weekPrice;
    }

    public String getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(String monthPrice) {
        this.monthPrice = monthPrice;
    }

    public String getThreeMonthsPrice() {
        return threeMonthsPrice;
    }

    public void setThreeMonthsPrice(String threeMonthsPrice) {
        this.threeMonthsPrice = threeMonthsPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Fixed at "2", which sets group sessions apart from StudioChatUser's "5".
     */
    @Override
    public String getChatType() {
        return "2";
    }

}
