/*
 * Hosts an ArticleStocksView for articles whose display type is "1" or "2" and reloads its stocks
 * on each bind. initStock creates the stock view once and afterwards only gives it the new
 * article. bind then adds the view to the container, or hides the container when the view was
 * never created.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleStocksView;
import com.jalrevo.moerfinance.core.article.ArticleDetail;

public class StockViewHolder extends BaseViewHolder {
    private LinearLayout container;
    private ArticleStocksView stockHolder;

    public StockViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    /**
     * Only this constructor looks up the container and prepares the stock view, and bind relies on
     * both.
     */
    public StockViewHolder(Context context, View rootView, ArticleDetail article) {
        this(context, rootView);
        container = (LinearLayout) rootView.findViewById(R.id.container);
        initStock(article);
    }

    private boolean isStockType(ArticleDetail article) {
        if (article == null) {
            return false;
        }
        if ("2".equals(article.getDisplayType()) || "1".equals(article.getDisplayType())) {
            return true;
        }
        return false;
    }

    @Override
    public void bind(ArticleDetail article) {
        container.removeAllViews();

        initStock(article);
        if (null == stockHolder) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // The same root view is reused on every bind, and a view can have only one parent, so
            // the container is emptied before addView.
            container.removeAllViews();
            container.addView(stockHolder.getRootView2());
            refreshStock();
        }
    }

    private void initStock(ArticleDetail article) {
        if (isStockType(article)) {
            if (null == stockHolder){
                stockHolder = new ArticleStocksView(getContext());
                stockHolder.setArticle(article);
                stockHolder.attachTo(null);
                stockHolder.setUpView();

            }
            // Runs on every call, so an existing view always holds the latest stock-type article.
            stockHolder.setArticle(article);

        }
    }

    public void refreshStock() {
        if (stockHolder != null) {
            stockHolder.loadStocks();
        }
    }

    /**
     * Returns false when no stock view exists; otherwise returns whether the view reports
     * unpurchased stocks.
     */
    public boolean isStockReady(){
        boolean isStockReady = false;
        if (stockHolder!=null){
            isStockReady = stockHolder.hasUnpurchasedStocks();
        }
        return isStockReady;
    }

}
