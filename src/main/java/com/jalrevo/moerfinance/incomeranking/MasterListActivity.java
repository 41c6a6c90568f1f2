/*
 * Shows the master list screen: a top bar with a back button and a MasterListContentView placed in
 * the content container. shouldContinueLaunch reads the tab type from the intent, and initViews
 * later hands it to the content view. The activity's own click handler only acts on the top bar's
 * left button, which finishes the screen.
 */
package com.jalrevo.moerfinance.incomeranking;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;

public class MasterListActivity extends BaseActivity {
	private String tabType;

	@Override
	public void onClick(View view) {
		// The same listener goes to both the top bar and the content view, so ids other than left
		// reach here and are ignored.
		switch (view.getId()) {
			case R.id.left:
				finish();
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_master_list;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	protected void initStatusBar() {
		final TopBarView topBar = new TopBarView(this);
		topBar.setRootView(findViewById(R.id.top_bar));
		topBar.setClickListener(getClickListener());
		topBar.init();
		topBar.setContent(getString(R.string.back), R.drawable.back, getString(R.string.master_hand), "", 0);
	}

	@Override
	protected void initViews() {
		MasterListContentView mMasterListContentView = new MasterListContentView(getActivityContext());
		// tabType must be set before createView, and it comes from shouldContinueLaunch, which runs ahead
		// of initViews; it may be null when the intent has no "tab_type" extra.
		mMasterListContentView.setTabType(tabType);
		mMasterListContentView.setClickListener(getClickListener());
		mMasterListContentView.createView(null);
		mMasterListContentView.initialize();

		FrameLayout container = (FrameLayout) findViewById(R.id.content_container);
		container.addView(mMasterListContentView.getView());
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onErrorCode(int errorCode) {

	}


	@Override
	protected boolean shouldContinueLaunch() {
		// Always returns true, so launch never stops here; the only effect is capturing the extra.
		tabType = getIntent().getStringExtra("tab_type");
		return true;
	}
}
