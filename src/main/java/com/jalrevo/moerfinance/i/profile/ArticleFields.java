/*
 * Describes an article record through bean-style accessors. Thirteen String properties are read
 * and written through get/set pairs; count is the only int and enabled the only boolean, read
 * through isEnabled.
 */
package com.jalrevo.moerfinance.i.profile;

public interface ArticleFields {

    String getTitle();

    void setCount(int value);

    void setTitle(String value);

    void setEnabled(boolean value);

    String getUrl();

    void setUrl(String value);

    String getTag();

    void setTag(String value);

    String getSummary();

    void setSummary(String value);

    String getAuthor();

    void setAuthor(String value);

    String getSource();

    void setSource(String value);

    String getImage();

    void setImage(String value);

    /**
     * Time is held as a String, so any parsing or formatting is left to the implementation and its
     * callers.
     */
    String getTime();

    void setTime(String value);

    String getContent();

    void setContent(String value);

    String getCategory();

    void setCategory(String value);

    String getComment();

    void setComment(String value);

    String getLink();

    void setLink(String value);

    String getRemark();

    void setRemark(String value);

    int getCount();

    boolean isEnabled();
}
