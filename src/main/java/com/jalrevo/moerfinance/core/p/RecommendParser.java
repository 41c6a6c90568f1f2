/*
 * Turns a JSON array of marked entries into RecommendItem objects; the two public methods share
 * one loop and differ only in the type given to entries that carry no "type" field.
 */
package com.jalrevo.moerfinance.core.p;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the marked stocks ("match") and topics ("extinfo") of a content item:
 * [{"stockNo":..., "stockName":..., "matchContent":["..."]}].
 */
public class RecommendParser {

    public static ArrayList<RecommendItem> parseStockMatches(JSONArray array) {
        return parse(array, RecommendItem.TYPE_STOCK);
    }

    public static ArrayList<RecommendItem> parseTopicItems(JSONArray array) {
        return parse(array, RecommendItem.TYPE_TOPIC);
    }

    /**
     * Never returns null: a null array gives an empty list, and elements that are not JSON objects
     * are skipped, so [{...}, 5, {...}] gives two items.
     */
    private static ArrayList<RecommendItem> parse(JSONArray array, int defaultType) {
        ArrayList<RecommendItem> items = new ArrayList<>();
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            RecommendItem item = new RecommendItem();
            // An entry's own "type" wins over the default, so a stock array can still yield an
            // item of type 102.
            item.setType(object.optInt("type", defaultType));
            item.setStockNo(object.optString("stockNo"));
            item.setStockName(object.optString("stockName"));
            JSONArray contents = object.optJSONArray("matchContent");
            if (contents != null) {
                for (int j = 0; j < contents.length(); j++) {
                    // optString turns non-string elements into text, so a number in matchContent
                    // is kept in its string form.
                    item.getMatchContents().add(contents.optString(j));
                }
            }
            items.add(item);
        }
        return items;
    }
}
