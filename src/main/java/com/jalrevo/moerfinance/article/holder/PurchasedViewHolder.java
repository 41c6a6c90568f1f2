/*
 * List-item holder that shows a pay entrance only when the article's price string isn't "0" and
 * its pay status string is exactly "4"; in every other case it empties the container. The entrance
 * is inflated at most once while the container holds it. The entrance's buy button starts a
 * purchase through an ArticleHolder2 built for whichever article was bound last.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleViewBinder;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.utils.StringUtils;

public class PurchasedViewHolder extends BaseViewHolder {
    private static final String TAG = "PurchasedViewHolder";
    private LinearLayout container;
    /**
     * Updated on every bind; the buy click reads this field, so it acts on the most recently bound
     * article.
     */
    private ArticleDetail article;

    /**
     * 购买处理类
     */
    private ArticleHolder2 purchaseHelper;

    public PurchasedViewHolder(Context context, View itemView) {
        super(context, itemView);
        container = (LinearLayout) itemView.findViewById(R.id.container);
    }

    @Override
    public void bind(ArticleDetail article) {
        this.article = article;
        // Both checks compare strings; a null pay status isn't "4", so it also empties the
        // container.
        if ("0".equals(article.getPrice())) {
            container.removeAllViews();
        } else if (!"4".equals(article.getPayStatus())) {
            container.removeAllViews();
        } else if (container.getChildCount() == 0) {
            addPayEntrance();
        }
    }

    private void addPayEntrance() {
        View entrance = LayoutInflater.from(getContext()).inflate(R.layout.article_landing_pay_entrance, null);
        ArticleViewBinder.bind(entrance, article);
        entrance.findViewById(R.id.buy_now).setOnClickListener(buyNowListener);
        ((TextView)entrance.findViewById(R.id.buy_now)).setText(
                StringUtils.isEmpty(article.getBuyButtonText()) ? getContext().getString(R.string.buy_now) : article.getBuyButtonText());
        container.addView(entrance);
    }

    private View.OnClickListener buyNowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buy_now:
                    // Each click creates a new purchase helper and keeps it in purchaseHelper.
                    purchaseHelper = new ArticleHolder2(getContext(), article);
                    purchaseHelper.purchase();
                    break;
            }
        }
    };


}
