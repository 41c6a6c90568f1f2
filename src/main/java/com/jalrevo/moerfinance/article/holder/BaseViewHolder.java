/*
 * Base class for the article page's RecyclerView holders. Each subclass shows one `ArticleDetail`
 * in its item view through `bind`. `getContext` returns the context given to the two-argument
 * constructor, or null when only the view was passed.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.core.article.ArticleDetail;

/**
 * 文章列表中分页的父类
 * 单个item对应一个holder
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(Context context, View itemView) {
        this(itemView);
        this.context = context;
    }

    /**
     * 将文章的数据设置为当前item的显示内容
     */
    public abstract void bind(ArticleDetail article);

    public Context getContext() {
        return context;
    }
}
