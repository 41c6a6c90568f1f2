/*
 * Builds the panel shown when a search has no input: up to nine stock rows taken from
 * SearchManager and a flow of saved search-history tags. onInitView binds the views, renders
 * whatever stocks SearchManager already holds, then calls runTask, which registers an HttpCallback
 * that parses a stock response into SearchManager and redraws the rows. Tapping a stock row or a
 * history tag posts its text as a StringEvent on the default EventBus instead of searching here.
 * refreshHistory and clearHistory read and wipe the SearchHistory store from PreferencesManager,
 * and both rely on bindViews having run first.
 */
package com.jalrevo.moerfinance.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.event.ValueEvents.StringEvent;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.preferences.SearchHistory;
import com.jalrevo.moerfinance.search.interfaces.SearchItemListener;
import com.jalrevo.moerfinance.search.data.SearchManager;
import com.jalrevo.moerfinance.search.model.PreferenceStock;
import com.jalrevo.moerfinance.search.view.flowlayout.FlowLayout;
import com.jalrevo.moerfinance.search.view.flowlayout.TagAdapter;
import com.jalrevo.moerfinance.search.view.flowlayout.TagFlowLayout;
import com.jalrevo.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索无内容界面
 */
public class EmptySearchView extends BaseViewGroup {
    private static final String TAG = "EmptySearchView";
    /**
     * History store from PreferencesManager; refreshHistory reads it and clearHistory empties it,
     * while ItemClickListener writes to the same store through its own lookup.
     */
    private final SearchHistory searchHistoryStore =  PreferencesManager.getInstance().getSearchPreferences();
    private ImageView clearSearchButton;
    private RelativeLayout historyContainer;
    private TagFlowLayout historyFlowLayout;

    /**
     * Snapshot of the store's items taken by refreshHistory; the tag click handler indexes into
     * it, so it has to match the adapter built in the same call.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Three parallel arrays of nine slots each, filled by bindViews; index i in each belongs to
     * the same stock row, so bindStockItem uses one position for all three.
     */
    private LinearLayout[] stockItemLayouts;
    private TextView[] stockNameViews;
    private TextView[] positionViews;

    /**
     * Base for search result listeners: both click paths first add SearchActivity.keyword to the
     * history store, then hand off to onTagClick, with a plain onClick reported as position 0.
     */
    public abstract static class ItemClickListener implements SearchItemListener {
        public abstract void onTagClick(View view, int position);

        @Override
        public void onClick(View view) {
            PreferencesManager.getInstance().getSearchPreferences().add(SearchActivity.keyword);
            onTagClick(view, 0);
        }

        @Override
        public void onItemClick(View view, int position) {
            PreferencesManager.getInstance().getSearchPreferences().add(SearchActivity.keyword);
            onTagClick(view, position);
        }
    }

