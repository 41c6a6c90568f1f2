package com.jalrevo.moerfinance.preferences;

/**
 * clear wipes the article lists and the modify-tips flag held here.
 */
public interface SettingsPreferences {
    void setMyFollowArticles(String value);
    String getMyFollowArticles();
    void setYieldRankingArticles(String value);
    String getYieldRankingArticles();
    void setOperateModifyTips(boolean value);
    boolean isOperateModifyTips();
    void setMyFollowArticlesAlt(String value);
    String getMyFollowArticlesAlt();
    void clear();
}
