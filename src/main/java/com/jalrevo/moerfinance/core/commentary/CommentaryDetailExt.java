/*
 * Adds one extra string to a Brief, stored and returned exactly as set.
 */
package com.jalrevo.moerfinance.core.commentary;

public class CommentaryDetailExt extends Brief {
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
