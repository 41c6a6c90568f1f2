/*
 * Contract for two title strings, each with a setter and a getter, plus commit and clear.
 */
package com.jalrevo.moerfinance.preferences;

/**
 * Two tab titles of the home page.
 */
public interface SessionStore {

    void setTopicRecommendedIndicatorTitle(String title);

    String getTopicRecommendedIndicatorTitle();

    void commit();

    void clear();

    void setLiveTabTitle(String title);

    String getLiveTabTitle();
}
