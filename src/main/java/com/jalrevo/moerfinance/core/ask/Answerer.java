/*
 * Describes one answerer profile: display fields, counts kept as strings, pricing and
 * free-question data, service and vip flags, and a list of AnswererBadge tags. It travels between
 * components as a Parcelable. writeToParcel writes fifteen values in a fixed order, the Parcel
 * constructor reached through CREATOR reads them in the same order, and a few fields are kept only
 * in memory. Identity rests on the id alone: equals and hashCode both use only id, so two profiles
 * with the same id act as one key in sets and maps whatever their other fields hold.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Answerer implements Parcelable {

    private String id;
    private String userLevel;//用户等级
    private String name;//答主名称
    private String isFree;//是否免费
    private String minPrice;//金额最小值
    private String answerCount;//回答数量
    private String praiseCount;//获赞数量
    private String price;//公开问答的价格
    private String portrait;//头像
    private String description;//回答人领域
    private String incomeCount;//收入
    private String fansCount;//粉丝数
    private String tagIds;//所选标签
    /**
     * Not parceled here; LimitFreeAnswerer carries its own freeCount, which is parceled.
     */
    private int freeCount;//限免剩余数量
    private boolean serviceOpen;
    private List<AnswererBadge> tags;

    private boolean vip;
    private boolean grabbed;
    private boolean freeCoupon;
    private String maxPrice;

    /**
     * Leaves every field null, 0 or false, tags included, until setters fill it.
     */
    public Answerer() {}

    /**
     * The read order must mirror writeToParcel. The minPrice, free count, grabbed, freeCoupon and
     * maxPrice fields are never written to the parcel, so after a round trip they return to their
     * defaults: null, 0 or false.
     */
    protected Answerer(Parcel in) {
        id = in.readString();
        name = in.readString();
        userLevel = in.readString();
        answerCount = in.readString();
        praiseCount = in.readString();
        fansCount = in.readString();
        incomeCount = in.readString();
        portrait = in.readString();
        description = in.readString();
        price = in.readString();
        isFree = in.readString();
        tagIds = in.readString();
        // Creating the list first means tags is never null after unparceling; readList then
        // appends the badges into it.
        tags = new ArrayList<>();
        // readList and writeList write each badge with writeValue, which needs a type the parcel
        // supports; AnswererBadge implements Serializable so that it qualifies.
        in.readList(tags, AnswererBadge.class.getClassLoader());
        // Both flags were written as single 1 or 0 bytes right after the tag list, and any
        // non-zero byte reads as true.
        serviceOpen = in.readByte() != 0;
        vip = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR field by name when unparceling an Answerer, including the
     * one nested inside LimitFreeAnswerer.
     */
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

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getIncomeCount() {
        return incomeCount;
    }

    public void setIncomeCount(String incomeCount) {
        this.incomeCount = incomeCount;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public List<AnswererBadge> getTags() {
        return tags;
    }

    public void setTags(List<AnswererBadge> tags) {
        this.tags = tags;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public boolean getFreeCoupon() {
        return freeCoupon;
    }

    public void setFreeCoupon(boolean freeCoupon) {
        this.freeCoupon = freeCoupon;
    }

    public boolean getGrabbed() {
        return grabbed;
    }

    public void setGrabbed(boolean grabbed) {
        this.grabbed = grabbed;
    }

    public boolean isServiceOpen() {
        return serviceOpen;
    }

    public void setServiceOpen(boolean serviceOpen) {
        this.serviceOpen = serviceOpen;
    }

    @Override
    public boolean equals(Object obj) {
        // A same-reference check returns early; otherwise only ids are compared, and two instances
        // with null ids count as equal. Any subclass instance passes the instanceof test, so it
        // can equal a plain Answerer with the same id.
        if (this == obj) {
            return true;
        } else if (obj == null || !(obj instanceof Answerer)) {
            return false;
        } else {
            Answerer other = (Answerer) obj;
            return id == null ? other.id == null : id.equals(other.id);
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the id, giving 0 when it is null, so objects that equals treats as the same
        // (same id, or both ids null) also share a hash code.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these fifteen writes is what the Parcel constructor reads by. A new field
        // needs a write here and a read at the same position there, or every later value shifts.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(userLevel);
        dest.writeString(answerCount);
        dest.writeString(praiseCount);
        dest.writeString(fansCount);
        dest.writeString(incomeCount);
        dest.writeString(portrait);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeString(isFree);
        dest.writeString(tagIds);
        dest.writeList(tags);
        dest.writeByte((byte) (serviceOpen ? 1 : 0));
        dest.writeByte((byte) (vip ? 1 : 0));
    }

    /**
     * Plain bean for one tag. Because it crosses the parcel through Java serialization, any field
     * added here is carried along unless it is marked transient.
     */
    public static class AnswererBadge implements Serializable {
        private String id;
        private String aliasName;
        private String name;
        private boolean highlighted;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean getHighlighted() {
            return highlighted;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }
    }
}
