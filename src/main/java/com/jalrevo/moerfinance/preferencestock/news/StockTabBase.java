/*
 * Base class for the stock detail tabs. It owns the list view, adapter, paging state and refresh
 * cycle, while subclasses supply a tab id, a row view type, the fetch and the loaded data. A
 * refresh resets to page 0 and a pull-up moves one page on; both go through runTask with the tab's
 * own id, which calls fetchStockItems. When onDataLoaded arrives with that id, the data is put in
 * the adapter. The subclasses' request callbacks call postRefreshDone, which stops the refresh
 * indicator through a delayed handler message.
 */
package com.jalrevo.moerfinance.preferencestock.news;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.attention2.AttentionManager;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.core.preferencestock.impl.PreferenceStockItem;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.dynamics.BaseDynamicAdapter;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.detail.BaseDetailPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 设定TAB的基类，该类中定义了TAB刷新、更新以及对于显示页面的处理。
 */
public abstract class StockTabBase extends BaseDetailPage implements PullToRefreshBase.OnRefreshListener2<MoerRecyclerView> {

    /**
     * 延迟停止刷新的操作id
     */
    private static final int MSG_REFRESH = 2001;    // handler延迟消息id
    /**
     * 先前定义的TAB业务id
     */
    protected int tabId;
    /**
     * Page position shared with subclasses, which read it in fetchStockItems.
     */
    protected PagerState paging = new Paginator();
    /**
     * True when the latest fetch came from a pull-up; subclasses pass it on to their parsers.
     */
    protected boolean loadingMore = false;
    /**
     * 内容适配器
     */
    private TabAdapter<StockItem> adapter;
    /**
     * 带刷新视图对象
     */
    private PullToRefreshRecyclerView listView;

    public StockTabBase(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        // Builds the adapter and list view; refresh, pull-up and onDataLoaded dereference them,
        // so this must run first.
        adapter = new TabAdapter<>(getContext2());
        listView = (PullToRefreshRecyclerView) getRootView2().findViewById(R.id.listview);
        // Only the end of the list responds to pulling, so the gesture loads further pages; going
        // back to the first page happens through refresh().
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    /**
     * 当前TAB内容展示前的触发操作
     */
    @Override
    public void refresh() {
        // A refresh is a pull-down run without the gesture.
        onPullDownToRefresh(listView);
    }

    /**
     * 加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
        loadingMore = true;
        // Moves on to the next page.
        paging.next();
        runTask(tabId);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
        loadingMore = false;
        // Page 0 is the first page, so a refresh always reloads the list from the start.
        paging.setPageIndex(0);
        // The fetch goes through runTask with this tab's own id, so fetchStockItems() always
        // runs.
        runTask(tabId);
    }

    /**
     * 列表项的视图类型
     *
     * @return 视图类型
     */
    public abstract int getStockItemViewType();

    public abstract List<PreferenceStockItem> getStockItems();

    public abstract void fetchStockItems();

    /**
     * 获取tab的消息广播
     *
     * @return 消息列表
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // One task keyed by this tab's id, the same id that runTask and onDataLoaded check.
        list.add(new TimedMessage(tabId, 0));
        return list;
    }

    public TabAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * 当业务逻辑发上变化时，
     *
     * @param type 业务定义
     */
    @Override
    public void runTask(int type) {
        // Calls with another tab's id do nothing.
        if (type == tabId) {
            fetchStockItems();
        }
    }

    @Override
    public void onDataLoaded(int type) {
        if (type == tabId) {
            // 268501003 is StockNewsTab's id; its rows come straight from AttentionManager's stock
            // dynamics and go to the adapter without conversion.
            if (268501003 == type) {
                adapter.setItems(AttentionManager.getInstance().getStockDynamics());
            } else {
                setDataList(getStockItems());
            }
        }
    }

    /**
     * 使用重构转换接口， 数据填充
     *
     * @param list 数据列表
     */
    public void setDataList(List<PreferenceStockItem> list) {
        // A null list leaves the adapter unchanged, while an empty list clears it.
        if (list == null) return;
        List<StockItem> mergedList = new ArrayList<>();
        // Each row wraps one item: its key becomes the object id, this page's stock market the
        // user name, the item itself the tab data (so TabAdapter gives it the subclass's view
        // type), and its info the tag.
        for (PreferenceStockItem item : list) {
            StockItem stockItem = new StockItem();
            stockItem.setObjId(item.getKey());
            stockItem.setUserName(getStockMarket());
            stockItem.setStockTabData(item);
            stockItem.setTagInfo(item.getInfo());
            mergedList.add(stockItem);
        }
        adapter.setItems(mergedList);
    }

    /**
     * 刷新停止 异步
     */
    protected void postRefreshDone() {
        // The stop is delayed by one second; each call queues its own message, and each message
        // calls onRefreshComplete.
        getHandler().sendEmptyMessageDelayed(MSG_REFRESH, 1000);
    }

    /**
     * 消息处理机制，停止刷新的实现
     *
     * @param msg 消息
     * @return true
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH) {
            listView.onRefreshComplete();
        }
        // Returns true for every message, not only MSG_REFRESH.
        return true;
    }

    /**
     * 获取布局文件
     *
     * @return 布局文件id
     */
    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_tab_news_list;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    /**
     * 重新定义base适配器 增加适配器
     *
     * @param <T> 与父级适配器相同
     */
    class TabAdapter<T extends ArticleInfo> extends BaseDynamicAdapter<T> {

        public TabAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Rows with tab data get the tab's own view type (6 news, 7 announcements, 8 reports);
            // rows without it get -1.
            return getItem(position).getStockTabData() != null ? getStockItemViewType() : -1;
        }

        protected String getAdapterTitle() {
            // The adapter's title is the stock code of this page.
            return getStockCode();
        }
    }
}
