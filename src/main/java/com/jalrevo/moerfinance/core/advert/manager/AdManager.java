package com.jalrevo.moerfinance.core.advert.manager;

import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.i.data.DataApi;
import com.jalrevo.moerfinance.i.data.DataItem;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.preferences.LoginPreferences;
import com.jalrevo.moerfinance.preferences.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Single shared facade that routes ad requests to AdNetwork and parsing to AdParser, and keeps ad
 * state in preferences.
 */
public class AdManager implements DataApi {

    private LoginPreferences spConfig;
    private PreferenceStore spCache;
    private AdNetwork network;
    private AdParser parser;

    private static volatile AdManager instance;

    /**
     * Double-checked locking; the field is volatile so other threads never see a partly built
     * instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }

        return instance;
    }

    private AdManager() {
        network = new AdNetwork();
        parser = new AdParser();
        // Ad state is kept in two preference stores, one for the flag fields and one for key/value
        // pairs.
        spConfig = PreferencesManager.getInstance().getAdvertisementSplashPreferences();
        spCache = PreferencesManager.getInstance().getAdvertisementPreferences();
    }

    @Override
    public void loadPage(String code, int width, int height, HttpCallback cb) {
        network.onPageLoaded(code, width, height, cb);
    }

    @Override
    public void reloadPage(String code, int w, int h, HttpCallback cb) {
        network.onPageReloaded(code, w, h, cb);
    }

    @Override
    public void requestData(String r) throws MoerException {
        parser.fetchData(r);
    }

    @Override
    public DataItem getItem(String r) throws MoerException {
        return parser.getItem(r);
    }

    @Override
    public AdInfo getDetail(String r) throws MoerException {
        return parser.getDetail(r);
    }

    @Override
    public ArrayList<DataItem> parseItems(JSONArray array) {
        return parser.parseList(array);
    }

    @Override
    public void saveFlag(String url, String picUrl, boolean status) {
        spConfig.setAdvertisementUrl(url);
        spConfig.setImageUrl(picUrl);
        spConfig.setVisible(status);
        spConfig.commit();
    }

    @Override
    public void saveValue(String key, String value) {
        spCache.putValue(key, value);
    }

    @Override
    public String decode(String key) {
        return spCache.getValue(key);
    }

    @Override
    public String getKey() {
        return spConfig.getAdvertisementUrl();
    }

    @Override
    public String getToken() {
        return spConfig.getImageUrl();
    }

    @Override
    public boolean isLoaded() {
        return spConfig.isVisible();
    }
}
