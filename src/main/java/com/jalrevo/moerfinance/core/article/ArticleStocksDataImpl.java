/*
 * Mutable holder behind the ArticleStocksData interface; ArticleService.parseArticleStocks fills
 * it with the stock list, date, category and an optional payment link.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.model.ArticleStocksData;

import java.util.ArrayList;

public class ArticleStocksDataImpl implements ArticleStocksData {

    private ArrayList<ArticleStockInfo> stocks;
    private String category;
    private String date;
    private ArticleLink payment;

    /**
     * Returns the list passed to setStocks (the same object, not a copy), or null before it is
     * set.
     */
    @Override
    public ArrayList<ArticleStockInfo> getImages() {
        return stocks;
    }

    @Override
    public void setStocks(ArrayList<ArticleStockInfo> stocks) {
        this.stocks = stocks;
    }

    @Override
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Null when the response had no payment object.
     */
    @Override
    public ArticleLink getPayment() {
        return payment;
    }

    public void setPayment(ArticleLink payment) {
        this.payment = payment;
    }
}
