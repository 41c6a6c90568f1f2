/*
 * Caches parsed article lists per integer key and notifies listeners when a list changes.
 * loadArticles and loadIncomeArticles parse a response with StockArticleParser, merge the result
 * into the list stored under the given what key through mergeArticles, then call
 * ListenerManager.notifyDataLoaded(what). getArticles reads that list back. The instance registers
 * itself with DataManager as releasable, and release clears every cached list.
 */
package com.jalrevo.moerfinance.core.stockarticle;

import com.jalrevo.moerfinance.core.article.interaction.ArticleListItem;
import com.jalrevo.moerfinance.core.article.interaction.PreferenceArticleList;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.lifecycle.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockArticleManager implements DataManager.Releasable {

	private static volatile StockArticleManager instance;

	// 是否是交易日
	private boolean tradingDay = true;

	// 文章列表
	private Map<Integer, ArrayList<ArticleListItem>> articleLists = new HashMap<Integer, ArrayList<ArticleListItem>>();

	private final StockArticleParser parser;

	public static StockArticleManager getInstance() {
		if (instance == null) {
			synchronized (StockArticleManager.class) {
				if (instance == null) {
					instance = new StockArticleManager();
				}
			}
		}
		return instance;
	}

	public StockArticleManager() {
		parser = new StockArticleParser();
		DataManager.getInstance().register("StockArticle", this);
	}

	/**
	 * The trading-day flag comes from the response's is_trading_day value. A parse exception
	 * leaves the cache untouched and sends no notification. refresh must not be null, because it
	 * is unboxed for mergeArticles.
	 */
	public void loadArticles(String source, int what, Boolean refresh) throws MoerException {
		PreferenceArticleList list = parser.parseArticles(source);
		tradingDay = list.getHasMore();
		ArrayList<ArticleListItem> articles = articleLists.get(what);
		articleLists.put(what, mergeArticles(articles, list.getArticles(), refresh));
		ListenerManager.getInstance().notifyDataLoaded(what);
	}

	public boolean isTradingDay() {
		return tradingDay;
	}

	public void loadIncomeArticles(String source, int what, Boolean refresh) throws MoerException {
		ArrayList<ArticleListItem> tem = parser.parseIncomeArticles(source);
		ArrayList<ArticleListItem> articles = articleLists.get(what);
		articleLists.put(what, mergeArticles(articles, tem, refresh));
		ListenerManager.getInstance().notifyDataLoaded(what);
	}

	/**
	 * On refresh, the old items are replaced. Otherwise, items equal to incoming ones are dropped
	 * and the new list is appended, so [A, B, C] merged with [B, D] gives [A, C, B, D]. The origin
	 * list is changed in place. A null origin returns newList itself, and a null newList returns
	 * the origin unchanged.
	 */
	public ArrayList<ArticleListItem> mergeArticles(ArrayList<ArticleListItem> originList, ArrayList<ArticleListItem> newList, boolean refresh) {
		if (originList != null && newList != null) {
			if (refresh) {
				originList.clear();
			} else {
				originList.removeAll(newList);
			}
			originList.addAll(newList);
		} else if (originList == null) {
			originList = newList;
		}
		return originList;
	}

	public ArrayList<ArticleListItem> getArticles(int what){
		return articleLists.get(what);
	}

	@Override
	public void release() {
		articleLists.clear();
	}
}
