/*
 * Fetches the purchase records of one article for the signed-in user and page type through
 * OrderManager, and shows each record as one text row. setArticleId and setPageType must be called
 * before the view is initialised, because onInitView builds the adapter and starts the fetch right
 * away with whatever values are held.
 */
package com.jalrevo.moerfinance.account.order;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.order.PurchaseRecord;
import com.jalrevo.moerfinance.core.order.api.OrderManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;

/**
 * One tab of an article's orders (paid reading or reward, by page type): the article's purchase
 * records, each with its order number and pay state; loaded once its view is looked up.
 */
public class ArticleOrderListView extends BaseViewGroup {

    private static final String TAG = "ArticleOrderListView";

    private String articleId;
    private int pageType;
    private ArrayAdapter<String> adapter;

    public ArticleOrderListView(Context context) {
        super(context);
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_order_list_view;
    }

    @Override
    public void onInitView() {
        // The adapter starts empty, and rows are added only when the response arrives.
        adapter = new ArrayAdapter<>(getContext2(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) getRootView2().findViewById(R.id.article_order_records)).setAdapter(adapter);
        loadRecords();
    }

    private void loadRecords() {
        // pageType is sent as its decimal string; for example, 2 becomes "2".
        OrderManager.getInstance().fetchPurchaseRecords(articleId, AccountManager.getInstance().getUserId(),
                String.valueOf(pageType), new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        try {
                            // Clearing first means a repeated load replaces the rows instead of
                            // appending to them.
                            adapter.clear();
                            // String.valueOf turns a null result value into the text "null" before
                            // it is parsed.
                            for (PurchaseRecord record : OrderManager.getInstance().parsePurchaseRecords(String.valueOf(result.value))) {
                                // The row text is the order id, title and pay state, joined by two
                                // spaces.
                                adapter.add(record.getOrderId() + "  " + record.getArticleTitle() + "  " + record.getPayStatus());
                            }
                            adapter.notifyDataSetChanged();
                        } catch (MoerException e) {
                            // Parse errors are shown to the user through the handler, which needs
                            // the exception to be a MoerErrorInfo as well.
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String message) {
                        // Network failures are only logged, and the list keeps its previous rows.
                        Logger.error(TAG, "onFailure: " + message, e);
                    }
                });
    }
}
