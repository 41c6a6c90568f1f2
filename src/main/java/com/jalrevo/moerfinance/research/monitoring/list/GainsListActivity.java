/*
 * Reads the gains type and title from the intent in shouldContinueLaunch, builds a pull-to-refresh
 * list with pulling disabled in initViews, and loads the first page from initData. Later pages
 * come from the scroll listener: when the list can no longer scroll down, it advances the shared
 * Paginator and calls loadGains, which appends the page to gains and redraws. The loading and
 * hasNoMore flags are both set around loadGains's request. They stop the listener from sending a
 * second request while one is out, or after the last page.
 */
package com.jalrevo.moerfinance.research.monitoring.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.MonitorPriceInfo;
import com.jalrevo.moerfinance.research.model.MonitorPriceListInfo;
import com.jalrevo.moerfinance.research.monitoring.MonitorConstants;
import com.jalrevo.moerfinance.research.monitoring.detail.MonitorDetailActivity;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole gains ranking of the commodity monitor (gains type and title from the launching
 * intent): every commodity with its price and change, highest first, a page at a time as the list
 * reaches its end; a row opens the commodity's detail.
 */
public class GainsListActivity extends BaseActivity {

    private final ResearchApi repository = new ResearchApi();
    private final Paginator pager = new Paginator();
    /**
     * Every page received so far, in arrival order. The adapter reads this list directly, so each
     * change to it is followed by notifyDataSetChanged.
     */
    private final List<MonitorPriceInfo> gains = new ArrayList<>();
    private PullToRefreshRecyclerView listView;
    private GainsAdapter adapter;
    private String gainsType;
    private String title;
    /**
     * Set when a page comes back shorter than the page size, which marks the last page.
     */
    private boolean hasNoMore;
    /**
     * True from the request until its callback. onScrolled fires many times near the end, and this
     * flag keeps each of those calls from requesting another page.
     */
    private boolean loading;

    @Override
    protected boolean shouldContinueLaunch() {
        // Either extra may be absent. A null gainsType goes into the request as it is, and a null
        // title keeps the default title set in initStatusBar.
        gainsType = getIntent().getStringExtra(MonitorConstants.GAINS_TYPE_KEY);
        title = getIntent().getStringExtra(MonitorConstants.GAINS_TITLE_KEY);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_normal_top_bar_listview;
    }

    @Override
    protected void initViews() {
        listView = new PullToRefreshRecyclerView(getContext());
        // Pull gestures are off, and paging is driven by the scroll listener below.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new GainsAdapter();
        listView.setAdapter(adapter);
        ((FrameLayout) findViewById(R.id.list_view)).addView(listView);
        listView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) returning false means the bottom is reached. The empty
                // check blocks paging until the first page has produced rows, which also covers a
                // first page that came back empty.
                if (!recyclerView.canScrollVertically(1) && !gains.isEmpty() && !hasNoMore && !loading) {
                    pager.next();
                    loadGains();
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadGains();
    }

    private void loadGains() {
        loading = true;
        repository.getMonitorPriceList(pager.getPageNumber(), gainsType).subscribe(new CallbackObserver<MonitorPriceListInfo>(null) {
            @Override
            public void onValue(MonitorPriceListInfo value) {
                loading = false;
                // A missing list counts as an empty page, which also sets hasNoMore.
                List<MonitorPriceInfo> page = value.getPriceList() == null ? new ArrayList<>() : value.getPriceList();
                // A short page marks the end. For example, if getPageSize() returns 20 and this
                // page has 12 rows, no further page is requested. A page of exactly 20 leaves the
                // flag false, so one more request may return nothing.
                hasNoMore = page.size() < pager.getPageSize();
                gains.addAll(page);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorOccurred(Throwable throwable) {
                // Cleared so that a later scroll to the end is not blocked for good.
                loading = false;
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), throwable);
            }
        });
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        // Sets the default title, which is replaced below when the intent supplied one.
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.commodity_price_surveillance,
                R.string.common_null, 0);
        titleBar.showDivider();
        if (title != null) {
            titleBar.setTitle(title);
        }
        setupStatusBar(titleBar.getRootView2());
    }

    class GainsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.research_monitor_item, parent, false);
            // Made as an anonymous subclass because RecyclerView.ViewHolder is abstract. The row's
            // views are looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MonitorPriceInfo gain = gains.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(gain.getProductName());
            ((TextView) holder.itemView.findViewById(R.id.price)).setText(gain.getCurrentPrice());
            // Unlike the monitor card's addRow, the ratio here is always shown and coloured by its
            // sign.
            TextColorUtil.setPercentTextWithPlus((TextView) holder.itemView.findViewById(R.id.ratio), gain.getPriceRatio(), false);
            // The listener captures this position's item at bind time and is replaced when the
            // holder is rebound.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), MonitorDetailActivity.class);
                intent.putExtra(MonitorConstants.COMMODITY_NAME_KEY, gain.getProductName());
                intent.putExtra(MonitorConstants.COMMODITY_ID_KEY, gain.getProductId());
                intent.putExtra(MonitorConstants.COMMODITY_CODE_KEY, gain.getProductCode());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return gains.size();
        }
    }
}
