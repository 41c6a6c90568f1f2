/*
 * Holds the summary shown for one studio: studio, room and group ids, title, master name, tag,
 * label, images, description, a status string and a count. Equality is decided only by studioId,
 * compared without regard to letter case. Two summaries with different titles or counts therefore
 * still count as the same studio.
 */
package com.jalrevo.moerfinance.core.studio.data;

public class StudioSummary {
    /**
     * Only studioId gets an initial value, so getStudioId returns a non-null string unless
     * setStudioId is given null; every other field starts null.
     */
    private String studioId = "",title,masterName,groupId,tag,label;

    private String avatar,coverUrl,description;

    private String roomId;
    private String status;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStudioId() {
        return studioId;
    }

    public void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The checks run in order: null or anything that is not a StudioSummary is unequal, the same
     * object is equal, and otherwise the ids decide.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual;
        if (obj == null || !(obj instanceof StudioSummary)) {
            isEqual = false;
        } else if (obj == this) {
            isEqual = true;
        } else {
            // equalsIgnoreCase makes "ABC123" and "abc123" the same studio; it is called on this
            // object's id, so that id must not be null.
            isEqual = getStudioId().equalsIgnoreCase(((StudioSummary) obj).getStudioId());
        }
        return isEqual;
    }
}
