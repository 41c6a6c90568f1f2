/*
 * Holds the splash advert's update time as a long and a first time as a string, beside a commit
 * method.
 */
package com.jalrevo.moerfinance.i.preferences;

/**
 * When the splash advert was last updated.
 */
public interface AdvertisementSplashTimeStore {

    void commit();

    long getUpdateTime();

    void setUpdateTime(long updateTime);

    String getFirstTime();

    void setFirstTime(String firstTime);
}
