/*
 * Holds one emoji: its text code and the Bitmap drawn for it. EmojiLoader creates these and
 * EmojiManager registers them; both fields can be changed through setters.
 */
package com.jalrevo.moerfinance.studio.util;

import android.graphics.Bitmap;

public class EmojiItem {

    private Bitmap icon;
    private String code;

    public EmojiItem() {

    }

    public EmojiItem(String code, Bitmap bm) {
        this.icon = bm;
        this.code = code;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
