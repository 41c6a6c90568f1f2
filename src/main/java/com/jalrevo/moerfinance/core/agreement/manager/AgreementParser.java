/*
 * Parses agreement responses: the inherited unwrapResult extracts the payload, which is then read
 * as a JSON array. Each method returns either a complete list or null.
 */
package com.jalrevo.moerfinance.core.agreement.manager;

import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.content.ContentCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreementParser extends BaseNetworkResponseParser implements ContentCache {
    @Override
    public ArrayList<ContentItem> parseItems(String r) throws MoerException {
        // Expects an array of objects, each giving content and type. For
        // [{"content":"x","type":"1"}] it returns one item. Missing keys become empty strings.
        String result = unwrapResult(r);
        ArrayList<ContentItem> list = null;
        try {
            JSONArray array = new JSONArray(result);
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                list.add(new ContentItem(jsonObject.optString("content"), jsonObject.optString("type")));
            }
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "包时段协议解析错误", e, r);
            // Resetting to null discards the items parsed before the failure, so callers get
            // either every item or none. A non-object element also lands here, because
            // getJSONObject throws.
            list = null;
        }
        return list;
    }

    @Override
    public ArrayList<ContentItem> parseTextItems(String json) throws MoerException {
        // Expects an array of plain strings: ["a","b"] becomes two single-text items. optString
        // converts a non-string element to text instead of failing.
        String result = unwrapResult(json);
        ArrayList<ContentItem> list = null;

        try {
            JSONArray array = new JSONArray(result);
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new ContentItem(array.optString(i)));
            }
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "摩研社协议解析错误", e, json);
            list = null;
        }

        return list;
    }
}
