package com.jalrevo.moerfinance.model;

/**
 * isSubscribed has no setter here, and setVisible has no getter.
 */
public interface ViewState {
    boolean isSubscribed();
    void setVisible(boolean visible);
    void setPageIndex(int index);
    int getPageIndex();
}
