/*
 * Displays the paged history as a sticky-header list in which each HistoryInfo is one dated group
 * of stock rows under a date header. The presenter is built in initialize, and onInitView asks it
 * for the first page. Each page arrives in showHistory and is appended to the adapter, which
 * flattens the groups into one row index using getHeaderId and positionInSection. The last group's
 * footer button asks for the page after the last loaded date, and tapping a row opens that stock's
 * detail route.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyHeaderAdapter;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyListHeadersListView;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.HistoryInfo;
import com.jalrevo.moerfinance.research.model.StockResearchInfo;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryListView extends BaseViewGroup<HistoryContract.HistoryPresenter> implements HistoryContract.HistoryView {
    private StickyListHeadersListView listView;
    private HistoryAdapter adapter;
    private LayoutInflater inflater;

    /**
     * Loads the next page, using the date of the last loaded group as the cursor.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.more) {
                // 加载更多
                presenter.loadHistory(adapter.getLastDate());
            }
        }
    };

    /**
     * The flat position is resolved to its StockResearchInfo through the adapter, and only its
     * stock code is passed to the detail route.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 跳转到股票详情
            ARouter.getInstance().build("/preferencestock/StockDetail")
                    .withString("stock_code", HistoryListView.this.adapter.getStockInfo(position).getStockCode()).navigation(getContext2());
        }
    };


    public HistoryListView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_income_ranking;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        listView = new StickyListHeadersListView(getContext2());
        listView.setDividerHeight(0);
        listView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext2(), 0));
        listView.setOnItemClickListener(itemClickListener);
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        getRootView2().addView(listView);

        // An empty cursor asks for the first page; getLastDate also returns an empty string while
        // nothing is loaded.
        presenter.loadHistory("");
    }

    @Override
    public void initialize() {
        super.initialize();
        // The presenter is created in initialize, before onInitView uses it to load.
        presenter = new HistoryPresenterImpl(new ResearchApi());
    }

    /**
     * A null or empty page is treated as the end of the history: a toast is shown and the list is
     * left unchanged, and this happens on the first load too.
     */
    @Override
    public void showHistory(List<HistoryInfo> infoList) {
        // 回调查看更多记录
        if (infoList == null || infoList.size() == 0) {
            // 没有更多数据
            ToastUtil.showShortToast(R.string.no_more_data);
            return;
        }
        // getItems returns the adapter's own list, so the page is appended to it in place.
        // setItems clears its items before adding the argument, so passing that same list would
        // empty it; the copy avoids this.
        List<HistoryInfo> previousList = adapter.getItems();
        previousList.addAll(infoList);
        // adapter中使用的最新数据还是同一个对象,需要new一个新的对象
        List<HistoryInfo> newList = new ArrayList<>();
        newList.addAll(previousList);
        adapter.setItems(newList);
    }

    @Override
    public void showLoadError() {

    }

    /**
     * The count is the sum of all group sizes, and each position lookup walks the groups from the
     * start.
     */
    class HistoryAdapter extends BaseAdapter implements StickyHeaderAdapter {
        private List<HistoryInfo> items = new ArrayList<>();
        private int itemCount = 0;

        @Override
        public Object getItem(int position) {
            return getStockInfo(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public List<HistoryInfo> getItems() {
            return items;
        }

        /**
         * A null list leaves the items and the count untouched but still notifies the list;
         * otherwise the items become a copy of the argument and the row total is recounted from
         * zero.
         */
        public void setItems(List<HistoryInfo> infoList) {
            if (infoList != null) {
                itemCount = 0;
                items.clear();
                items.addAll(infoList);
                countItems(infoList);
            }
            notifyDataSetChanged();
        }

        /**
         * The date of the last group is the next page's cursor; with no groups it is the empty
         * string used for the first load.
         */
        public String getLastDate() {
            return items.size() == 0 ? "" : items.get(items.size() - 1).getDate();
        }

        private void countItems(List<HistoryInfo> infoList) {
            for (HistoryInfo info : infoList) {
                itemCount +=info.getStockResearchInfoList().size();
            }
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.research_history_header, null);
            }
            TextView dateText = convertView.findViewById(R.id.date);
            String date = items.get((int) getHeaderId(position)).getDate();
            dateText.setText(String.format(getContext2().getResources().getString(R.string.history_date), date));
            return convertView;
        }

        /**
         * Adds up group sizes in order and returns the first group whose running total is greater
         * than position. With sizes 3 and 2, position 4 gives totals 3 (not above 4) and then 5,
         * so group 1; position 2 gives group 0. A position past every group also yields 0.
         */
        @Override
        public long getHeaderId(int position) {
            int index = 0;
            int headerNum = items.size();
            int sum = 0;
            while (index < headerNum) {
                sum += items.get(index).getStockResearchInfoList().size();
                if (sum > position) {
                    return index;
                }
                index ++;
            }
            return 0;
        }

        /**
         * Only the last group gets the inflated footer with its "more" button wired to
         * moreClickListener; every other group gets an empty FrameLayout, and a new view is made
         * on each call.
         */
        public View getFooterView(int position, View convertView, ViewGroup parent) {
            int index = (int) getHeaderId(position);
            View footView = (index == items.size() - 1) ? inflater.inflate(R.layout.research_historical_record_more, null) : new FrameLayout(getContext2());
            if (index == items.size() - 1) {
                footView.findViewById(R.id.more).setOnClickListener(moreClickListener);
            }
            return footView;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        /**
         * Picks the group with getHeaderId, then the row within it by subtracting the sizes of the
         * earlier groups; with groups of 3 and 2, position 4 becomes group 1, row 1.
         */
        public StockResearchInfo getStockInfo(int position) {
            int groupIndex = (int) getHeaderId(position);
            int itemIndex = positionInSection(position, groupIndex);
            List<StockResearchInfo> infoList = items.get(groupIndex).getStockResearchInfoList();
            return infoList.get(itemIndex);
        }

        private int positionInSection(int position, int index) {
            int i = 0;
            int positionSum = 0;
            while (i <index) {
                positionSum += items.get(i).getStockResearchInfoList().size();
                i++;
            }
            return position - positionSum;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a holder kept in the view's tag, so the findViewById
            // lookups run once per inflated row.
            StockRowHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.research_history_item, null);
                holder = new StockRowHolder();
                holder.stockNameView = convertView.findViewById(R.id.stock_name);
                holder.priceView = convertView.findViewById(R.id.price);
                holder.yieldView = convertView.findViewById(R.id.yield);
                holder.titleContainer = convertView.findViewById(R.id.title_container);
                convertView.setTag(holder);
            } else {
                holder = (StockRowHolder) convertView.getTag();
            }
            StockResearchInfo info = getStockInfo(position);
            holder.stockNameView.setText(info.getStockName());
            holder.priceView.setText(info.getOpenPrice());
            TextColorUtil.setPercentTextWithPlus(holder.yieldView, info.getYield(), false);
            // Only the first row of each group shows the title container; with groups of 3 and 2,
            // that is positions 0 and 3.
            int i = positionInSection(position, (int) getHeaderId(position));
            holder.titleContainer.setVisibility(i != 0 ? View.GONE : View.VISIBLE);
            return convertView;
        }

        class StockRowHolder {
            TextView stockNameView;
            TextView priceView;
            TextView yieldView;
            View titleContainer;
        }
    }
}
