/*
 * Shows the monthly subscription service orders screen. initViews binds a MonthlyServiceOrdersView
 * to the content area, initStatusBar sets up a title bar with a back button, and refreshData
 * reloads that view.
 */
package com.jalrevo.moerfinance.account.order;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

/**
 * 包月服务订单
 */
public class ArticleMonthlyServiceOrdersActivity extends BaseActivity {

	/**
	 * Assigned only in initViews; refreshData depends on it.
	 */
	private MonthlyServiceOrdersView ordersView;

	@Override
	protected void onErrorCode(int errorCode) {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
		ordersView = new MonthlyServiceOrdersView(getContext());
		ordersView.bindView(findViewById(R.id.content));
		ordersView.setUpView();
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initStatusBar() {
		TitleBar statusBar = new TitleBar(this);
		statusBar.bindView(findViewById(R.id.top_bar));
		statusBar.setClickListener(getClickListener());
		// The cast requires this activity to be a Refreshable, or it throws ClassCastException
		// while the title bar is being set up.
		statusBar.setTitleClickListener((Refreshable) this);
		statusBar.setUpView();
		statusBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.monthly_subscription_service, 0, 0);
		setupStatusBar(statusBar.getRootView2());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_article_monthly_service_list;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Only the title bar's left back control is handled, and it closes the screen; other ids
		// fall through.
		case R.id.left:
			finish();
			break;
		}
	}

	@Override
	public void refreshData() {
		// Relies on initViews having run first, because ordersView is null before then.
		ordersView.reload();
	}
}
