/*
 * Blocking reads that turn an id into an ArrayList of ArticleInfo or of TypeGroup, throwing
 * MoerException on failure.
 */
package com.jalrevo.moerfinance.i.article2;

import com.jalrevo.moerfinance.core.banner.data.TypeGroup;
import com.jalrevo.moerfinance.core.exception.MoerException;

import java.util.ArrayList;

public interface ArticleFetcher {

    ArrayList<ArticleInfo> fetchArticles(String id) throws MoerException;

    ArrayList<TypeGroup> fetchTypeGroups(String id) throws MoerException;
}
