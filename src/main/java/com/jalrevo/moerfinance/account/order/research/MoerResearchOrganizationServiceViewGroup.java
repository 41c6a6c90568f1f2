/*
 * Shows the research services the user currently holds in a pull-to-refresh list, with a purchase
 * button on rows that allow payment. setUpView builds the adapter and the refresh control, then
 * asks the presenter to load. The presenter answers through showServices, which refills the shared
 * services list and redraws. The adapter, the row click listener and the holders all read that one
 * services list by position, so its contents must be replaced before the adapter is notified. Each
 * pull-down reloads through the presenter, and a handler message sent 500 ms after data arrives
 * ends the refresh animation.
 */
package com.jalrevo.moerfinance.account.order.research;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.model.ResearchServiceInfo;
import com.jalrevo.moerfinance.article.monthly.MonthlyServiceHelper;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在服务的研报服务
 */

public class MoerResearchOrganizationServiceViewGroup extends BaseViewGroup<ResearchServiceContract.ResearchServicePresenter> implements ResearchServiceContract.ResearchServiceView{

    private final String TAG = "MoerResearchOrganizationServiceViewGroup";

    /**
     * Message id that handleMessage matches to end the refresh animation.
     */
    private final int HANDLER_REQUEST_DATA_DELAYED = 2001;
    private PullToRefreshRecyclerView refreshView;
    private LayoutInflater inflater;
    private ResearchServiceAdapter adapter;
    //空界面
    private final int KEY_EMPTY_VIEW = 2002;

    /**
     * Backing data for the adapter. Only showServices replaces its contents, and getItemCount
     * follows its size.
     */
    private List<ResearchServiceInfo> services = new ArrayList<ResearchServiceInfo>();

    public MoerResearchOrganizationServiceViewGroup(Context context) {
        super(context);
    }

    @Override
    public void showServices(List<ResearchServiceInfo> infoList) {
        // Runs on every result, including an empty list, so a pull-down is closed half a second
        // after the presenter answers with data.
        requestRefreshDelayed();
        // Clearing and refilling the same list instance keeps the adapter and the click listener
        // pointing at the current data.
        services.clear();
        services.addAll(infoList);
        adapter.notifyDataChanged();
    }

    @Override
    public void initialize() {
        // setUpView calls presenter.loadServices, so the presenter must exist before setUpView
        // runs.
        presenter = new ResearchServicePresenterImpl(new ResearchServiceRepository());
    }

    /**
     * 延时通知下拉刷新控件
     */
    private void requestRefreshDelayed() {
        // handleMessage receives this id and calls onRefreshComplete on the refresh view.
        getHandler().sendEmptyMessageDelayed(HANDLER_REQUEST_DATA_DELAYED, 500);
    }

    @Override
    public void setUpView() {
        super.setUpView();
        inflater = LayoutInflater.from(getContext2());
        adapter = new ResearchServiceAdapter();
        // The adapter reports the tapped row's position, taken from the purchase button's tag. The
        // listener looks that position up in services and opens the monthly-service dialog for
        // that row's user id.
        adapter.setItemClickListener(new OnPurchaseClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Logger.debug(TAG, services.get(position).getServiceName());
                MonthlyServiceHelper.loadAndShowDialog(getContext2(), services.get(position).getUserId());
            }
        });
        refreshView = new PullToRefreshRecyclerView(getContext2());
        refreshView.getRefreshableView().setHasFixedSize(true);
        refreshView.setAdapter(adapter);
        // Shown by the refresh view while the adapter has no items.
        refreshView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext2(),KEY_EMPTY_VIEW));
        getRootView2().addView(refreshView);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                presenter.loadServices();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {

            }
        });
        // Only pulling from the top is enabled, which matches the empty pull-up callback above.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // First load when the view is built. The result arrives later in showServices.
        presenter.loadServices();
    }

    @Override
    public void onResume() {
        super.onResume();
        //回来的时候头部刷新
        if (services.size() != 0) {
            // Skipped while the list is empty, so a screen that never received data is not
            // refreshed automatically on return.
            refreshView.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, including ids it does not match.
        switch (msg.what) {
            case HANDLER_REQUEST_DATA_DELAYED:
                refreshView.onRefreshComplete();
                break;
        }
        return true;
    }

    /**
     * Adapter over the enclosing services list. It is also the click listener for every row's
     * purchase button and maps a click back to its row through the tag set in ResearchHolder.bind.
     */
    public class ResearchServiceAdapter extends RecyclerView.Adapter implements View.OnClickListener{

        private OnPurchaseClickListener itemClickListener = null;

        public void notifyDataChanged() {
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ResearchHolder) holder, position);
        }

        public ResearchHolder createHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.moer_research_service_list_item, parent, false);
            // The adapter itself is passed as the button listener, so every holder's purchase
            // click lands in onClick below.
            return new ResearchHolder(view,this);
        }

        public void bindHolder(ResearchHolder holder, int position) {
            holder.bind(services.get(position),position);
        }

        @Override
        public int getItemCount() {
            return services == null ? 0 : services.size();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.purchase:
                    if (itemClickListener != null) {
                        // The tag holds the row index written by ResearchHolder.bind, unboxed here
                        // to an int.
                        itemClickListener.onItemClick(v,(int)v.getTag());
                    }
                    break;
            }
        }

        public void setItemClickListener(OnPurchaseClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Callback the view group supplies to act on a purchase tap at a given row.
     */
    interface OnPurchaseClickListener {

        void onItemClick(View view, int position);

    }

}
