/*
 * Singleton front for advertisement data. Request methods pass straight to AdNetwork, and parse
 * methods pass to AdParser. Splash-ad fields are written to and read back from one preferences
 * object, while free key-value pairs go to a second preferences store. AdParser.parseSplashAd
 * calls back into this singleton's saveSplashAd, so a parsed splash response is persisted here and
 * later read through the splash getters.
 */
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

public class AdManager implements DataApi {

    private LoginPreferences spConfig;
    private PreferenceStore spCache;
    private AdNetwork network;
    private AdParser parser;

    private static volatile AdManager instance;

    /**
     * Double-checked locking: the volatile field lets threads see a fully built instance, and the
     * second null check inside the lock stops two racing callers from each constructing one.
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

    /**
     * Both preference objects come from PreferencesManager once, at construction, so every later
     * save and read on this singleton uses the same two objects.
     */
    private AdManager() {
        network = new AdNetwork();
        parser = new AdParser();
        spConfig = PreferencesManager.getInstance().getAdvertisementSplashPreferences();
        spCache = PreferencesManager.getInstance().getAdvertisementPreferences();
    }

    @Override
    public void loadAppAdv(String code, int width, int height, HttpCallback cb) {
        network.loadAppAdv(code, width, height, cb);
    }

    @Override
    public void loadFindAd(String code, int w, int h, HttpCallback cb) {
        network.loadFindAd(code, w, h, cb);
    }

    @Override
    public void parseSplashAd(String r) throws MoerException {
        parser.parseSplashAd(r);
    }

    @Override
    public DataItem parseSplashAdItem(String r) throws MoerException {
        return parser.parseSplashAdItem(r);
    }

    @Override
    public AdInfo parseAdPosition(String r) throws MoerException {
        return parser.parseAdPosition(r);
    }

    @Override
    public ArrayList<DataItem> parseItems(JSONArray array) {
        return parser.parseList(array);
    }

    /**
     * All three values are set before a single commit, so they are persisted together in one
     * write.
     */
    @Override
    public void saveSplashAd(String url, String picUrl, boolean status) {
        spConfig.setAdvertisementUrl(url);
        spConfig.setImageUrl(picUrl);
        spConfig.setVisible(status);
        spConfig.commit();
    }

    /**
     * The key-value store is separate from the splash preferences, so keys saved here do not touch
     * the splash URL, image or visibility.
     */
    @Override
    public void saveValue(String key, String value) {
        spCache.putValue(key, value);
    }

    @Override
    public String getValue(String key) {
        return spCache.getValue(key);
    }

    @Override
    public String getSplashAdUrl() {
        return spConfig.getAdvertisementUrl();
    }

    @Override
    public String getSplashImageUrl() {
        return spConfig.getImageUrl();
    }

    @Override
    public boolean isSplashAdVisible() {
        return spConfig.isVisible();
    }
}