    EmptySearchView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_no_search_view;
    }

    /**
     * Runs the base task, then installs the stock response callback through requestSearchData; the
     * position argument is only passed on to the base class.
     */
    @Override
    public void runTask(int position) {
        super.runTask(position);
        this.requestSearchData();
    }


    @Override
    public void onInitView() {
        super.onInitView();
        bindViews(getRootView2());
        // Renders any stocks SearchManager already holds before the callback is installed; with a
        // null list it returns and leaves the rows as the layout defines them.
        showLoading();
        runTask(0);
    }

    /**
     * Broadcasts the chosen keyword as a StringEvent on the default EventBus; whichever subscriber
     * receives it runs the actual search.
     */
    private void postSearchKeyword(String keyword) {
        StringEvent event = new StringEvent();
        event.setText(keyword);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    private void requestSearchData() {
        SearchManager.getInstance().setHttpCallback(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
                try {
                    SearchManager.getInstance().fetchPreferenceStocks(result.value.toString());
                    showLoading();
                } catch (MoerException exception) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) exception);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errorMessage) {
                Logger.d(TAG, "onFailure: " + errorMessage, exception);
            }
        });
    }

    /**
     * Reloads history from the store and rebuilds the tag flow. With zero items the whole history
     * container is hidden and no adapter or click listener is set.
     */
    public void refreshHistory() {
        this.historyList = searchHistoryStore.getItems();
        if (historyList.size() == 0) {
            historyContainer.setVisibility(View.GONE);
            return;
        }
        historyContainer.setVisibility(View.VISIBLE);
        historyFlowLayout.setAdapter(new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView tv = (TextView) LayoutInflater.from(getContext2())
                        .inflate(R.layout.search_history_item, historyFlowLayout, false);
                tv.setText(item);
                return tv;
            }
        });
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                postSearchKeyword(historyList.get(position));
                return true;
            }
        });
    }

    /**
     * Clears the persisted history first, then the tags on screen, and hides the container so an
     * empty history header is not left showing.
     */
    private void clearHistory() {
        searchHistoryStore.clear();
        historyFlowLayout.removeAllViews();
        historyContainer.setVisibility(View.GONE);
    }

    private final View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.clear_search == id) {
                clearHistory();
            }
        }
    };

    /**
     * Fills rows from SearchManager's stock list in order, then hides the rest. Example: with 5
     * stocks, rows 0 to 4 get names and rows 5 to 8 are set GONE; with 12 stocks only the first
     * nine are shown.
     */
    private void showLoading() {
        List<PreferenceStock> stocks = SearchManager.getInstance().getPreferenceStocks();
        if (stocks == null) {
            return;
        }
        int i = 0;
        while (i < stocks.size() && i < stockItemLayouts.length) {
            bindStockItem(stocks.get(i).getPreferenceStockName(), i);
            i++;
        }
        while (i < stockItemLayouts.length) {
            stockItemLayouts[i++].setVisibility(View.GONE);
        }
    }

    /**
     * Writes the 1-based rank into the position view and the name into the name view; the name is
     * also stored as the row's tag, and the click listener reads it back from the tag so the
     * posted keyword matches what the row shows.
     */
    private void bindStockItem(String stockName, int position) {
        LinearLayout root = stockItemLayouts[position];
        TextView name = positionViews[position];
        TextView content = stockNameViews[position];
        name.setText(String.valueOf(position + 1));
        content.setText(stockName);
        root.setVisibility(View.VISIBLE);
        root.setTag(stockName);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stockName = (String) view.getTag();
                postSearchKeyword(stockName);
            }
        });
    }

    /**
     * Looks up nine row containers, rank views and name views by id; the three arrays must keep
     * the same order and length, because showLoading bounds its loops by stockItemLayouts.length
     * and uses the same index for the other two.
     */
    private void bindViews(View view) {
        stockItemLayouts = new LinearLayout[]{view.findViewById(R.id.stock_item_0),
                view.findViewById(R.id.stock_item_1),
                view.findViewById(R.id.stock_item_2),
                view.findViewById(R.id.stock_item_3),
                view.findViewById(R.id.stock_item_4),
                view.findViewById(R.id.stock_item_5),
                view.findViewById(R.id.stock_item_6),
                view.findViewById(R.id.stock_item_7),
                view.findViewById(R.id.stock_item_8)};
        positionViews = new TextView[]{view.findViewById(R.id.position_0),
                view.findViewById(R.id.position_1),
                view.findViewById(R.id.position_2),
                view.findViewById(R.id.position_3),
                view.findViewById(R.id.position_4),
                view.findViewById(R.id.position_5),
                view.findViewById(R.id.position_6),
                view.findViewById(R.id.position_7),
                view.findViewById(R.id.position_8)};
        stockNameViews = new TextView[]{view.findViewById(R.id.stock_name_0),
                view.findViewById(R.id.stock_name_1),
                view.findViewById(R.id.stock_name_2),
                view.findViewById(R.id.stock_name_3),
                view.findViewById(R.id.stock_name_4),
                view.findViewById(R.id.stock_name_5),
                view.findViewById(R.id.stock_name_6),
                view.findViewById(R.id.stock_name_7),
                view.findViewById(R.id.stock_name_8),};
        historyContainer = view.findViewById(R.id.history_container);
        historyFlowLayout = view.findViewById(R.id.history);
        clearSearchButton = view.findViewById(R.id.clear_search);
        clearSearchButton.setOnClickListener(clearClickListener);
    }
}
