/*
 * One static helper, with no state, that writes the formatted price into the entrance's price
 * text.
 */
package com.jalrevo.moerfinance.article;

import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;

/**
 * Fills the pay entrance of a priced article that the reader has not bought: its price.
 */
public final class ArticleViewBinder {

    private ArticleViewBinder() {
    }

    /**
     * The entrance must contain a TextView with this id; the price is formatted through the
     * article_price string resource.
     */
    public static void bind(View entrance, ArticleDetail article) {
        ((TextView) entrance.findViewById(R.id.pay_entrance_price))
                .setText(entrance.getContext().getString(R.string.article_price, article.getPrice()));
    }
}
