package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.SettingsPreferences;

public class ArticlePreferences extends BasePreferences implements SettingsPreferences {
    /**
     * File name for this store; renaming it orphans values already saved.
     */
    public static final String PREFERENCE_NAME = "ArticlePreferences";
    private final String myFollowArticlesKey;
    private final String yieldRankingArticlesKey;
    private final String myFollowArticlesAltKey;
    private final String operateModifyTipsKey;

    public ArticlePreferences(Context context) {
        super(context);
        this.myFollowArticlesKey = "MY_FOLLOW_ARTICLES";
        this.yieldRankingArticlesKey = "YIELD_RANKING_ARTICLES";
        this.myFollowArticlesAltKey = "MY_FOLLOW_ARTICLES_ALT";
        this.operateModifyTipsKey = "ARTICLE_OPERATE_MODIFY_TIPS";
    }

    @Override
    public void resetSettings() {
        getPreferences().clear();
        getPreferences().commit();
    }

    @Override
    public void setSkin(String skin) {
        getPreferences().putString(myFollowArticlesKey, skin);
        getPreferences().commit();
    }

    @Override
    public void setPushEnabled(boolean pushEnabled) {
        // A boolean entry. Read back with isPushEnabled, which returns false when unset.
        getPreferences().putBoolean(operateModifyTipsKey, pushEnabled);
        getPreferences().commit();
    }

    @Override
    public String getSkin() {
        return getPreferences().getString(myFollowArticlesKey, null);
    }

    @Override
    public void setLocale(String locale) {
        getPreferences().putString(yieldRankingArticlesKey, locale);
        getPreferences().commit();
    }

    @Override
    public String getLocale() {
        // Null means never set.
        return getPreferences().getString(yieldRankingArticlesKey, null);
    }

    @Override
    public String getFontSize() {
        return getPreferences().getString(myFollowArticlesAltKey, null);
    }

    @Override
    public void setFontSize(String fontSize) {
        getPreferences().putString(myFollowArticlesAltKey, fontSize);
        getPreferences().commit();
    }

    @Override
    public boolean isPushEnabled() {
        return getPreferences().getBoolean(operateModifyTipsKey, false);
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
