package com.jalrevo.moerfinance.core.studio2;

/**
 * How many more groups the user may create, and the most members a group may have, as strings
 * with no validation. Either field may be null.
 */
public class GroupEntry {
    private String groupsLeft;
    private String maxMembers;

    public String getGroupsLeft() {
        return groupsLeft;
    }

    public void setGroupsLeft(String groupsLeft) {
        this.groupsLeft = groupsLeft;
    }

    public String getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(String maxMembers) {
        this.maxMembers = maxMembers;
    }
}
