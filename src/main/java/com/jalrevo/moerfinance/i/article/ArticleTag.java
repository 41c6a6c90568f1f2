/*
 * Declares a tag's name, id, int type, title, colour string and int count, not all with both
 * getter and setter.
 */
package com.jalrevo.moerfinance.i.article;

public interface ArticleTag {

    String getTagName();

    void setTagId(String tagId);

    void setTagType(int tagType);

    String getTagTitle();

    void setTagTitle(String tagTitle);

    String getTagColor();

    void setTagColor(String tagColor);

    int getTagCount();

}
