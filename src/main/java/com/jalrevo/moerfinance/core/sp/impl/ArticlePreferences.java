/*
 * Stores article-list data under four fixed keys: three string values (followed articles, an
 * alternative followed-articles value and yield ranking) and one boolean for the modify-tips flag.
 * Every setter writes and commits immediately. The string getters return null when unset. clear()
 * removes all four entries in one pass.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.SettingsPreferences;

public class ArticlePreferences extends BasePreferences implements SettingsPreferences {
    public static final String PREFERENCE_NAME = "ArticlePreferences";
    private final String myFollowArticlesKey;
    private final String yieldRankingArticlesKey;
    /**
     * This is a separate entry from myFollowArticlesKey, so writing one never changes the other.
     */
    private final String myFollowArticlesAltKey;
    private final String operateModifyTipsKey;

    public ArticlePreferences(Context context) {
        super(context);
        this.myFollowArticlesKey = "MY_FOLLOW_ARTICLES";
        this.yieldRankingArticlesKey = "YIELD_RANKING_ARTICLES";
        this.myFollowArticlesAltKey = "MY_FOLLOW_ARTICLES_ALT";
        this.operateModifyTipsKey = "ARTICLE_OPERATE_MODIFY_TIPS";
    }

    /**
     * Once cleared, the string getters return null again and isOperateModifyTips returns false.
     */
    @Override
    public void clear() {
        getPreferences().clear();
        getPreferences().commit();
    }

    /**
     * The string is stored as passed; this class does no parsing or encoding of it.
     */
    @Override
    public void setMyFollowArticles(String value) {
        getPreferences().putString(myFollowArticlesKey, value);
        getPreferences().commit();
    }

    @Override
    public void setOperateModifyTips(boolean value) {
        // A boolean entry. Read back with isOperateModifyTips, which returns false when unset.
        getPreferences().putBoolean(operateModifyTipsKey, value);
        getPreferences().commit();
    }

    @Override
    public String getMyFollowArticles() {
        return getPreferences().getString(myFollowArticlesKey, null);
    }

    /**
     * This follows the same write-then-commit pattern as the other setters, and
     * getYieldRankingArticles returns null until it runs.
     */
    @Override
    public void setYieldRankingArticles(String value) {
        getPreferences().putString(yieldRankingArticlesKey, value);
        getPreferences().commit();
    }

    @Override
    public String getYieldRankingArticles() {
        return getPreferences().getString(yieldRankingArticlesKey, null);
    }

    @Override
    public String getMyFollowArticlesAlt() {
        return getPreferences().getString(myFollowArticlesAltKey, null);
    }

    /**
     * This commits on its own, independent of setMyFollowArticles.
     */
    @Override
    public void setMyFollowArticlesAlt(String value) {
        getPreferences().putString(myFollowArticlesAltKey, value);
        getPreferences().commit();
    }

    @Override
    public boolean isOperateModifyTips() {
        return getPreferences().getBoolean(operateModifyTipsKey, false);
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
