/*
 * A mutable article record of six text properties (title, summary, content, author, date, url),
 * each with a getter and a setter; the date is kept as a String, not a date type.
 */
package com.jalrevo.moerfinance.i.article2;

public interface ArticleInfo {

    String getTitle();

    void setTitle(String title);

    String getSummary();

    void setSummary(String summary);

    String getContent();

    void setContent(String content);

    String getAuthor();

    void setAuthor(String author);

    String getDate();

    void setDate(String date);

    String getUrl();

    void setUrl(String url);
}
