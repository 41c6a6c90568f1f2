package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Equality and hash depend only on id, so two answerers with the same id count as the same entry
 * in sets and lists.
 */
public class Answerer implements Parcelable {

    private String id;
    private String nickname;//识户昵称
    private String avatarUrl;//头像
    private String qualification;//资质
    private String signature;//个性签名
    private String company;//所属公司
    private String position;//职位
    private String industry;//行业
    private String homeUrl;//个人主页地址
    private String domain;//所属领域
    private String certification;//认证
    private String introduction;//身份介绍
    private String honor;//所获荣誉
    private int answerCount;//总回答问答
    private boolean followed;
    private List<AnswererBadge> tags;

    private boolean vip;
    private boolean verified;
    private boolean free;
    private String greeting;

    public Answerer() {}

    /**
     * The read order must mirror writeToParcel. The signature, answer count, verified, free and
     * greeting fields are never written to the parcel, so after a round trip they return to their
     * defaults: null, 0 or false.
     */
    protected Answerer(Parcel in) {
        id = in.readString();
        avatarUrl = in.readString();
        nickname = in.readString();
        company = in.readString();
        position = in.readString();
        introduction = in.readString();
        certification = in.readString();
        homeUrl = in.readString();
        domain = in.readString();
        industry = in.readString();
        qualification = in.readString();
        honor = in.readString();
        // The list is created before readList because readList appends into an existing list.
        tags = new ArrayList<>();
        // readList and writeList write each badge with writeValue, which needs a type the parcel
        // supports; AnswererBadge implements Serializable so that it qualifies.
        in.readList(tags, AnswererBadge.class.getClassLoader());
        followed = in.readByte() != 0;
        vip = in.readByte() != 0;
    }

    public static final Creator<Answerer> CREATOR = new Creator<Answerer>() {
        @Override
        public Answerer createFromParcel(Parcel in) {
            return new Answerer(in);
        }

        @Override
        public Answerer[] newArray(int size) {
            return new Answerer[size];
        }
    };

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Does the same as setFollowedValue.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public List<AnswererBadge> getTags() {
        return tags;
    }

    public void setTags(List<AnswererBadge> tags) {
        this.tags = tags;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public boolean getFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean getVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowedValue(boolean followed) {
        this.followed = followed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || !(obj instanceof Answerer)) {
            return false;
        } else {
            Answerer other = (Answerer) obj;
            // A null id equals only another null id, and it hashes to 0 in hashCode.
            return id == null ? other.id == null : id.equals(other.id);
        }
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(avatarUrl);
        dest.writeString(nickname);
        dest.writeString(company);
        dest.writeString(position);
        dest.writeString(introduction);
        dest.writeString(certification);
        dest.writeString(homeUrl);
        dest.writeString(domain);
        dest.writeString(industry);
        dest.writeString(qualification);
        dest.writeString(honor);
        dest.writeList(tags);
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeByte((byte) (vip ? 1 : 0));
    }

    public static class AnswererBadge implements Serializable {
        private String name;
        private String icon;
        private String description;
        private boolean highlighted;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean getHighlighted() {
            return highlighted;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }
    }
}
