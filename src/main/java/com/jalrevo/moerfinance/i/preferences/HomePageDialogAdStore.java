/*
 * Records which dialog adverts were shown, keyed by each advert's url.
 */
package com.jalrevo.moerfinance.i.preferences;

/**
 * Which dialog adverts were shown.
 */
public interface HomePageDialogAdStore {

    void markDialogShown(String url);

    boolean isDialogShown(String url);

    void commit();

    void clearAll();
}
