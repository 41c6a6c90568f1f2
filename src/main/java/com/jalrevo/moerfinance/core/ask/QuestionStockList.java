/*
 * Pairs a portfolio's id and name with the stocks linked to a question, and turns those stocks
 * into a JSON array string. Instances come only from the static of factory, and the fields cannot
 * be reassigned, though the list is the caller's own and can still change. toJson writes position,
 * stockCode, stockName, cost and relateType for each stock.
 */
package com.jalrevo.moerfinance.core.ask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionStockList {
	private final String portfolioId;

	private final String portfolioName;

	private final ArrayList<StockInQuestion> stocks;

	private QuestionStockList(final String portfolioId, final String portfolioName, final ArrayList<StockInQuestion> stocks) {
		this.portfolioId = portfolioId;
		this.portfolioName = portfolioName;
		this.stocks = stocks;
	}

	public static QuestionStockList of(final String portfolioId, final String portfolioName, final ArrayList<StockInQuestion> stocks) {
		return new QuestionStockList(portfolioId, portfolioName, stocks);
	}

	public String getPortfolioId() {
		return portfolioId;
	}

	public String getPortfolioName() {
		return portfolioName;
	}

	public ArrayList<StockInQuestion> getStocks() {
		return stocks;
	}

	public String toJson() {
		// An empty list gives null rather than "[]", and a null list throws here.
		if (stocks.size() == 0) {
			return null;
		} else {
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray();
				for (int i = 0; i < stocks.size(); i++) {
					// JSONObject.put with a null value removes the key, so a stock whose name is
					// null gets no stockName entry.
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("position", stocks.get(i).getPosition());
					jsonObject.put("stockCode", stocks.get(i).getStockCode());
					jsonObject.put("stockName", stocks.get(i).getStockName());
					jsonObject.put("cost", stocks.get(i).getCost());
					jsonObject.put("relateType", stocks.get(i).getRelateType());
					jsonArray.put(jsonObject);
				}
			} catch (JSONException e) {
				// Ignore
			}

			// If a put throws partway through, the stocks added so far are still returned, because
			// jsonArray was created before the loop.
			return jsonArray.toString();
		}
	}
}
