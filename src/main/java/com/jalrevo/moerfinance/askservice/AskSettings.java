/*
 * Getter and setter pairs for an ask title, description and price, all Strings, plus a boolean
 * enabled flag.
 */
package com.jalrevo.moerfinance.askservice;

public interface AskSettings {

    String getAskTitle();

    void setAskTitle(String value);

    void setAskEnabled(boolean value);

    String getAskDescription();

    void setAskDescription(String value);

    String getAskPrice();

    void setAskPrice(String value);

    boolean isAskEnabled();
}
