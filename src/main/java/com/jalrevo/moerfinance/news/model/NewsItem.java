/*
 * Contract for a news item that the news screens read. Title, author and paid flag can also be
 * set, while description and source are read-only.
 */
package com.jalrevo.moerfinance.news.model;

/**
 * A news item as the news screens show it: its title, author, source, description and whether it
 * is paid content.
 */
public interface NewsItem {

    String getDescription();

    String getNewsSource();

    boolean isPaid();

    void setPaid(boolean paid);

    String getNewsTitle();

    void setNewsTitle(String title);

    String getNewsAuthor();

    void setNewsAuthor(String author);
}
