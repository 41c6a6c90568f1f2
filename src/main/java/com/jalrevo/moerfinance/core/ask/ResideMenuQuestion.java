package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 侧边栏中问答中心的实体类
 *
 */
public class ResideMenuQuestion implements Parcelable {
    /**
     * 选项名称
     */
    private String title;

    /**
     * 选项图片
     */
    private String iconUrl;

    /**
     * 选项跳转链接
     */
    private String linkUrl;

    /**
     * 角标
     */
    private String badgeText;

    /**
     * 排序key
     */
    private String sortKey;

    public ResideMenuQuestion() {
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them: title, icon, link,
     * badge, sort key.
     */
    protected ResideMenuQuestion(Parcel in) {
        this.title = in.readString();
        this.iconUrl = in.readString();
        this.linkUrl = in.readString();
        this.badgeText = in.readString();
        this.sortKey = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.iconUrl);
        dest.writeString(this.linkUrl);
        dest.writeString(this.badgeText);
        dest.writeString(this.sortKey);
    }

    /**
     * Menu entries are compared by title alone, so two entries with the same title but different
     * links count as equal. Two entries with null titles are also equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof ResideMenuQuestion)) {
            return false;
        }

        ResideMenuQuestion that = (ResideMenuQuestion) obj;

        return !(title != null ? !title.equals(that.title) : that.title != null);
    }

    public static final Creator<ResideMenuQuestion> CREATOR = new Creator<ResideMenuQuestion>() {
        @Override
        public ResideMenuQuestion createFromParcel(Parcel source) {
            return new ResideMenuQuestion(source);
        }

        @Override
        public ResideMenuQuestion[] newArray(int size) {
            return new ResideMenuQuestion[size];
        }
    };
}
