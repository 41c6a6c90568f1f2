/*
 * Reads a tag's four strings once in the constructor and then only exposes them; nothing checks
 * the colour format.
 */
package com.jalrevo.moerfinance.core.preferencestock;

import org.json.JSONObject;

/**
 * 个股动态的标签：名称、标签文字和它的背景色、文字色（"#RRGGBB"）。
 */
public class PreferenceStockDetail {

    private String name;
    private String tagName;
    private String backgroundColor;
    private String textColor;

    /**
     * Reads the tag object of a dynamic; a null object gives a tag with no fields.
     */
    public PreferenceStockDetail(JSONObject tag) {
        // With a null tag every getter returns null; with a tag, missing keys give empty text
        // instead of null.
        if (tag != null) {
            name = tag.optString("name");
            tagName = tag.optString("tagName");
            // The JSON key is "bgColor", not the field's name.
            backgroundColor = tag.optString("bgColor");
            textColor = tag.optString("textColor");
        }
    }

    public String getName() {
        return name;
    }

    public String getTagName() {
        return tagName;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
