/*
 * Article subtype for a single article, adding its source, address, a lock flag and an untyped
 * extra data slot.
 */
package com.jalrevo.moerfinance.core.w.a;

import com.jalrevo.moerfinance.core.w.Article;

/**
 * 文章的基类
 */

public class ArticleDetail extends Article {
    /**
     * 来源
     */
    private String source;

    /**
     * 文章的url地址
     */
    private String url;

    /**
     * 附加数据
     */
    private Object data;

    private boolean locked;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The value is typed Object, so callers cast it to whatever type was stored; a wrong cast
     * fails at run time with ClassCastException.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
