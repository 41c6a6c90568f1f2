/*
 * Mutable row whose setters have tab names while the getters have generic names, so each value is
 * written under one name and read under another.
 */
package com.jalrevo.moerfinance.core.recommend2;

/**
 * One channel row of the home page's topic tabs, as HomePageParser.parseTopicRecommendTabs reads it: the tab's
 * name is its title, its position its id, its event the code of the article list it shows.
 */
public class RowInfo {
    private String title;
    private String id;
    /**
     * setTabType writes this and getType reads it.
     */
    private int type;
    private String code;
    private int flag;
    /**
     * setTabGray writes this and getData reads it.
     */
    private String data;
    /**
     * setItemEvent fills statEvent, which getStatEvent reads; setTabClickEvent fills clickEvent,
     * which getExtraStatEvent reads, so the two events are easy to mix up.
     */
    private String statEvent;
    private String clickEvent;

    public String getTitle() {
        return title;
    }

    public void setTabName(String tabName) {
        this.title = tabName;
    }

    public String getId() {
        return id;
    }

    public void setTabPosition(String tabPosition) {
        this.id = tabPosition;
    }

    public int getType() {
        return type;
    }

    public void setTabType(int tabType) {
        this.type = tabType;
    }

    public String getCode() {
        return code;
    }

    public void setTabEvent(String tabEvent) {
        this.code = tabEvent;
    }

    public void setTabFlag(int tabFlag) {
        this.flag = tabFlag;
    }

    public String getData() {
        return data;
    }

    public void setTabGray(String tabGray) {
        this.data = tabGray;
    }

    public String getStatEvent() {
        return statEvent;
    }

    public void setItemEvent(String itemEvent) {
        this.statEvent = itemEvent;
    }

    public String getExtraStatEvent() {
        return clickEvent;
    }

    public void setTabClickEvent(String tabClickEvent) {
        this.clickEvent = tabClickEvent;
    }
}
