/*
 * Shows a strip of stock index rows that refreshes from a timed task. getTasks registers a
 * TimedMessage with id 268500995, and runTask asks PreferenceStockManager to fetch and parse the
 * index data. When the framework later delivers that id to onDataLoaded, the stored list is read
 * and passed to setIndexList. setIndexList copies the list into indexItems, rebuilds
 * GlobalStockIndexItemView rows only when the count changes, and binds each row in order. A click
 * on a row turns the row's tag back into an index into indexItems and opens StockDetailActivity
 * for that quote.
 */
package com.jalrevo.moerfinance.mainpage.content;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.QuoteInfo;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class GlobalStockIndexView extends BaseViewGroup {

    private LinearLayout itemContainer;
    /**
     * Copy of the last non-empty list that was bound. The click listener reads it by row position,
     * so it must stay aligned, index for index, with children.
     */
    private final ArrayList<QuoteInfo> indexItems = new ArrayList<>();

    public GlobalStockIndexView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_stock_index;
    }

    /**
     * 设置 indexList
     */
    public void setIndexList(ArrayList<QuoteInfo> indexList) {
        // A null or empty list leaves both the rows and indexItems unchanged, so the last data
        // stays on screen.
        if (null == indexList || indexList.size() == 0){
            return;
        }
        indexItems.clear();
        indexItems.addAll(indexList);
        // Rows are recreated only when the count differs. For example, 4 rows and a new 4-item
        // list reuse the rows and only rebind, while a 5-item list clears everything and builds 5
        // new rows.
        if (children.size() == 0 || children.size() != indexList.size()) {
            rebuildItems(indexList);
        }
        // After any rebuild, children.size() equals indexList.size(), so indexList.get(i) stays in
        // range.
        int count = children.size();
        for (int i = 0; i < count; i++) {
            GlobalStockIndexItemView itemView = (GlobalStockIndexItemView) children.get(i);
            itemView.bindIndex(indexList.get(i));
        }
    }

    /**
     * Clears both children and the container before creating one row per quote, so the two stay
     * the same length and order.
     */
    private void rebuildItems(ArrayList<QuoteInfo> indexList) {
        children.clear();
        itemContainer.removeAllViews();
        int count = indexList.size();
        for (int i = 0; i < count; i++) {
            GlobalStockIndexItemView itemView = new GlobalStockIndexItemView(getContext2());
            // attachTo comes before setUpView and getRootView2, because the row's views are looked
            // up in setUpView's callback chain.
            itemView.attachTo(itemContainer);
            itemView.setUpView();
            children.add(itemView);
            View view = itemView.getRootView2();
            // The row position stored as the tag is what the click listener uses to find the
            // quote.
            view.setTag(i);
            view.setOnClickListener(itemClickListener);
            itemContainer.addView(view);
        }
    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every row built in rebuildItems gets a tag, and the listener is attached only there.
            if (view.getTag() == null) {
                return;
            }
            QuoteInfo info = indexItems.get(Integer.valueOf(view.getTag().toString()));
            Intent intent = new Intent();
            intent.putExtra("stock_code", info.getTime());
            intent.putExtra("stock_name", info.getCode());
            intent.setClass(getContext2(), StockDetailActivity.class);
            getContext2().startActivity(intent);
        }
    };

    @Override
    public void onInitView() {
        // Empties the container so that it holds only rows added later by rebuildItems.
        itemContainer = (LinearLayout) getRootView2().findViewById(R.id.global_stock_container);
        itemContainer.removeAllViews();
    }

    @Override
    public void runTask(int what) {
        // The response is only parsed into PreferenceStockManager here. The rows update when
        // message 268500995 arrives and onDataLoaded reads the stored list.
        PreferenceStockManager.getInstance().requestGlobalStockIndex(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug("GlobalStockIndexGroup", "#" + what + "#" + result.value.toString());
                try {
                    // On a parse failure the error is shown through MoerExceptionHandler, and the
                    // rows are left as they were.
                    PreferenceStockManager.getInstance().parseGlobalStockIndex(result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Failures are only logged, and the rows keep their last values.
                Logger.error("GlobalStockIndexGroup", "onFailure: " + strMsg, exception);
            }
        });
    }
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // This id must match the one onDataLoaded checks, or fetched data never reaches the rows.
        list.add(new TimedMessage(268500995,3000));
        return list;
    }

    @Override
    public void onDataLoaded(int what) {
        // Any other message id is ignored.
        if (what == 268500995) {
            setIndexList(PreferenceStockManager.getInstance().getGlobalStockIndex());
        }
    }
}
