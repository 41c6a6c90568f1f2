/*
 * Hosts the report history list under a title bar. The left button closes the screen, and the
 * right button opens a one-to-one chat through the chat API from ApiManager, but only once
 * UserUtil confirms a login. initViews builds a ReportHistoryView, which loads its own data, and
 * puts its root into the content container.
 */
package com.jalrevo.moerfinance.research.report.history;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IChatApi;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.research.R;

/**
 * 研报历史活动
 * 
 */
public class ReportHistoryActivity extends BaseActivity {

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.left) {
			finish();
		} else if (id == R.id.right) {
			// checkLogin gates the chat; when it returns false, nothing else happens here.
			if (UserUtil.checkLogin(getContext())) {
				ApiManager.getInstance().getApi(IChatApi.class).startOneToOneChat(getContext(), "100115326");
			}
		}
	}

	@Override
	protected void initStatusBar() {
		TitleBar titleBar=new TitleBar(getContext());
		titleBar.bindView(findViewById(R.id.top_bar));
		titleBar.setClickListener(getClickListener());
		titleBar.initialize();
		titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.briefing_dividend_information_historical_data, R.string.common_null, R.drawable.moer_assistant_entrance_top_bar);
		setupStatusBar(titleBar.getRootView2());
	}

	@Override
	protected void initViews() {
		ReportHistoryView reportHistoryView = new ReportHistoryView(getContext());
		// No parent is given; the view's root is added to the content container manually after
		// setup.
		reportHistoryView.attachTo(null);
		reportHistoryView.setUpView();
		((FrameLayout) findViewById(R.id.content_container)).addView(reportHistoryView.getRootView2());
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onErrorCode(int code) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.normal_top_bar_content;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected View createContentView() {
		return null;
	}

}
