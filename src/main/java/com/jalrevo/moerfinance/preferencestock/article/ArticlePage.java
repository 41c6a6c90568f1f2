/*
 * Adds no behaviour: it only passes the context to StockArticleListView, so it loads, lists and
 * opens articles exactly as that class does.
 */
package com.jalrevo.moerfinance.preferencestock.article;

import android.content.Context;

/**
 * The news tab of the A-share detail: the articles about the stock, as StockArticleListView shows
 * them for the other kinds of stock.
 */
public class ArticlePage extends StockArticleListView {

    public ArticlePage(Context context) {
        super(context);
    }
}
