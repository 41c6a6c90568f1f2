package com.jalrevo.moerfinance.core.camp;

import com.jalrevo.moerfinance.i.article.ArticleTag;

/**
 * Camp entry exposed as an ArticleTag. The tag id is stored in name and the tag type is stored in
 * type.
 */
public class CampEntry implements ArticleTag {

    private String name;
    private String content;
    private String url;
    private int type;

    @Override
    public String getTagName() {
        return name;
    }

    @Override
    public void setTagId(String tagId) {
        this.name = tagId;
    }

    @Override
    public String getTagTitle() {
        return content;
    }

    @Override
    public void setTagTitle(String tagTitle) {
        this.content = tagTitle;
    }

    @Override
    public String getTagColor() {
        return url;
    }

    @Override
    public void setTagColor(String tagColor) {
        this.url = tagColor;
    }

    @Override
    public int getTagCount() {
        // Returns the value set by setTagType.
        return type;
    }

    @Override
    public void setTagType(int tagType) {
        this.type = tagType;
    }
}
