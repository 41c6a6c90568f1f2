/*
 * Turns article responses into ArticleListItem lists. The response is first unwrapped by the
 * inherited unwrapResult, and then each JSON element is parsed by ArticleUtil. JSON errors are
 * logged together with the raw response rather than thrown.
 */
package com.jalrevo.moerfinance.core.stockarticle;

import com.jalrevo.moerfinance.core.article.ArticleUtil;
import com.jalrevo.moerfinance.core.article.interaction.ArticleListItem;
import com.jalrevo.moerfinance.core.article.interaction.PreferenceArticleList;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockArticleParser extends BaseNetworkResponseParser{
	private static final String TAG = "StockArticleParser";

	/**
	 * A JSON error keeps the items parsed so far and is only logged. A missing "articles" array
	 * yields an empty list.
	 */
	public PreferenceArticleList parseArticles(String jsonStr) throws MoerException {

		String content = unwrapResult(jsonStr);
		// The list is attached before it is filled, so items added in the loop appear in the
		// returned object even if a later element fails.
		PreferenceArticleList articleList = new PreferenceArticleList();
		ArrayList<ArticleListItem> articles = new ArrayList<>();
		articleList.setArticles(articles);
		try {
			JSONObject obj = new JSONObject(content);
			JSONArray array = obj.optJSONArray("articles");
			// The trading-day flag is stored through setHasMore before the loop, so a bad array
			// element does not lose it.
			articleList.setHasMore(obj.optBoolean("is_trading_day"));
			ArticleListItem tem;
			for (int i = 0; array != null && i < array.length(); i++) {
				tem = ArticleUtil.parseAuthorArticle(array.getJSONObject(i));
				articles.add(tem);
			}
		}catch (JSONException e){
			Logger.log(TAG, "parserArticleByString", e, jsonStr);
		}
		return articleList;
	}

	/**
	 * Expects the unwrapped content to be a top-level JSON array, whose elements are parsed with
	 * parseNewestArticle. On a JSON error, the items parsed so far are returned and the error is
	 * logged.
	 */
	public ArrayList<ArticleListItem> parseIncomeArticles(String jsonStr) throws MoerException {
		ArrayList<ArticleListItem> articles = new ArrayList();
		String content = unwrapResult(jsonStr);
		try {
			JSONArray array = new JSONArray(content);
			for (int i = 0; i < array.length(); i++) {
				articles.add(ArticleUtil.parseNewestArticle(array.getJSONObject(i)));
			}
		}catch (JSONException e){
			Logger.log(TAG, "parserIncomeArticle", e, jsonStr);
		}
		return articles;
	}
}
