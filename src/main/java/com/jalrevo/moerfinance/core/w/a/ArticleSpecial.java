/*
 * ArticleDetail subtype that adds a rank and its own name, introduction and tag on top of the
 * inherited article fields. It holds data only, through plain getters and setters.
 */
package com.jalrevo.moerfinance.core.w.a;

/**
 * 专题信息
 */

public class ArticleSpecial extends ArticleDetail {
    /**
     * 排名
     */
    private int rank;
    /**
     * 专题名称
     */
    private String specialName;
    /**
     * 专题简介
     */
    private String specialIntro;
    /**
     * 专题标签
     */
    private String specialTag;

    /**
     * The rank is 0 until set, and the setter enforces no range.
     */
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSpecialName() {
        return specialName;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public String getSpecialIntro() {
        return specialIntro;
    }

    public void setSpecialIntro(String specialIntro) {
        this.specialIntro = specialIntro;
    }

    public String getSpecialTag() {
        return specialTag;
    }

    public void setSpecialTag(String specialTag) {
        this.specialTag = specialTag;
    }
}
