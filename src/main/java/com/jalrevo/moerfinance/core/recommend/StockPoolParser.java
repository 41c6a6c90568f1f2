/*
 * Turns a raw envelope body into a list of StockArticle. The base parser's unwrapResult checks the
 * code (0 or 10000) and extracts result, which must be a JSON array of objects.
 */
package com.jalrevo.moerfinance.core.recommend;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.recommend.model.StockArticle;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.i.listing.ListFetcher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class StockPoolParser extends BaseNetworkResponseParser implements ListFetcher {

    private final String TAG = "MasterStockParser";

    @Override
    public ArrayList<StockArticle> parseStockPool(String content) throws MoerException {
        // Envelope errors propagate as MoerException before any array parsing.
        String result = unwrapResult(content);
        JSONArray mArray;
        ArrayList<StockArticle> stockArticles = null;
        try {
            // If result is not a JSON array, the error is logged and null is returned; an empty
            // array gives an empty list.
            mArray = new JSONArray(result);
            stockArticles = new ArrayList<>();
            StockArticle mSpecialStockArticle;
            for (int i = 0; i < mArray.length(); i++) {
                // A non-object element aborts the loop, and the items parsed before it are
                // returned.
                mSpecialStockArticle = new StockArticle(mArray.getJSONObject(i));
                stockArticles.add(mSpecialStockArticle);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "parseStockPoolDetail", e, content);
        }
        return stockArticles;
    }
}
