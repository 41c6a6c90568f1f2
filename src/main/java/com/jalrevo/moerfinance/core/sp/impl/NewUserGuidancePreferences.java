/*
 * Holds the targets picked during new-user guidance (a studio id, stock code and article id), plus
 * a save-article flag and a coupon-tip flag. Every setter commits on its own. String getters
 * return null when unset, isSaveArticle defaults to false, and shouldShowTip defaults to true.
 * clearGuidance resets only the three id strings, while clearAll removes everything and so also
 * returns shouldShowTip to its true default.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.i.preferences.GuidanceSettings;

public class NewUserGuidancePreferences extends BasePreferences implements GuidanceSettings {
    public static final String PREFERENCE_NAME = "NewUserGuidancePreferences";
    /**
     * The keys are per-instance final fields holding fixed literals.
     */
    private final String studioIdKey = "STUDIO_ID";
    private final String stockCodeKey = "STOCK_CODE";
    private final String articleIdKey = "ARTICLE_ID";
    private final String saveArticleKey = "save_article";
    private final String showTipKey = "show_coupon_tip";

    public NewUserGuidancePreferences(Context context) {
        super(context);
    }

    /**
     * After this, shouldShowTip reads true again because its default applies.
     */
    @Override
    public void clearAll() {
        getPreferences().clear();
        getPreferences().commit();
    }

    @Override
    public void setStudioId(String studioId) {
        getPreferences().putString(studioIdKey, studioId);
        getPreferences().commit();
    }

    @Override
    public String getStudioId() {
        return getPreferences().getString(studioIdKey,null);
    }

    @Override
    public void setStockCode(String stockCode) {
        getPreferences().putString(stockCodeKey, stockCode);
        getPreferences().commit();
    }

    @Override
    public String getStockCode() {
        return getPreferences().getString(stockCodeKey,null);
    }

    @Override
    public void setArticleId(String articleId) {
        getPreferences().putString(articleIdKey, articleId);
        getPreferences().commit();
    }

    @Override
    public String getArticleId() {
        return getPreferences().getString(articleIdKey,null);
    }

    /**
     * This commits immediately; isSaveArticle reads false until it is set.
     */
    @Override
    public void setSaveArticle(boolean isSave) {
        getPreferences().putBoolean(saveArticleKey, isSave);
        getPreferences().commit();
    }

    @Override
    public boolean isSaveArticle() {
        return getPreferences().getBoolean(saveArticleKey, false);
    }

    @Override
    public boolean shouldShowTip() {
        // True until the tip has been shown once.
        return getPreferences().getBoolean(showTipKey, true);
    }

    /**
     * Passing false makes shouldShowTip return false until clearAll runs or this is called with
     * true.
     */
    @Override
    public void setShouldShowTip(boolean show) {
        getPreferences().putBoolean(showTipKey, show);
        getPreferences().commit();
    }

    /**
     * Calls the three string setters with null, so three separate commits run; the save-article
     * and tip flags are not touched.
     */
    @Override
    public void clearGuidance() {
        setStudioId(null);
        setStockCode(null);
        setArticleId(null);
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
