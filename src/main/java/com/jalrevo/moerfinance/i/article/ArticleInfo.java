package com.jalrevo.moerfinance.i.article;

/**
 * Counts such as praise, read and collect are kept as strings, so callers must parse them before
 * doing arithmetic.
 */
public interface ArticleInfo {

    String getId();

    void setTitle(String title);

    void setSelected(boolean isEnable);

    String getTitle();

    String getSummary();

    void setSummary(String summray);

    void setPraised(boolean isPraised);

    String getAuthor();

    void setAuthor(String display_name);

    void setCollected(boolean isCollect);

    String getCover();

    void setCover(String avatar);

    String getDate();

    void setDate(String ctime);

    String getUrl();

    void setUrl(String url);

    String getShareUrl();

    String getCategory();

    void setCategory(String cname);

    String getColumn();

    void setColumn(String cpname);

    boolean isPraised();

    void setPraiseCount(String praiseCount);

    String getReadCount();

    void setReadCount(String readCount);

    boolean isCollected();

    void setCollectCount(String collectCount);

    boolean isVip();

    void setContent(String content);

    void setIcon(String url);

    boolean isFree();

    void setComment(String commentCount);

    String getContent();

    String getTime();
}
