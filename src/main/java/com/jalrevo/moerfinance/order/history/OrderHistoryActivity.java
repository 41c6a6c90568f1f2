/*
 * Shows the purchase history screen: a title bar with a back button, plus an OrderHistoryList
 * placed in the layout's buy_article_content frame. Each time the activity is created,
 * OrderHistoryManager is told that the history was opened. Results from activities started from
 * this screen are passed on to the list, so the list must exist by the time a result arrives.
 */
package com.jalrevo.moerfinance.order.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.order.history.OrderHistoryManager;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 订单历史
 *
 */
public class OrderHistoryActivity extends BaseActivity {

    private TitleBar topBar;

    private OrderHistoryList historyList;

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
        topBar = new TitleBar(this);
        topBar.bindView(findViewById(R.id.top_bar));
        topBar.setClickListener(getClickListener());
        topBar.init();
        // Same title bar set-up as other screens, but with the buy_history title.
        topBar.setContent(R.string.back, R.drawable.back, R.string.buy_history, 0, 0);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent() {
        FrameLayout parent = (FrameLayout) findViewById(R.id.buy_article_content);
        // The frame goes to the list both through its constructor and through setParent before
        // init runs; only then is the list's view added to the frame.
        historyList = new OrderHistoryList(this, parent);
        historyList.setParent(parent);
        historyList.init();
        parent.addView(historyList.getView());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base set-up on every creation, including when the activity is re-created.
        OrderHistoryManager.getInstance().onHistoryOpened();
    }

    @Override
    protected void onPageChanged(int pageId) {

    }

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the list after the base handling, which relies on initContent
        // having already created historyList.
        historyList.onActivityResult(requestCode, resultCode, data);
    }
}
