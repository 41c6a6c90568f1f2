/*
 * Declares parsers for ad responses; parseList takes an org.json JSONArray and, unlike
 * DataApi.parseItems with the same argument, declares no checked exception.
 */
package com.jalrevo.moerfinance.i.data;

import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;

import java.util.ArrayList;

import org.json.JSONArray;

public interface DataQuery {

    AdInfo parseAdPosition(String response) throws MoerException;

    void parseSplashAd(String response) throws MoerException;

    ArrayList<DataItem> parseList(JSONArray dataItems);

    DataItem parseSplashAdItem(String response) throws MoerException;
}
