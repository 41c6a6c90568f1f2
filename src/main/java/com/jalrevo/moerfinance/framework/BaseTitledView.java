/*
 * View group base that only stores a title string; the template passed to the second constructor
 * is not kept.
 */
package com.jalrevo.moerfinance.framework;

import android.content.Context;

public abstract class BaseTitledView extends BaseViewGroup {

    private String title;

    public BaseTitledView(Context context) {
        super(context);
    }

    public BaseTitledView(Context context, String template) {
        super(context);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
