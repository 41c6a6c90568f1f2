/*
 * Turns advertisement responses into values. Each method first passes the raw response to the
 * inherited unwrapResult and then reads the returned text as JSON. parseSplashAd does not return a
 * value: it stores the fields through AdManager's saveSplashAd. The other methods build AdInfo
 * objects. A JSONException is logged together with the raw response instead of being thrown.
 */
package com.jalrevo.moerfinance.core.advert.manager;

import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.i.data.DataItem;
import com.jalrevo.moerfinance.i.data.DataQuery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser extends BaseNetworkResponseParser implements DataQuery {

    @Override
    public void parseSplashAd(String r) throws MoerException {
        String result = unwrapResult(r);

        try {
            JSONObject src = new JSONObject(result);
            // Missing keys become empty strings through optString, and the ad counts as visible
            // only when advStatus is the string "1".
            AdManager.getInstance().saveSplashAd(src.optString("advURL"), src.optString("advPicURL"), "1".equals(src.optString("advStatus")));
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "广告解析错误", e, r);
        }
    }

    /**
     * Reads the same three keys as parseSplashAd but returns them in an AdInfo instead of
     * persisting them. It returns null if the payload is not a JSON object.
     */
    @Override
    public DataItem parseSplashAdItem(String r) throws MoerException {
        String result = unwrapResult(r);
        DataItem info = null;

        try {
            JSONObject src = new JSONObject(result);
            info = new AdInfo();
            info.setLinkUrl(src.optString("advURL"));
            info.setImageUrl(src.optString("advPicURL"));
            info.setVisible("1".equals(src.optString("advStatus")));
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "广告解析错误", e, r);
        }

        return info;
    }

    /**
     * Uses only the first element of the array; an empty array or a JSON error returns null. For
     * example, [{"mAppadPosition_state":"1"}] gives a visible entry with empty URLs.
     */
    @Override
    public AdInfo parseAdPosition(String r) throws MoerException {
        String result = unwrapResult(r);
        AdInfo detail = null;

        try {
            JSONArray array = new JSONArray(result);
            if (array.length() >= 1) {
                JSONObject src = array.optJSONObject(0);
                detail = new AdInfo();
                detail.setLinkUrl(src.optString("mAppadPosition_url"));
                detail.setImageUrl(src.optString("mAppadPosition_imgUrl"));
                detail.setVisible("1".equals(src.optString("mAppadPosition_state")));
            }
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "广告解析错误", e, r);
        }

        return detail;
    }

    @Override
    public ArrayList<DataItem> parseList(JSONArray array) {
        return new ArrayList<>();
    }
}
