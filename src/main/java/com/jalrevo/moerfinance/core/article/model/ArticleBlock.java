/*
 * A Gson-mapped block with an int "type" and a String "content", exposed through ItemInfo:
 * getCount and setCount carry the type, while getValue and setLabel carry the content.
 */
package com.jalrevo.moerfinance.core.article.model;

import com.google.gson.annotations.SerializedName;
import com.jalrevo.moerfinance.model.ItemInfo;

/**
 * 区块
 */
@SuppressWarnings("unused")
public class ArticleBlock implements ItemInfo {

    /**
     * 区块类型
     */
    @SerializedName("type")
    private int type;

    /**
     * 区块内容
     */
    @SerializedName("content")
    private String content;

    @Override
    public int getCount() {
        return this.type;
    }

    @Override
    public void setCount(int count) {
        this.type = count;
    }

    @Override
    public String getValue() {
        return this.content;
    }

    @Override
    public void setLabel(String label) {
        this.content = label;
    }

}
