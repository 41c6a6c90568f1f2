/*
 * Shows the price block for an article and, unless the article is pay type "2" with private stock,
 * a yield view below it. bind clears the price container and returns early when the price is "0".
 * Otherwise it picks one of three price layouts from the special-price flag and the display type.
 * It then reuses a single ArticleUnpurchasedStocksView, which it places in yieldContainer and
 * refreshes on every bind. The article is kept in a field because the price helpers read it.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleUnpurchasedStocksView;
import com.jalrevo.moerfinance.core.article.ArticleDetail;

public class HaveBuyViewHolder extends BaseViewHolder {

    private LinearLayout container;
    private FrameLayout yieldContainer;
    private ArticleUnpurchasedStocksView yieldHolder;
    /**
     * Set at the start of bind, before any show method runs, because all of them read it.
     */
    private ArticleDetail article;

    public HaveBuyViewHolder(Context context, View rootView) {
        super(context, rootView);
        container = (LinearLayout) rootView.findViewById(R.id.container);
        yieldContainer = (FrameLayout) rootView.findViewById(R.id.user_yield);
    }

    @Override
    public void bind(ArticleDetail article) {
        this.article = article;
        container.removeAllViews();
        // Free articles, priced "0", show no price block and also skip the yield view.
        if ("0".equals(article.getPrice())) {
            return;
        }

        if (article.isSpecialPrice()) {
            showSpecialPrice();
        } else {
            if ("1".equals(article.getDisplayType())) {
                showPurchasedPriceOnly();
            } else {
                showPurchasedPrice();
            }
        }
        // The yield view is added unless the pay type is "2" and the stock is private.
        if ("2".equals(article.getPayType()) && article.isStockPrivate()) {

        } else {
            // The view is built and given an article only once. Later binds reuse it with that
            // first article still set and only call refresh.
            if (null == yieldHolder) {
                yieldHolder = new ArticleUnpurchasedStocksView(getContext());
                yieldHolder.setArticle(article);
                yieldHolder.attachTo(null);
                yieldHolder.setUpView();
            }

            //如果父控件已经有一个View了，就要先把之前View移除掉，才能添加新的View
            yieldContainer.removeAllViews();
            View rootView=yieldHolder.getRootView2();
            yieldContainer.addView(rootView);
            yieldHolder.refresh();
        }
    }

    private void showPurchasedPrice() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.article_detail_price_purchased, null);
        TextView price = (TextView) view.findViewById(R.id.purchased_article_price);
        price.setText(article.getPrice());
        // This is the only difference from showPurchasedPriceOnly: the purchased flag is hidden
        // here, while the other method leaves it as the layout sets it.
        view.findViewById(R.id.purchased_flag).setVisibility(View.GONE);
        container.addView(view);
    }

    private void showPurchasedPriceOnly() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.article_detail_price_purchased, null);
        TextView price = (TextView) view.findViewById(R.id.purchased_article_price);
        price.setText(article.getPrice());
        container.addView(view);
    }

    private void showSpecialPrice() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.article_detail_special_price_purchased, null);
        TextView discount = (TextView) view.findViewById(R.id.article_discount);
        discount.setText(getContext().getString(R.string.article_discount, article.getDiscount()));
        TextView special = (TextView) view.findViewById(R.id.purchased_article_price);
        special.setText(article.getSpecialPrice());
        TextView previous = (TextView) view.findViewById(R.id.original_price);
        previous.setText(article.getPrice());
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // turned back on in the next line.
        previous.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        previous.getPaint().setAntiAlias(true);
        // The purchased flag appears only for private-stock articles.
        view.findViewById(R.id.purchased_flag).setVisibility(article.isStockPrivate() ? View.VISIBLE : View.GONE);
        container.addView(view);
    }
}
