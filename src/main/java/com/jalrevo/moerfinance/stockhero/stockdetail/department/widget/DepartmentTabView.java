/*
 * Lists a department's stocks in a ListView whose rows live in one list shared by the presenter
 * and the adapter: the presenter puts rows into it, and showStockRankings refreshes the adapter
 * and the more and empty views. The first load comes from the task hooks, which reselect the
 * current tab; choosing a tab starts again at page 1, and the more button asks for the next page.
 * Item taps post a DepartmentQuery on the default EventBus, and the list is offered as the
 * scrollable container for the screen's header pager.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.stockhero.StockHeroRepository;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.headerviewpager.ScrollableHelper;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.DepartmentPresenter;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.DepartmentQuery;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.DepartmentRanking;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.SalesDepartmentContract;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.StockRankingItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业部上榜股票：the stocks a sales department traded in the period of the chosen tab (the latest
 * day, five days, all), newest first, ten a page (the list's end asks for the next). Tapping a
 * stock asks the screen to show the department's figures for that stock.
 */
public class DepartmentTabView extends BaseViewGroup<SalesDepartmentContract.Presenter>
        implements SalesDepartmentContract.View2, ScrollableHelper.ScrollableContainer {

    private static final int LOAD_STOCKS = 269680701;
    /**
     * Tab ids and keys match by index: the one-day tab sends "1", five days "5", all "0".
     */
    private static final int[] TAB_IDS = {R.id.tab_one_day, R.id.tab_five_days, R.id.tab_all};
    private static final String[] TAB_KEYS = {"1", "5", "0"};
    /**
     * Rows per page; used here only to decide whether the more button shows.
     */
    private static final int PAGE_SIZE = 10;

    private String departmentId;
    /**
     * The presenter and the adapter hold this same list object, so it must never be replaced, only
     * changed in place.
     */
    private List<StockRankingItem> items;
    private ListView listView;
    private StockAdapter adapter;
    /**
     * Index into TAB_IDS and TAB_KEYS; starts at 0, the one-day tab.
     */
    private int selectedTab;
    /**
     * The last page asked for, counted from 1.
     */
    private int page;

    public DepartmentTabView(Context context, String departmentId) {
        super(context);
        this.departmentId = departmentId;
    }

    @Override
    public void initialize() {
        items = new ArrayList<>();
        presenter = new DepartmentPresenter(new StockHeroRepository(), items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_hero_department_tab;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setAdapter(adapter = new StockAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into items, which holds while the list
                // has no header views.
                StockRankingItem item = items.get(position);
                // The query carries the stock, the department and the current period key, with the
                // stock name as the title.
                EventBus.getDefault().post(new DepartmentQuery(item.getStockCode(), departmentId, getTabKey()).setTitle(item.getStockName()));
            }
        });
        rootView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is raised before the request, so showStockRankings measures the item
                // count against the new page.
                page++;
                presenter.loadStockRankings(getTabKey(), departmentId, String.valueOf(page));
            }
        });
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            rootView.findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
        // Only the highlight is set here; the first load comes from runTask, which reselects tab
        // 0.
        rootView.findViewById(TAB_IDS[0]).setSelected(true);
    }

    /**
     * Highlights one tab, records it and goes back to page 1; the request names page 1 to match.
     */
    private void selectTab(int tab) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            getRootView2().findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        selectedTab = tab;
        page = 1;
        presenter.loadStockRankings(getTabKey(), departmentId, "1");
    }

    /** The period of the tab shown, in trading days ("0": all). */
    public String getTabKey() {
        return TAB_KEYS[selectedTab];
    }

    /**
     * Offers this view as the only scrollable container; its scrollable view is the list.
     */
    public List<ScrollableHelper.ScrollableContainer> getScrollableContainers() {
        List<ScrollableHelper.ScrollableContainer> containers = new ArrayList<>();
        containers.add(this);
        return containers;
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        list.add(new TimedMessage(LOAD_STOCKS, 0));
        return list;
    }

    @Override
    public void runTask(int code) {
        if (code == LOAD_STOCKS) {
            // Reselecting the current tab reloads from page 1, so every run of this task restarts
            // the list.
            selectTab(selectedTab);
        }
    }

    @Override
    public void showRanking(DepartmentRanking ranking) {
    }

    @Override
    public void showStockRankings() {
        adapter.notifyDataSetChanged();
        // The more button shows while every page asked for came back full: on page 2, 20 items
        // show it and 17 hide it, since the last page was short.
        getRootView2().findViewById(R.id.more).setVisibility(items.size() >= page * PAGE_SIZE ? View.VISIBLE : View.GONE);
        getRootView2().findViewById(R.id.empty_view).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoading() {
    }

    private class StockAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public StockRankingItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view passed back by the list is reused; every field is set again below, so no
            // old value remains.
            if (convertView == null) {
                convertView = View.inflate(getContext2(), R.layout.stock_hero_department_stock_item, null);
            }
            StockRankingItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.stock_name)).setText(item.getStockName());
            ((TextView) convertView.findViewById(R.id.stock_code)).setText(item.getStockCode());
            ((TextView) convertView.findViewById(R.id.ranking_date)).setText(item.getRankingDate());
            ((TextView) convertView.findViewById(R.id.buy_balance)).setText(item.getBuyBalance());
            ((TextView) convertView.findViewById(R.id.sale_balance)).setText(item.getSaleBalance());
            // Both rates use the same helper and flag, so the one-day and three-day columns are
            // formatted alike.
            TextColorUtil.setPercentTextWithPlus((TextView) convertView.findViewById(R.id.one_day_rate), item.getOneDayRate(), false);
            TextColorUtil.setPercentTextWithPlus((TextView) convertView.findViewById(R.id.three_day_rate), item.getThreeDayRate(), false);
            return convertView;
        }
    }
}
