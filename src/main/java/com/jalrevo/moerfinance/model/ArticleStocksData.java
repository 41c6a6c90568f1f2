/*
 * Contract for the stock list of an article. The list is read through getImages and replaced
 * through setStocks, while the category, the date and the payment link can only be read here.
 */
package com.jalrevo.moerfinance.model;

import com.jalrevo.moerfinance.core.article.ArticleLink;
import com.jalrevo.moerfinance.core.article.ArticleStockInfo;

import java.util.ArrayList;

/**
 * The stocks an article names, with the kind of article ("1" holds, "2" operates), the date of the
 * list and the link to pay for the hidden ones.
 */
public interface ArticleStocksData {

    ArrayList<ArticleStockInfo> getImages();

    void setStocks(ArrayList<ArticleStockInfo> stocks);

    String getCategory();

    String getDate();

    ArticleLink getPayment();
}
