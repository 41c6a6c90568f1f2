/*
 * Placeholder holder for item styles without a layout: it uses the view-only base constructor, and
 * its bind leaves the view unchanged.
 */
package com.jalrevo.moerfinance.dynamics;

import android.view.View;

import com.jalrevo.moerfinance.core.article.ArticleInfo;

/**
 * 未定义的样式
 */
public class UndefinedDynamicViewHolder extends BaseDynamicViewHolder {

    public UndefinedDynamicViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void bind(ArticleInfo articleInfo, int position) {


    }
}
