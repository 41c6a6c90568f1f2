/*
 * A plain holder for one author's id, name, description, level and image address. All five are
 * strings, each with a getter and a setter that store and return the value unchanged, with no
 * checks, so any of them is null until set.
 */
package com.jalrevo.moerfinance.core.couponcard;

/**
 * 撰稿人列表中的一位撰稿人（卡券可用的作者），由 CouponCardParser 从 muser_ 开头的键填写。
 */
public class AuthorListBean {

    private String authorID;
    private String authorName;
    private String authorDesc;
    /**
     * A string, not a number, so ordering or comparing levels means parsing it first.
     */
    private String authorLevel;
    private String img;

    public String getAuthorID() {
        return authorID;
    }

    public void setAuthorID(String authorID) {
        this.authorID = authorID;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorDesc() {
        return authorDesc;
    }

    public void setAuthorDesc(String authorDesc) {
        this.authorDesc = authorDesc;
    }

    public String getAuthorLevel() {
        return authorLevel;
    }

    public void setAuthorLevel(String authorLevel) {
        this.authorLevel = authorLevel;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
