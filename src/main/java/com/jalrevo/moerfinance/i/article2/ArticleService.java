/*
 * Article loading: fetch and the id-taking fetchPage throw MoerException, while the
 * callback-taking fetchPage does not. getArticles takes no arguments and returns an ArrayList of
 * ArticleInfo.
 */
package com.jalrevo.moerfinance.i.article2;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

public interface ArticleService {

    void setCallback(HttpCallback callback);

    void fetch(String id) throws MoerException;

    void fetchPage(int pageNumber, String id) throws MoerException;

    void fetchPage(int pageNumber, HttpCallback callback);

    ArrayList<ArticleInfo> getArticles();
}
