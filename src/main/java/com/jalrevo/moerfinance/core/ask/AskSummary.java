package com.jalrevo.moerfinance.core.ask;

/**
 * Holds a name and a URL. Both are null until set.
 */
public class AskSummary {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
