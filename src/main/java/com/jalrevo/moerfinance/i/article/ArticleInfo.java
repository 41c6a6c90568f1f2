/*
 * Declares one article entry: id, title, summary, cover, date, index, category, column, trial,
 * share URL and purchase, collect and read flags.
 */
package com.jalrevo.moerfinance.i.article;

public interface ArticleInfo {

    String getId();

    void setTitle(String title);

    void setSelected(boolean isEnable);

    String getTitle();

    String getSummary();

    void setSummary(String summray);

    void setBought(boolean bought);

    String getCover();

    void setCover(String cover);

    void setCollected(boolean isCollect);

    String getTutorialId();

    void setTutorialId(String tutorialId);

    String getDate();

    void setDate(String ctime);

    String getIndex();

    void setIndex(String index);

    String getShareUrl();

    String getCategory();

    void setCategory(String cname);

    String getColumn();

    void setColumn(String cpname);

    boolean isBought();

    /**
     * Alongside setBought(boolean), this setter takes the bought value as a String, while isBought
     * returns a boolean.
     */
    void setBoughtFromText(String bought);

    String getTrial();

    void setTrial(String trial);

    boolean isCollected();

    void setCollectCount(String collectCount);

    boolean isReadable();

    void setContent(String content);

    void setIcon(String url);

    boolean isFree();

    /**
     * setReadable and getReadable use a String, while isReadable returns a boolean.
     */
    void setReadable(String readable);

    String getReadable();

    String getTime();
}
