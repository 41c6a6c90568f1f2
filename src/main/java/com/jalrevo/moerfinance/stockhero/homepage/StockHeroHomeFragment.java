/*
 * Shows a pull-to-refresh list with one row per loaded trading day, backed by a dayList it creates
 * and shares with the presenter. The adapter and the refresh listener both read dayList and
 * presenter, so initialize must have set them before the list binds or refreshes. Pulling down
 * reloads from the latest day, pulling up asks for the next day, and the registered timed message
 * triggers the same full reload. The presenter changes dayList and then calls back
 * notifyDataChanged, finishRefresh or showNoMoreData on this view.
 */
package com.jalrevo.moerfinance.stockhero.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.stockhero.StockHeroRepository;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.stockhero.model.HeroesOfOneDay;

import java.util.ArrayList;
import java.util.List;

public class StockHeroHomeFragment extends BaseViewGroup<StockHeroHomeContract.Presenter>
        implements StockHeroHomeContract.View2 {
    private PullToRefreshRecyclerView listView;
    /**
     * This is the same list instance the presenter appends to, and the adapter reads it directly.
     * It must not be replaced after initialize.
     */
    private List<HeroesOfOneDay> dayList;
    private OneDayAdapter adapter;

    public StockHeroHomeFragment(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        dayList =new ArrayList<>();
        presenter =new StockHeroHomePresenter(dayList,new StockHeroRepository());
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_hero_home_page;
    }

    @Override
    public void onInitView() {
        listView = getRootView2().findViewById(R.id.main_list);
        // Mode.BOTH enables both pull directions: down for a full reload, up for the next day.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new OneDayAdapter();
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {

                // Passing null makes the presenter clear the list and refetch the trading days
                // before loading the newest day.
                presenter.loadDay(null);

                StatisticsUtils.onEvent(getContext2(), StatCodes.STOCK_HERO_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {

                presenter.loadNextDay();

                StatisticsUtils.onEvent(getContext2(), StatCodes.STOCK_HERO_REFRESH);

            }
        });

    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<SizeProvider>();
        // Registers for message code 269680655; runTask reacts to the same code.
        items.add(new TimedMessage(269680655,0));
        return items;
    }

    @Override
    public void runTask(int code) {
        // Must match the code registered in getTasks, or the reload never fires.
        if (code == 269680655) {
            presenter.loadDay(null);
        }
    }

    @Override
    public void finishRefresh() {
        // The presenter may call finishRefresh both when a load completes and when there is no
        // more data. Each call schedules its own onRefreshComplete one second later.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {

                listView.onRefreshComplete();

            }
        },1000);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreData(){
        ToastUtil.showShortToast(R.string.no_more);
    }

    /**
     * The adapter has one item per HeroesOfOneDay, and each bind hands that day to a
     * StockHeroViewHolder to render.
     */
    class OneDayAdapter extends RecyclerView.Adapter<StockHeroViewHolder>{

        @Override
        public StockHeroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext2()).inflate(R.layout.stock_hero_home_page_one_day, parent, false);
            return new StockHeroViewHolder(getContext2(),view);
        }

        @Override
        public void onBindViewHolder(StockHeroViewHolder holder, int position) {

            holder.bind(dayList.get(position));

        }

        @Override
        public int getItemCount() {
            return dayList.size();
        }
    }
}
