/*
 * Placeholder row that the constructor fills with an empty view built by EmptyViewFactory from a
 * fixed image and the no-dynamic text; bind leaves it untouched.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;

public class StockEmptyViewHolder extends BaseDynamicViewHolder {

    public StockEmptyViewHolder(Context context, View itemView) {
        super(itemView);

        FrameLayout container = (FrameLayout) itemView.findViewById(R.id.container);
        container.addView(EmptyViewFactory.createEmptyView(context, R.drawable.empty_user_detail, R.string.have_no_dynamic));
    }

    @Override
    public void bind(ArticleInfo baseArticleInfo, int position) {

    }
}
