/*
 * Declares an article's detail data: title, author, date, a list of ArticleStockInfo images and a
 * payment link, each readable and writable. Favorite and source can only be set here, and
 * published and category can only be read.
 */
package com.jalrevo.moerfinance.model;

import com.jalrevo.moerfinance.core.article.ArticleLink;
import com.jalrevo.moerfinance.core.article.ArticleStockInfo;

import java.util.ArrayList;

public interface ArticleDetail {
    String getTitle();
    void setImages(ArrayList<ArticleStockInfo> images);
    void setTitle(String title);
    void setFavorite(boolean favorite);
    void setPayment(ArticleLink payment);
    String getAuthor();
    void setAuthor(String author);
    String getDate();
    void setDate(String date);
    boolean isPublished();
    void setSource(String source);
    String getCategory();
    ArrayList<ArticleStockInfo> getImages();
    ArticleLink getPayment();
}
