/*
 * Shows the user's forecast history in a pull-to-refresh list. refreshData triggers loadHistory.
 * The two refresh callbacks either reset the paginator to page 0 with loadFromStart set to true,
 * or advance the page with loadFromStart set to false, before they call loadHistory. Each load
 * sends the paginator and the id of the list's last item to ForecastService. It parses the reply
 * with the loadFromStart flag and replaces the adapter's contents with the parsed list. On
 * success, on a parse error and on a network failure alike, MSG_REFRESH_DONE is posted one second
 * later and handled in handleMessage.
 */
package com.jalrevo.moerfinance.commentary.market;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.forecast.ForecastHelper;
import com.jalrevo.moerfinance.core.forecast.ForecastService;
import com.jalrevo.moerfinance.core.utils.DefaultPaginator;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.interfaces.paging.Paginator;
import com.jalrevo.moerfinance.interfaces.forecast.ForecastItem;
import com.jalrevo.moerfinance.interfaces.network.HttpCallback;
import com.jalrevo.moerfinance.interfaces.network.HttpException;
import com.jalrevo.moerfinance.interfaces.network.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的大盘预测历史
 */
public class MarketForecastHistoryActivity extends BaseActivity {
    private static final String TAG = "MarketForecastHistoryActivity";
    /**
     * The delayed handler message; handleMessage acts only on this value.
     */
    private static final int MSG_REFRESH_DONE = 3001;

    // 控件
    private PullToRefreshListView refreshList;

    // 数据
    private ForecastHistoryAdapter adapter;
    /**
     * Passed to parseHistory on every load; it is true for the first load and after a pull from
     * the start, and false after a next-page pull.
     */
    private boolean loadFromStart = true;
    /**
     * Shared by every load; the refresh callbacks change its page before they call loadHistory.
     */
    private Paginator paginator = new DefaultPaginator();


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_forecast_history;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TopBarView titleBar = new TopBarView(this);
        titleBar.setRootView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.init();
        titleBar.setTitles(R.string.back, R.drawable.back, R.string.market_my_participation, 0, 0);
    }

    @Override
    protected void initViews() {
        refreshList = new PullToRefreshListView(getContext());
        refreshList.getRefreshableView().setSelector(R.drawable.list_selector_transparent);
        refreshList.getRefreshableView().setDividerHeight(0);
        refreshList.setEnterLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
        // Until a load returns items, only pulling from the start is allowed; updateRefreshMode
        // widens this afterwards.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        adapter = new ForecastHistoryAdapter(getContext());
        refreshList.setAdapter(adapter);

        ((FrameLayout) findViewById(R.id.content)).addView(refreshList);
        // a: pulled down from the start, b: pulled up for the next page
        refreshList.setOnRefreshListener(new PullToRefreshBase.d<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // The page and the flag must be set before loadHistory, which reads both.
                paginator.setPage(0);
                loadFromStart = true;
                loadHistory();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // Advances the page; the request still carries adapter.getLastId, the id of the
                // current list's last item.
                paginator.nextPage();
                loadFromStart = false;
                loadHistory();
            }
        });
    }

    @Override
    protected void initData() {
        // do nothing
    }

    @Override
    protected void refreshData() {
        loadHistory();
    }

    private void loadHistory() {
        // The last id is sent even on a restart from page 0; it is null only while the list is
        // empty.
        ForecastService.getInstance().fetchHistory(paginator, adapter.getLastId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResponse<T> response) {
                Logger.debug(TAG, "onSuccess: " + response.result.toString());
                try {
                    // parseHistory receives the whole response text and the flag, and its result
                    // then replaces the adapter's list.
                    ArrayList<ForecastItem> items = ForecastService.getInstance().parseHistory(response.result.toString(), loadFromStart);
                    // A null result leaves the list unchanged, because setItems ignores null.
                    adapter.setItems(items);
                    updateRefreshMode();
                    finishRefreshDelayed();
                } catch (MoerException e) {
                    // A parse error is shown to the user, and the delayed refresh-done message is
                    // still scheduled, as on every path.
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                    finishRefreshDelayed();
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                Logger.error(TAG, "onFailure: " + message, exception);
                // A network failure is only logged; the list keeps its current items.
                finishRefreshDelayed();
            }
        });
    }

    private void updateRefreshMode() {
        // With at least one item, both pull directions are enabled; an empty list goes back to
        // pulling from the start only.
        if (adapter.getCount() > 0) {
            refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void finishRefreshDelayed() {
        // Posts MSG_REFRESH_DONE after 1000 ms on the activity's handler; loads in quick
        // succession post one message each.
        getHandler().sendEmptyMessageDelayed(MSG_REFRESH_DONE, 1000);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns true for every message, including the ones it ignores.
        switch (message.what) {
            case MSG_REFRESH_DONE:
                refreshList.f();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onTaskProgress(int progress) {
    }

    // 我的大盘预测历史数据适配器
    private class ForecastHistoryAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Replaced as a whole by setItems and never appended to here.
         */
        private List<ForecastItem> items = new ArrayList<>();

        public ForecastHistoryAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public void setItems(List<ForecastItem> items) {
            // A null list is ignored; an empty list clears the items and notifies the list.
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }
        }

        public String getLastId() {
            // Null while the list is empty, for example before the first load.
            return items.size() > 0 ? items.get(items.size() - 1).getId() : null;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public ForecastItem getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ForecastItemHolder holder;
            // Rows are recycled: a row is inflated and its views cached in a holder tag only when
            // convertView is null; otherwise the tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.commentary_forecast_history_item, null);
                holder = new ForecastItemHolder();
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.result = (TextView) convertView.findViewById(R.id.result);
                holder.label = (ImageView) convertView.findViewById(R.id.label);
                convertView.setTag(holder);
            } else {
                holder = (ForecastItemHolder) convertView.getTag();
            }
            bindItem(position, holder);
            return convertView;
        }

        private void bindItem(int position, ForecastItemHolder holder) {
            ForecastItem item = getItemAt(position);
            holder.time.setText(item.getTime());
            holder.status.setText(getForecastLabel(item.getForecast()));
            // ForecastHelper turns the integer result into text, and the same value chooses the
            // icon on the next line.
            holder.result.setText(ForecastHelper.getResultText(getContext(), item.getResult()));
            holder.label.setBackgroundResource(getStatusIcon(item.getResult()));
        }

        private String getForecastLabel(String forecast) {
            // Forecast "1" shows the bullish text, "2" the bearish text, and anything else, null
            // included, an empty label.
            if ("1".equals(forecast)) {
                return getString(R.string.commentary_bullish);
            } else if ("2".equals(forecast)) {
                return getString(R.string.commentary_bearish);
            } else {
                return "";
            }
        }

        private int getStatusIcon(int status) {
            // Results 0, 1 and 2 map to the waiting, success and failure drawables; any other
            // value leaves resId at 0.
            int resId = 0;
            switch (status) {
                case 0:
                    resId = R.drawable.forecast_waiting;
                    break;
                case 1:
                    resId = R.drawable.forecast_success;
                    break;
                case 2:
                    resId = R.drawable.forecast_failure;
                    break;
                default:
                    break;
            }
            return resId;
        }

        class ForecastItemHolder {
            TextView time;
            TextView status;
            TextView result;
            ImageView label;
        }
    }
}
