/*
 * Carries the data for a researcher's name card: the researcher's name, id, title and avatar, the
 * group's name and avatar, a level with an enabled flag, and a button with its text and target
 * URL. It is a plain holder with getters and setters and no logic of its own, and every field
 * stays null, 0 or false until it is set.
 */
package com.jalrevo.moerfinance.core.studio.data;

/**
 * 主力研究员后边的名片
 */

public class MasterCardInfo {
    private String masterName,groupName,groupAvatar,masterAvatar,masterId,masterTitle;
    /**
     * Has the same shape as the level and enabled arguments of the LevelBadge constructor; nothing
     * in this class converts between them.
     */
    private int level;
    private boolean enabled;
    private String buttonText;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    /**
     * Declared after its accessors, which Java allows; it pairs with buttonText as that button's
     * target.
     */
    private String buttonUrl;

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterAvatar() {
        return masterAvatar;
    }

    public void setMasterAvatar(String masterAvatar) {
        this.masterAvatar = masterAvatar;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getMasterTitle() {
        return masterTitle;
    }

    public void setMasterTitle(String masterTitle) {
        this.masterTitle = masterTitle;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
