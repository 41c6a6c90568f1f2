/*
 * Shows, to a reader who has not bought, the total yield of the article's linked stocks, a
 * maximum-yield line and the writer's first yield info. setArticle must come first. refresh starts
 * the stock fetch and updates the writer info right away. When the fetch succeeds,
 * refreshArticleView shows the stock area only if there are stocks and the permission type is
 * neither "1" nor "2". It shows the max-yield area when the payment link has both text and url. A
 * failed fetch is only logged, so both areas stay hidden as set in onInitView.
 */
package com.jalrevo.moerfinance.article;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ArticleLink;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.model.ArticleStocksData;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * Description :未购买作者投顾的用户访问精选文章展示关联的股票的最高收益率
 */
public class ArticleUnpurchasedStocksView extends BaseViewGroup {

    private static final String LOG_TAG = "ArticleDetailStocksNotPurchased";

    private ArticleDetail article;
    private ArticleStocksData stockData;

    private View rootView3;
    private View stockArea;
    private View writerInfoArea;
    private View maxYieldArea;
    private TextView maxYieldView;
    private TextView maxYieldDescView;
    private TextView totalYieldView;
    /**
     * runTask fetches only when given this same value, which refresh always passes.
     */
    private int requestId = 268566548;


    public ArticleUnpurchasedStocksView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_detail_stocks_not_purchased;
    }

    public void refresh() {
        runTask(requestId);
        // The writer info does not depend on the fetch, so it is updated at once rather than in
        // the callback.
        updateWriterInfo();
    }

    @Override
    public void runTask(int requestId) {
        if (requestId == this.requestId) {
            ArticleService.getInstance().fetchArticleStocks(article.getArticleId(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug(LOG_TAG, "onSuccess: " + result.value.toString());
                    try {
                        stockData = ArticleService.getInstance().parseArticleStocks(result.value.toString());
                        refreshArticleView();
                    } catch (MoerException e) {
                        // If parsing fails, the error is shown and stockData keeps its old value
                        // without a redraw.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException e, String errorMsg) {
                    Logger.error(LOG_TAG, "onFailure: " + errorMsg, e);
                }
            });
        }
    }

    @Override
    public void onInitView() {
        rootView3 = getRootView2();
        stockArea = rootView3.findViewById(R.id.stock_area);
        maxYieldArea = rootView3.findViewById(R.id.stock_maximum_yield);
        totalYieldView = rootView3.findViewById(R.id.article_associated_stocks_total_yield);
        maxYieldDescView = rootView3.findViewById(R.id.article_stocks_maximum_yield_description);
        maxYieldView = rootView3.findViewById(R.id.article_stocks_maximum_yield);
        writerInfoArea = rootView3.findViewById(R.id.writer_info_area);
        // This runs when the view is created, possibly before setArticle. In that case the article
        // is null and the writer area is hidden.
        updateWriterInfo();
        stockArea.setVisibility(View.GONE);
        maxYieldArea.setVisibility(View.GONE);


    }

    public void refreshArticleView() {
        bindArticle(article);
    }

    private void bindArticle(ArticleDetail articleInfo) {

        if (articleInfo == null) {
            return;
        }
        updateStockInfo();
        showMaxYield();
    }

    private void updateWriterInfo() {
        // Only the first writer yield entry is shown, cast to CharSequence for the TextView.
        if (article != null && article.getWriterYieldInfos() != null && article.getWriterYieldInfos().size() != 0) {
            writerInfoArea.setVisibility(View.VISIBLE);
            ((TextView) rootView3.findViewById(R.id.writer_yield_info)).setText((CharSequence) article.getWriterYieldInfos().get(0));
        } else {
            writerInfoArea.setVisibility(View.GONE);
        }
    }

    private void updateStockInfo() { // 是否购买，是否有权限访问
        if (stockData != null && stockData.getImages() != null
                && stockData.getImages().size() != 0 && !isBoughtStatus(article)) {
            stockArea.setVisibility(View.VISIBLE);
            String total = this.stockData.getDate();
            if (!TextUtils.isEmpty(total)) {
                // A percent sign is appended, so "12.5" is shown as "12.5%". An empty total leaves
                // the previous text.
                totalYieldView.setText(total + "%");
            }
        } else {
            stockArea.setVisibility(View.GONE);
        }
    }

    private void showMaxYield() {
        // If payment is present but its text or url is empty, visibility is not changed here, so
        // the area stays as it was.
        if (stockData != null && stockData.getPayment() != null) {
            ArticleLink payment = this.stockData.getPayment();
            if (!TextUtils.isEmpty(payment.getUrl()) && !TextUtils.isEmpty(payment.getText())) {
                // The payment text is the yield value, shown with a percent sign, and the url is
                // shown as its description.
                maxYieldView.setText(payment.getText() + "%");
                maxYieldDescView.setText(payment.getUrl());
                maxYieldArea.setVisibility(View.VISIBLE);
            }
        } else {
            maxYieldArea.setVisibility(View.GONE);
        }
    }

    public void setArticle(ArticleDetail article) {
        this.article = article;
    }

    private boolean isBoughtStatus(ArticleDetail articleInfo) {
        if (articleInfo == null) {
            return false;
        }
        // Permission types "1" and "2" both count as bought; null and any other value count as not
        // bought.
        return "2".equals(articleInfo.getPermissionType())
                || "1".equals(articleInfo.getPermissionType());
    }
}
