package com.jalrevo.moerfinance.i.listing;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.recommend.model.StockArticle;

import java.util.ArrayList;

/**
 * Synchronous parse of stock articles out of a response, throwing MoerException on failure.
 */
public interface ListFetcher {

    ArrayList<StockArticle> parseStockPool(String content) throws MoerException;
}
