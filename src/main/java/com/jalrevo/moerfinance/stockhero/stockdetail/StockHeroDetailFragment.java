/*
 * Shows the stock-hero detail as a RecyclerView inside a pull-to-refresh wrapper with refreshing
 * turned off. onInitView creates the list, binds the presenter and requests the detail for the
 * stock code and trading date that were set beforehand. When the presenter calls showDetail, the
 * adapter is refreshed and every holder is rebound with the same StockTradeDetail. If the trading
 * row reports a new date, the data is reloaded for the same stock.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.stockhero.StockHeroRepository;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.StockTradeDetail;
import com.jalrevo.moerfinance.stockhero.stockdetail.subblock.BaseHeroHolder;
import com.jalrevo.moerfinance.stockhero.stockdetail.subblock.DepartmentHolder;
import com.jalrevo.moerfinance.stockhero.stockdetail.subblock.KLineHolder;
import com.jalrevo.moerfinance.stockhero.stockdetail.subblock.TradingHolder;

public class StockHeroDetailFragment extends BaseViewGroup<StockHeroDetailContract.StockHeroDetailPresenter> implements StockHeroDetailContract.StockHeroDetailView {
    private String stockCode;
    private String tradingDate;

    private DetailAdapter adapter;
    private StockTradeDetail detail;

    /**
     * getItemViewType returns the position, so position 0 is the K-line row and position 1 is the
     * trading row. Every position from 2 up falls to the default case and becomes a department
     * row.
     */
    public static final int TYPE_K_LINE = 0;
    public static final int TYPE_TRADING = 1;
    public static final int TYPE_DEPARTMENT = 2;

    public StockHeroDetailFragment(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_frame_layout;
    }

    @Override
    public void initialize() {
        // The presenter gets its own new StockHeroRepository each time the fragment is
        // initialized.
        presenter = new StockHeroDetailPresenterImpl(new StockHeroRepository());
    }

    @Override
    public void onInitView() {
        PullToRefreshRecyclerView view = new PullToRefreshRecyclerView(getContext2());
        getRootView2().addView(view);
        view.setAdapter(adapter = new DetailAdapter());
        view.setMode(PullToRefreshBase.Mode.DISABLED);

        // The answer can come before the list is on screen, so the presenter is bound to this view
        // now rather than when it is attached.
        presenter.attachView(this);
        presenter.loadDetail(stockCode, tradingDate);
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setTradingDate(String tradingDate) {
        this.tradingDate = tradingDate;
    }

    @Override
    public void showDetail(StockTradeDetail detail) {
        // A null result is ignored, so the list keeps showing the previous detail, or the two
        // empty fixed rows if nothing has loaded yet.
        if (detail != null) {
            this.detail = detail;
            adapter.notifyDataSetChanged();
        }
    }

    class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder type is built on the same inflated container layout.
            View view = LayoutInflater.from(getContext2()).inflate(R.layout.recycler_view_group_container, parent, false);
            BaseHeroHolder holder = null;
            switch (viewType) {
                case TYPE_K_LINE:
                    holder = new KLineHolder(getContext2(), view, stockCode);
                    break;
                case TYPE_TRADING:
                    holder = new TradingHolder(getContext2(), view, tradingDate);
                    ((TradingHolder) holder).setOnStockChangeListener(tradingListener);
                    break;
                default:
                    holder = new DepartmentHolder(getContext2(), view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BaseHeroHolder) holder).bindData(detail, position);
        }

        @Override
        public int getItemCount() {
            // There are two fixed rows plus one row per department. For example, 3 departments
            // give 5 rows, with the departments at positions 2 to 4.
            return 2 + (detail != null ? detail.getDepartments().size() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Because each position has its own view type, a holder is never reused at a different
            // position.
            return position;
        }
    }

    private TradingHolder.TradingListener tradingListener = new TradingHolder.TradingListener() {
        @Override
        public void onStockChanged(String tradingDate) {
            // Reloads with the date reported by the trading row. The fragment's tradingDate field
            // is not updated, so later holders are still created with the first date.
            presenter.loadDetail(stockCode, tradingDate);
        }
    };
}
