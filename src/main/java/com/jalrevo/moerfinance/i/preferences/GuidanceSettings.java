/*
 * Holds where a new user is first led: a studio id, a stock code, an article id and a save-article
 * flag, plus the coupon tip flag from PreferenceStore.
 */
package com.jalrevo.moerfinance.i.preferences;

/**
 * Where a new user is led first.
 */
public interface GuidanceSettings extends PreferenceStore {

    void clearAll();

    void setStudioId(String studioId);

    String getStudioId();

    void setStockCode(String stockCode);

    String getStockCode();

    void setArticleId(String articleId);

    String getArticleId();

    void setSaveArticle(boolean isSave);

    boolean isSaveArticle();

    void clearGuidance();
}
