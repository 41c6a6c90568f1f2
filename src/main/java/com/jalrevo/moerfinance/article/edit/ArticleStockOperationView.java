/*
 * Lists an article's stocks as one operate view per stock and reports which ones the user changed.
 * The operation type given at construction decides in runTask whether stocks come from the article
 * already held by ArticleService or from a network fetch. Either way, updateStocks replaces the
 * item list and rebuildStockViews recreates the views. getSelectedStocks collects the parameter
 * maps of changed views and getAllStocks returns each view's stock, so both reflect only the views
 * built by the last rebuild.
 */
package com.jalrevo.moerfinance.article.edit;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleStockInfo;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.article.write.view.ArticleStockOperateView;
import com.jalrevo.moerfinance.preferencestock.header.StockHeaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleStockOperationView extends BaseViewGroup {

    private final String LOG_TAG = "ArticleOperationStock";

    /**
     * stockItems is the model list, and stockViews holds the view built for each item in the same
     * order; rebuildStockViews keeps the two aligned.
     */
    private ArrayList<ArticleStockInfo> stockItems = new ArrayList<>();
    private ArrayList<ArticleStockOperateView> stockViews = new ArrayList<>();
    private LinearLayout stocksContainer;
    /**
     * getSelectedStocks clears and refills this list on each call, so callers get back the same
     * list object every time.
     */
    private ArrayList<Map<String, Object>> selectedStocks = new ArrayList<>();
    private String articleId;
    /**
     * Decides where stocks come from in runTask and is passed to the stock opener and the
     * TimedMessage item.
     */
    private final int operationType;



    public ArticleStockOperationView(Context context, int operationType) {
        super(context);
        this.operationType = operationType;
    }

    @Override
    public void onInitView() {
        // The stocks container is looked up here; rebuildStockViews depends on it being set first.
        stocksContainer = (LinearLayout) getRootView2().findViewById(R.id.article_subject_operation_stocks);
        TextView tips = (TextView) getRootView2().findViewById(R.id.article_subject_operation_remind);
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_operation_stock;
    }

    public String getArticleId() {
        return articleId;
    }


    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void openPreferenceStock(String hk_code) {
        // Opens the stock by its code through StockHeaderHelper and passes this view's operation
        // type along.
        StockHeaderHelper.open(getContext2(), hk_code, operationType);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        TimedMessage timedMessage = new TimedMessage(operationType, 0);
        list.add(timedMessage);
        return list;
    }

    @Override
    public void onDataLoaded(int position) {

    }

    @Override
    public void runTask(int position) {
        // 268566550 uses the stocks already held by the local article, other types load them
        if (268566550 != operationType) {
            // Once getSelectedStocks has recorded a changed stock, a later run skips the fetch, so
            // fresh data does not replace the user's changes.
            if (hasSelectedStocks()) {
                return;
            }
            ArticleService.getInstance().fetchArticleStocks(articleId, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug(LOG_TAG, result.value.toString());
                    try {
                        // Parsed stocks replace the current list; on a parse error the shared
                        // exception handler shows the error and the list stays as it was.
                        ArrayList<ArticleStockInfo> stocks = ArticleService.getInstance().parseStocks(result.value.toString());
                        updateStocks(stocks);
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error(LOG_TAG, msg, error);
                }

            });
        } else {
            // The article must already be held by ArticleService under this id, since its stocks
            // are read from it directly.
            updateStocks(ArticleService.getInstance().getArticle(articleId).getStocks());
        }
    }


    public void refreshStocks() {
        // Copies each stock's getVolume2 value into its rank; EditStockActivity calls this when
        // the user cancels editing.
        if (stockItems != null) {
            for (ArticleStockInfo articleStockInfo : stockItems) {
                articleStockInfo.setRank(articleStockInfo.getVolume2());
            }
        }
    }

    private void updateStocks(ArrayList<ArticleStockInfo> stocks) {
        stockItems.clear();
        // A null or empty list just clears the items, and the rebuild then leaves the container
        // empty.
        if (stocks != null && stocks.size() > 0) {
            stockItems.addAll(stocks);
        }
        rebuildStockViews();
    }

    private void rebuildStockViews() {
        stocksContainer.removeAllViews();
        // Every child shares one params object, so each item wraps its width and fills the
        // container's height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stockViews.clear();
        for (ArticleStockInfo stockInfo : stockItems) {
            ArticleStockOperateView stockItemView = new ArticleStockOperateView(getContext2());
            stockItemView.setStock(stockInfo);
            stocksContainer.addView(stockItemView.getItemView(), layoutParams);
            stockViews.add(stockItemView);
        }
    }

    public ArrayList<Map<String, Object>> getSelectedStocks() {
        selectedStocks.clear();
        for (ArticleStockOperateView view : stockViews) {
            // Only views that report a change add a parameter map, so if nothing changed the
            // result is empty.
            if (view.isChanged()) {
                selectedStocks.add(view.toParamMap());
            }
        }
        return selectedStocks;
    }

    public ArrayList<ArticleStockInfo> getAllStocks() {
        ArrayList<ArticleStockInfo> articleList = new ArrayList<>();
        for (ArticleStockOperateView view : stockViews) {
            // Each view's stock is returned in view order, whether it was changed or not.
            articleList.add(view.getStock());
        }
        return articleList;
    }

    private boolean hasSelectedStocks() {
        // Becomes true once getSelectedStocks has found a changed view; it reflects that last
        // call, not the current views.
        return selectedStocks.size() > 0;
    }


}
