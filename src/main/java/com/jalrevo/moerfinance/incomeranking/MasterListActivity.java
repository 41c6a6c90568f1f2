package com.jalrevo.moerfinance.incomeranking;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;

/**
 * Hosts a MasterListContentView under a top bar whose left button closes the screen.
 */
public class MasterListActivity extends BaseActivity {
	private String tabType;

	@Override
	public void onClick(View view) {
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
	protected void initTopBar() {
		final TopBarView topBar = new TopBarView(this);
		topBar.attachTo(findViewById(R.id.top_bar));
		topBar.setClickListener(getClickListener());
		topBar.initialize();
		topBar.setup(getString(R.string.back), R.drawable.back, getString(R.string.master_hand), "", 0);
	}

	@Override
	protected void initViews() {
		MasterListContentView mMasterListContentView = new MasterListContentView(getActivityContext());
		// tabType must be set before createView, and it comes from parseIntent, which runs ahead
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
	protected void afterInit() {

	}

	@Override
	protected void onUpdate(int requestCode) {

	}


	@Override
	protected boolean parseIntent() {
		// Always returns true, so a missing extra never blocks the screen from opening.
		tabType = getIntent().getStringExtra("tab_type");
		return true;
	}
}
