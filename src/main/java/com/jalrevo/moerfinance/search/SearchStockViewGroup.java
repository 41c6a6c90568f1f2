/*
 * Stock picker screen: typing in the search bar queries StockSearchManager and lists matching
 * stocks, and a tap acts according to the current mode. In single-select mode with a listener set,
 * the tap reports code and name to the listener; in add mode it adds the stock to the group given
 * by setGroupId; otherwise it returns code and name to the calling Activity with
 * RESULT_CODE_SELECTED and finishes it. The mode flags, listener and group id are read at tap
 * time, so setters take effect on the next tap. Search results are copied from StockSearchManager
 * into StockSearchAdapter's own list.
 */
package com.jalrevo.moerfinance.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.write.view.listener.StockSelectListener;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager2;
import com.jalrevo.moerfinance.core.search.StockSearchManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.SearchBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class SearchStockViewGroup extends BaseViewGroup {
    /**
     * Result code set on the host Activity when a stock is returned through the plain selection
     * path.
     */
    public final static int RESULT_CODE_SELECTED = 269549569;
    private final String TAG = "SearchStockViewGroup";
    private SearchBar searchBar;
    private String keyword;
    private StockSearchAdapter stockAdapter;
    private StockSelectListener stockSelectListener;
    private boolean singleSelectMode;
    private boolean addMode;
    private String groupId;

    public SearchStockViewGroup(Context context) {
        super(context);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAddMode(boolean add) {
        this.addMode = add;
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_stock_search;
    }

    /**
     * Finishes the host Activity; the cast requires the context to be an Activity.
     */
    private void showLoading() {
        ((Activity) getContext2()).finish();
    }

    public void setSingleSelectMode(boolean singleSelectMode) {
        this.singleSelectMode = singleSelectMode;
    }

    @Override
    public void onInitView() {
        initTopBar();
        initResultList();
    }

    /**
     * Mode checks run in a fixed order: single-select applies only when a listener is also set, so
     * single-select without a listener falls through to the add or return paths.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (singleSelectMode && stockSelectListener != null) {
                stockSelectListener.onStockSelected(stockAdapter.getStock(position).getStockCode(),
                        stockAdapter.getStock(position).getStockName());
            } else if (addMode) {
                addToWatchlist(stockAdapter.getStock(position).getStockCode());
            } else {
                // Default path: returns the picked stock as stock_name and stock_code extras, then
                // closes the screen.
                Intent data = new Intent();
                data.putExtra("stock_name", stockAdapter.getStock(position).getStockName());
                data.putExtra("stock_code", stockAdapter.getStock(position).getStockCode());
                ((Activity) getContext2()).setResult(RESULT_CODE_SELECTED, data);
                showLoading();
            }
        }
    };

    /**
     * Without a group id no request is sent: a failure toast is shown and the screen is closed.
     * Otherwise the add request runs asynchronously and the screen stays open.
     */
    private void addToWatchlist(String stockCode) {
        if (TextUtils.isEmpty(groupId)) {
            ToastUtil.showShortToast("添加自选股失败");
            showLoading();
            return;
        }
        PreferenceStockManager2.getInstance().addStock(stockCode, groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, result.value.toString());
                try {
                    // Only a parse result of true triggers the success toast and the
                    // ListenerManager refresh with id 269484045; false shows nothing, and a
                    // MoerException is shown through MoerExceptionHandler.
                    if(PreferenceStockManager2.getInstance().parseAddStockResult(result.value.toString())){
                        ToastUtil.showShortToast("添加成功！");
                        ListenerManager.getInstance().refresh(269484045);
                    }
                } catch (MoerException exception) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) exception);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errorMessage) {
                Logger.debug(TAG, "onFailure: " + errorMessage, exception);
            }
        });
    }

    protected void initTopBar() {
        // Reuses a generic top bar: the left icon and right area are hidden, and the left text
        // becomes the cancel button.
        getRootView2().findViewById(R.id.left_icon).setVisibility(View.GONE);
        ((LinearLayout) getRootView2().findViewById(R.id.right)).setVisibility(View.GONE);
        final TextView leftButton = (TextView) getRootView2().findViewById(R.id.left_text);
        TextView titleTextView = (TextView) getRootView2().findViewById(R.id.title);
        // 顶部的标题与取消
        titleTextView.setText(R.string.choose_stock);
        leftButton.setText(R.string.cancel);
        leftButton.setOnClickListener(leftClickListener);
        // The SearchBar wraps the search_stock_bar view from this layout; setUpView runs after
        // bindView, and the text watcher is added only after both.
        searchBar = new SearchBar(getContext2());
        searchBar.bindView(getRootView2().findViewById(R.id.search_stock_bar));
        searchBar.setUpView();
        getRootView2().findViewById(R.id.divider).setVisibility(View.GONE);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString(); // 搜索关键字
                if (!TextUtils.isEmpty(keyword)) {
                    searchStocks();
                } else {// 输入框没有内容，清空原有的搜索列表
                    stockAdapter.clearStocks();
                }
            }
        });
        setStatusBarView(getRootView2().findViewById(R.id.top));
    }
    /**
     * Cancel: in single-select mode with a listener it reports a null code and name; otherwise it
     * finishes the host, which is cast to SearchStockActivity.
     */
    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (R.id.left_text == i) {
                if (singleSelectMode && stockSelectListener != null) {
                    stockSelectListener.onStockSelected(null, null);
                } else {
                    ((SearchStockActivity)getContext2()).finish();
                }
            }
        }
    };
    /**
     * Both need onInitView to have run, since searchBar is created in initTopBar.
     */
    public void setSearchBarVisible(boolean visible) {
        searchBar.setVisible(visible);
    }

    public void resetSearchBar() {
        searchBar.clearInput();
        searchBar.hideKeyboard();
    }

    private void searchStocks() {
        // Sends the current keyword; on success the response is parsed into StockSearchManager and
        // the adapter is refilled from its stock list. Failures are only logged, so the list keeps
        // its previous content.
        StockSearchManager.getInstance().syncStockList(keyword, null, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, result.value.toString());
                try {
                    StockSearchManager.getInstance().loadUserInfo(result.value.toString(), true);
                    showSearchResults();
                } catch (MoerException exception) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) exception);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errorMessage) {
                Logger.debug(TAG, "onFailure: " + errorMessage, exception);
            }
        });
    }

    private void showSearchResults() {
        stockAdapter.setStocks(StockSearchManager.getInstance().getStockInfos());
    }

    protected void initResultList() {
        ListView searchListView = (ListView) getRootView2().findViewById(R.id.search_result);
        stockAdapter = new StockSearchAdapter();
        searchListView.setDividerHeight(0);
        searchListView.setAdapter(stockAdapter);
        searchListView.setOnItemClickListener(itemClickListener);
    }

    public void setStockSelectListener(StockSelectListener stockSelectListener) {
        this.stockSelectListener = stockSelectListener;
    }

    class StockSearchAdapter extends BaseAdapter {
        /**
         * The adapter's own copy of results; setStocks replaces its contents instead of holding
         * the manager's list.
         */
        private final ArrayList<StockInfo> stocks = new ArrayList<>();


        public Object getItem(int position) {
            return getStock(position);
        }

        /**
         * A null list leaves the current rows in place but still notifies the view.
         */
        private void setStocks(List<StockInfo> stock) {
            if (stock != null) {
                stocks.clear();
                stocks.addAll(stock);
            }
            notifyDataSetChanged();
        }

        public void clearStocks() {
            if (null != stocks) {
                stocks.clear();
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return stocks.size();
        }

        /**
         * Every row reports id 0; item clicks go by position, not by id.
         */
        public long getItemId(int position) {
            return 0;
        }

        public StockInfo getStock(int position) {
            return stocks.get(position);
        }

        /**
         * View-holder reuse: a new row is inflated and its child views cached in the tag only when
         * no recycled view is passed in; either way the code and name are rebound for the
         * position, and the add icon is shown only in add mode.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View returnView = convertView;
            StockViewHolder stockViewHolder;
            if (convertView == null) {
                stockViewHolder = new StockViewHolder();
                convertView = LayoutInflater.from(getContext2()).inflate(R.layout.stock_search_item, null);
                stockViewHolder.codeView = (TextView) convertView.findViewById(R.id.stock_code);
                stockViewHolder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
                stockViewHolder.addView = (ImageView) convertView.findViewById(R.id.add_stock);
                stockViewHolder.containerView = (LinearLayout) convertView.findViewById(R.id.container);
                convertView.setTag(stockViewHolder);
                returnView = convertView;
            } else {
                stockViewHolder = (StockViewHolder) convertView.getTag();
            }

            stockViewHolder.codeView.setText(getStock(position).getStockCode());
            stockViewHolder.nameView.setText(getStock(position).getStockName());
            if (addMode) {
                stockViewHolder.addView.setVisibility(View.VISIBLE);
            } else {
                stockViewHolder.addView.setVisibility(View.GONE);
            }

            return returnView;
        }

        class StockViewHolder {
            TextView codeView;
            TextView nameView;
            ImageView addView;
            LinearLayout containerView;
        }
    }
}
