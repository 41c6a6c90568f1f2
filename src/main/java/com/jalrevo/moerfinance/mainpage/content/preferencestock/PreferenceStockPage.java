/*
 * Holds two pages in one frame and shows one at a time: an inflated watchlist listing the first
 * stock group's stocks, and an IndexPagerView of market indexes. showTab swaps the frame's single
 * child. The tab listener, bottom bar selection and onResume call reload, which fetches the groups
 * through PreferenceStockManager, tracks its progress in loadState and fills the list through
 * showGroup. Taps open a stock's detail page or the stock search through ARouter routes.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.RouteConstants;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.Sized;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.IndexPagerView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.MonitorInfo2;
import com.jalrevo.moerfinance.stockdata.StockApi;

import java.util.ArrayList;

/**
 * The main page's stock tab. Its top bar (mainpage.top.PreferenceStockTopView) switches, through
 * getTabListener(), between the watchlist of the first stock group (TAB_STOCK_GROUP) and the market
 * quotations (TAB_MARKET_QUOTATION).
 */
public class PreferenceStockPage extends BaseViewGroup {

    private static final String TAG = "PreferenceStockPage";

    /** The top bar's tabs, as PreferenceStockTopView numbers them. */
    public static final int TAB_STOCK_GROUP = 0;
    public static final int TAB_MARKET_QUOTATION = 1;

    /** getLoadState(): the watchlist has not loaded (or its load failed), is loading, has loaded. */
    public static final int LOAD_NONE = 0;
    public static final int LOADING = 1;
    public static final int LOADED = 2;

    private FrameLayout content;
    private View stockGroupPage;
    private TextView groupName;
    private TextView emptyView;
    private StockAdapter adapter;
    private IndexPagerView marketPage;
    /**
     * Kept across onInitView, since it calls showTab(selectedTab), so a rebuilt page reopens on
     * the last shown tab.
     */
    private int selectedTab = TAB_STOCK_GROUP;
    /**
     * Starts at LOAD_NONE, so the first onResume always loads.
     */
    private int loadState = LOAD_NONE;

    public PreferenceStockPage(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_frame_layout;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        content = (FrameLayout) getRootView2().findViewById(R.id.content);
        // Inflated with content only to get layout params and not attached; showTab adds it to the
        // frame when needed.
        stockGroupPage = LayoutInflater.from(getContext2()).inflate(R.layout.preference_stock_page, content, false);
        groupName = (TextView) stockGroupPage.findViewById(R.id.group_name);
        emptyView = (TextView) stockGroupPage.findViewById(R.id.empty_view);
        ListView listView = (ListView) stockGroupPage.findViewById(R.id.stock_list);
        listView.setAdapter(adapter = new StockAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MonitorInfo2 stock = adapter.getItem(position);
                ARouter.getInstance().build(RouteConstants.StockRoutes.stockDetailPath)
                        .withString(RouteConstants.StockRoutes.stockCodeKey, stock.getCode())
                        .withString(RouteConstants.StockRoutes.stockNameKey, stock.getStockName())
                        .navigation(getContext2());
            }
        });
        stockGroupPage.findViewById(R.id.add_preference).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(RouteConstants.StockRoutes.searchStockPath).navigation(getContext2());
            }
        });
        marketPage = new IndexPagerView(getContext2());
        // Attached and set up once; after that, showTab only moves its root view in and out of the
        // frame.
        marketPage.attachTo(content);
        marketPage.setUpView();
        showTab(selectedTab);
    }

    private void showTab(int index) {
        selectedTab = index;
        // Clearing first keeps exactly one page in the frame, whichever tab was shown before.
        content.removeAllViews();
        content.addView(index == TAB_MARKET_QUOTATION ? marketPage.getRootView2() : stockGroupPage);
    }

    /**
     * The top bar's tab clicks (onSizeChanged, with the tab left) and the tab it restores
     * (onPositionChanged).
     */
    public Sized getTabListener() {
        return tabListener;
    }

    private final Sized tabListener = new Sized() {
        @Override
        public void onSizeChanged(View view, int position, int oldPosition) {
            showTab(position);
            // Reloads only when moving into the watchlist: onSizeChanged(view, 0, 1) shows it and
            // reloads, while onSizeChanged(view, 0, 0) only shows it again.
            if (position == TAB_STOCK_GROUP && position != oldPosition) {
                reload();
            }
        }

        @Override
        public void onPositionChanged(int position) {
            // A restored tab is shown without starting a load.
            showTab(position);
        }
    };

    public void onBottomBarSelected() {
        // Reselecting the bottom tab refreshes only the watchlist; the market page is left as it
        // is.
        if (selectedTab == TAB_STOCK_GROUP) {
            reload();
        }
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Loads the stock groups again and shows the first group's stocks with their quotes.
     */
    public void reload() {
        // Set before the request and moved to LOADED or back to LOAD_NONE by the callback. A parse
        // error and a network failure both leave LOAD_NONE, so the next onResume loads again even
        // on the market tab.
        loadState = LOADING;
        PreferenceStockManager.getInstance().loadGroups(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    PreferenceStockManager.getInstance().parseGroups(result.value.toString());
                    // LOADED is set once the manager has parsed the groups, before the list is
                    // filled.
                    loadState = LOADED;
                    showGroup();
                } catch (MoerException e) {
                    loadState = LOAD_NONE;
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                loadState = LOAD_NONE;
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }

    private void showGroup() {
        ArrayList<StockApi> groups = PreferenceStockManager.getInstance().getGroups();
        // With no groups, the list is empty, the name is blank and the empty view shows; otherwise
        // only group 0 is shown.
        ArrayList<MonitorInfo2> stocks = groups.isEmpty() ? new ArrayList<MonitorInfo2>() : groups.get(0).getItems();
        groupName.setText(groups.isEmpty() ? "" : groups.get(0).getName());
        adapter.setStocks(stocks);
        emptyView.setVisibility(stocks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when nothing has loaded yet or when the watchlist is on screen; on the market
        // tab with a loaded watchlist, no request is made.
        if (loadState == LOAD_NONE || selectedTab == TAB_STOCK_GROUP) {
            reload();
        }
    }

    private class StockAdapter extends BaseAdapter {
        /**
         * The adapter's own list, refilled whole from the given items on every setStocks.
         */
        private final ArrayList<MonitorInfo2> stocks = new ArrayList<>();

        void setStocks(ArrayList<MonitorInfo2> list) {
            stocks.clear();
            // A null list leaves the adapter empty.
            if (list != null) {
                stocks.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return stocks.size();
        }

        @Override
        public MonitorInfo2 getItem(int position) {
            return stocks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when there is no row to recycle; every field is rebound below
                // either way.
                convertView = LayoutInflater.from(getContext2()).inflate(R.layout.preference_stock_page_item, parent, false);
            }
            MonitorInfo2 stock = getItem(position);
            ((TextView) convertView.findViewById(R.id.stock_name)).setText(stock.getStockName());
            ((TextView) convertView.findViewById(R.id.stock_code)).setText(stock.getCode());
            ((TextView) convertView.findViewById(R.id.stock_price)).setText(stock.getPrice());
            // the change rate is kept as the market label (see PreferenceStockManager.readGroups)
            TextColorUtil.setPercentText((TextView) convertView.findViewById(R.id.stock_change), stock.getMarketLabel(), false);
            return convertView;
        }
    }
}
