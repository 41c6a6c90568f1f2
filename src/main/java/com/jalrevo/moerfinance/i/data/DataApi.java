/*
 * Mixes void ad loaders that take an HttpCallback, synchronous parsers that declare MoerException,
 * splash ad state and string values stored by key. saveSplashAd takes two strings and a boolean,
 * matching in type the getSplashAdUrl, getSplashImageUrl and isSplashAdVisible getters, and
 * saveValue pairs with getValue by key.
 */
package com.jalrevo.moerfinance.i.data;

import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

import org.json.JSONArray;

public interface DataApi {

    DataItem parseSplashAdItem(String response) throws MoerException;

    /**
     * Takes an org.json JSONArray rather than a response string.
     */
    ArrayList<DataItem> parseItems(JSONArray dataItems) throws MoerException;

    boolean isSplashAdVisible();

    /**
     * width and height are sent as the ad's advX and advY; loadFindAd takes the same
     * arguments.
     */
    void loadAppAdv(String adType, int width, int height, HttpCallback callback);

    void loadFindAd(String adType, int width, int height, HttpCallback callback);

    String getSplashImageUrl();

    String getValue(String key);

    String getSplashAdUrl();

    AdInfo parseAdPosition(String response) throws MoerException;

    void parseSplashAd(String response) throws MoerException;

    void saveSplashAd(String url, String picUrl, boolean visible);

    void saveValue(String key, String value);

}
