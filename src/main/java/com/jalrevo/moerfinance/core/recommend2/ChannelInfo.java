package com.jalrevo.moerfinance.core.recommend2;

/**
 * A channel entry with code, title, icon and link, all kept as strings.
 */
public class ChannelInfo {

    private String code;
    private String title;
    private String icon;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
