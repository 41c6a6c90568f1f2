/*
 * Displays monitor data as a fixed five-row RecyclerView inside a pull-to-refresh wrapper whose
 * pulling is disabled. initialize creates a MonitorPresenter over a new ResearchApi and attaches
 * this view. onResume loads data, and the result replaces monitorInfo and redraws every row. A
 * SubscribeMonitorEvent posted on EventBus makes the presenter toggle the subscription. The view
 * registers with EventBus in onInitView and unregisters in tearDown.
 */
package com.jalrevo.moerfinance.research.monitoring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.misc.SubscribeMonitorEvent;
import com.jalrevo.moerfinance.research.model.MonitorInfo;
import com.jalrevo.moerfinance.research.monitoring.holder.BaseMonitorViewHolder;
import com.jalrevo.moerfinance.research.monitoring.holder.GainsHolder;
import com.jalrevo.moerfinance.research.monitoring.holder.IncreaseNewsHolder;
import com.jalrevo.moerfinance.research.monitoring.holder.StrategyHolder;
import com.jalrevo.research.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitorView extends BaseViewGroup<MonitorContract.Presenter> implements MonitorContract.Display {

    private MonitorInfo monitorInfo;

    private PullToRefreshRecyclerView recyclerView;

    private Adapter adapter;

    private LayoutInflater inflater;

    public MonitorView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public void initialize() {
        presenter = new MonitorPresenter(new ResearchApi());
        presenter.attachView(this);
    }

    @Override
    public void onInitView() {
        recyclerView = new PullToRefreshRecyclerView(getContext2());
        recyclerView.getRefreshableView().setHasFixedSize(true);
        getRootView2().addView(recyclerView);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);

        // onInitView may run more than once, and registering twice with EventBus throws, so this
        // checks first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public void loadData() {
        presenter.loadMonitorInfo();
    }

    @Override
    public void showMonitorInfo(MonitorInfo monitorInfo) {
        this.monitorInfo = monitorInfo;
        // All five rows are rebound, since each one reads its own part of the same MonitorInfo.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSubscribeState() {
        // Only row 0, drawn by IncreaseNewsHolder, shows the subscription state, so only it is
        // rebound.
        adapter.notifyItemChanged(MonitorConstants.INDEX_0);
    }

    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates the same layout; the holder type alone decides how it is filled.
            View view = inflater.inflate(R.layout.research_commodity_content, parent, false);
            switch (viewType){
                case MonitorConstants.INDEX_0:
                    return new IncreaseNewsHolder(getContext2(), view);
                case MonitorConstants.INDEX_1:
                    return new StrategyHolder(getContext2(), view);
            }
            // Positions 2, 3 and 4 all get a GainsHolder, which receives its position in bind.
            return new GainsHolder(getContext2(), view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows created before the first load stay unbound and show the inflated layout as is.
            if (null != monitorInfo){
                ((BaseMonitorViewHolder)holder).bind(monitorInfo, position);
            }

        }

        @Override
        public int getItemCount() {
            // The count is fixed and does not depend on the data, so adding a row means changing
            // both this and onCreateViewHolder.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is never recycled into a row of a
            // different kind.
            return position;
        }
    }

    /**
     * 收到订阅事件后切换订阅状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorEvent(SubscribeMonitorEvent subscribeMonitorEvent) {
        // Passes the view's own MonitorInfo, which the presenter then mutates in place.
        presenter.toggleSubscription(monitorInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void tearDown() {
        super.tearDown();
        EventBus.getDefault().unregister(this);
    }
}
