/*
 * Gson model for a tab: each field is read from the JSON key named in its SerializedName, so
 * tab_position fills tabPosition, and every value, including the position, is a string.
 */
package com.jalrevo.moerfinance.core.recommend2;

import com.google.gson.annotations.SerializedName;

public class TabItem {

    @SerializedName("type")
    private String type;
    /**
     * Renames the snake-case key; when Gson finds no such key the field stays null.
     */
    @SerializedName("tab_position")
    private String tabPosition;
    @SerializedName("name")
    private String name;
    @SerializedName("gid")
    private String gid;
    @SerializedName("url")
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(String tabPosition) {
        this.tabPosition = tabPosition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
