/*
 * Shows the purchase history as a PurchaseHistoryView inside the buy_article_content frame, under
 * a top bar with a back button. Each onCreate asks the shared PurchaseHistoryManager to refresh,
 * after the base onCreate has run. The top bar gets this activity as its reload listener. onReload
 * passes the reload on to the history view once that view exists.
 */
package com.jalrevo.moerfinance.account.history;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.purchase.history.PurchaseHistoryManager;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.interfaces.reload.ReloadListener;

/**
 * 购买历史
 */
public class PurchaseHistoryActivity extends BaseActivity {
    /**
     * Null until initViews runs; onReload checks for that.
     */
    private PurchaseHistoryView historyView;
    private TopBarView titleBar;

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
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; the manager refresh then starts on every creation,
        // including a recreated activity.
        super.onCreate(savedInstanceState);
        PurchaseHistoryManager.getInstance().refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_history;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        titleBar = new TopBarView(this);
        titleBar.setRootView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setReloadListener((ReloadListener) this);
        titleBar.init();
        titleBar.setTitles(R.string.back, R.drawable.back, R.string.buy_history, 0, 0);
    }

    @Override
    protected void initViews() {
        // The frame is passed to the history view both in the constructor and as its parent, and
        // the view is added to the frame only after init.
        FrameLayout rootView = (FrameLayout) findViewById(R.id.buy_article_content);
        historyView = new PurchaseHistoryView(this, rootView);
        historyView.setParent(rootView);
        historyView.init();
        rootView.addView(historyView.getView());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void onTaskProgress(int progress) {
    }

    @Override
    public void onReload() {
        // A reload that arrives before initViews has built the view is ignored.
        if(historyView != null) {
            historyView.reload();
        }
    }
}
