package com.jalrevo.moerfinance.i.data;

import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Blocking parse and fetch methods declare MoerException; page loads report through HttpCallback
 * instead.
 */
public interface DataApi {

    DataItem getItem(String futures_type) throws MoerException;

    ArrayList<DataItem> parseItems(JSONArray dataItems) throws MoerException;

    boolean isLoaded();

    /**
     * getpage selects the page and pageSize sets how many rows it holds; reloadPage takes the same
     * arguments.
     */
    void loadPage(String futures_type, int getpage, int pageSize, HttpCallback callback);

    void reloadPage(String futures_type, int getpage, int pageSize, HttpCallback callback);

    String getToken();

    /**
     * Returns the decoded string of the encrypted input.
     */
    String decode(String encrypted);

    String getKey();

    AdInfo getDetail(String url) throws MoerException;

    void requestData(String json) throws MoerException;

    void saveFlag(String key, String futures_type, boolean isSave);

    void saveValue(String key, String plate_id);

}
