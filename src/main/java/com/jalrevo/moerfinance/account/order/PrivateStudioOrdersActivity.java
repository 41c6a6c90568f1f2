/*
 * Shows the private studio service orders screen. initViews binds a PrivateStudioOrdersView to the
 * content area, and initStatusBar sets up a title bar with a back button that finishes the
 * activity.
 */
package com.jalrevo.moerfinance.account.order;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

/**
 * 私人工作室
 */
public class PrivateStudioOrdersActivity extends BaseActivity {

	@Override
	protected void onErrorCode(int errorCode) {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
		// The view is held only in a local variable, so nothing in this class can reload it later.
		PrivateStudioOrdersView ordersView = new PrivateStudioOrdersView(getContext());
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
		statusBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.private_studio_service, 0, 0);
		setupStatusBar(statusBar.getRootView2());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_private_studio_orders;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Only the back control is handled, and it closes the screen.
		case R.id.left:
			finish();
			break;
		}
	}
}
