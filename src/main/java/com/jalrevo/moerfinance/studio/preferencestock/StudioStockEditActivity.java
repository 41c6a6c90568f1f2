/*
 * Lists the group's stocks and deletes the tapped one from the group on the server. The row text
 * is built from PreferenceStockManager2's stocks in order, and a tap looks up the stock in that
 * same list by position, so the two must stay in step. After a successful delete, the server reply
 * updates PreferenceStockManager's cache, the stock is removed from the list getStocks returns,
 * and the rows are rebuilt.
 */
package com.jalrevo.moerfinance.studio.preferencestock;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager2;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.MonitorInfo2;

import java.util.List;

/**
 * 编辑群股票池：列出群里的股票，点一只即把它从群里删除
 */
public class StudioStockEditActivity extends BaseActivity {

    private String groupId;
    private String titleName;
    private ArrayAdapter<String> adapter;

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        titleName = getIntent().getStringExtra("titleName");
        // Without a group id the activity stops launching, since every delete needs it.
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_stock_edit;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, titleName, "", 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.stock_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the manager's current list, which matches the adapter rows only
                // while nothing else has changed that list since initData.
                delete(PreferenceStockManager2.getInstance().getStocks().get(position));
            }
        });
    }

    @Override
    protected void initData() {
        // Rows are rebuilt from scratch each time, so calling this again after a delete leaves no
        // stale entry.
        adapter.clear();
        for (MonitorInfo2 stock : PreferenceStockManager2.getInstance().getStocks()) {
            adapter.add(stock.getStockName() + "  " + stock.getCode() + "  " + getString(R.string.delete));
        }
    }

    private void delete(final MonitorInfo2 stock) {
        PreferenceStockManager.getInstance().deleteStocks(stock.getCode(), groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The reply updates the cache first; if that throws, the stock is not removed
                    // and the rows stay as they were.
                    PreferenceStockManager.getInstance().updateCache(result.value.toString());
                    List<MonitorInfo2> stocks = PreferenceStockManager2.getInstance().getStocks();
                    stocks.remove(stock);
                    initData();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed delete is only logged; the row stays on screen.
                Logger.error("StudioStockEditActivity", "onFailure: " + msg, error);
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
    public void onClick(View v) {
        // Only the title bar's left button is handled, and it closes the screen.
        if (v.getId() == R.id.left) {
            finish();
        }
    }
}
