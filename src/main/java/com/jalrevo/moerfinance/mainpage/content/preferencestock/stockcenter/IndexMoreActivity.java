/*
 * Shows the full index list in a pull-to-refresh view and keeps it current while the screen is
 * visible. loadIndexData asks for all indexes, parses the reply into a new result object and hands
 * it to the adapter through refreshAdapter. onResume schedules the first MSG_REFRESH after 5000
 * ms, handleMessage reloads and schedules the next one 3000 ms later, and onPause removes pending
 * messages, so polling runs only between resume and pause.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter.IndexMoreAdapter;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.IndexMoreEntity;

public class IndexMoreActivity extends BaseActivity {

    private PullToRefreshRecyclerView listView;
    private IndexMoreAdapter adapter;
    private int requestCount;
    private static final int MSG_REFRESH = 5001;

    /**
     * Starts as an empty result so the adapter has data before the first response; each successful
     * load replaces this object rather than filling it.
     */
    private IndexMoreEntity.ResultBean indexResult = new IndexMoreEntity.ResultBean();

    @Override
    protected int getLayoutId() {
        return R.layout.preference_stock_center_list;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.attachToView(getWindow().findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.init();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.index), "", 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        listView = findViewById(R.id.pullToRefreshRecyclerView);
        ((MoerRecyclerView)listView.getRefreshableView()).setHasFixedSize(true);
        listView.setLoadingBackgroundColor(getContext().getResources().getColor(R.color.color11));
        // Only pulling from the start is enabled. Both listener branches do the same full reload
        // because this list is not paged.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new IndexMoreAdapter(indexResult);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                loadIndexData();
                StatisticsUtils.onEvent(getContext(), StatCodes.INDEX_MORE_PAGE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                loadIndexData();
                StatisticsUtils.onEvent(getContext(), StatCodes.INDEX_MORE_PAGE);
            }
        });
    }

    private void loadIndexData() {
        PreferenceStockManager.getInstance().loadAllIndexes("all", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug("ContentValues", "#16843240#" + result.value.toString());
                // The refresh indicator is stopped before parsing, so it ends even when parsing
                // throws.
                listView.onRefreshComplete();
                try {
                    indexResult = PreferenceStockManager.getInstance().parseIndexMore(result.value.toString());
                    refreshAdapter();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String error) {
                // A failure is only logged; the previous data stays on screen, and while the
                // screen is resumed the next timed message tries again.
                Logger.error("SmallStockMonitorActivity", "onFailure: " + error, e);
            }
        });
    }

    private void refreshAdapter() {
        // updateData swaps in the new result, and the notify then redraws every row.
        adapter.updateData(indexResult);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        loadIndexData();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first timed refresh comes 5000 ms after resume; handleMessage then repeats it every
        // 3000 ms.
        getMessageHandler().sendMessageDelayed(getMessageHandler().obtainMessage(MSG_REFRESH), 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtils.onEvent(getContext(), StatCodes.INDEX_MORE_PAGE);
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing pending MSG_REFRESH messages ends the loop, because each handled message is
        // what posts the next one.
        getMessageHandler().removeMessages(MSG_REFRESH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        // Each MSG_REFRESH reloads and posts its successor 3000 ms later. Other codes return
        // false, so this activity does not claim them.
        switch (msg.what) {
            case MSG_REFRESH:
                loadIndexData();
                getMessageHandler().sendMessageDelayed(getMessageHandler().obtainMessage(MSG_REFRESH), 3000);
                return true;
            default:
                return false;
        }
    }

}
