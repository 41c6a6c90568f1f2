package com.jalrevo.moerfinance.account.order;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.order.research.MoerResearchOrganizationServiceViewGroup;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

/**
 * 研究机构服务
 */
public class MoerResearchOrganizationActivity extends BaseActivity {

	/**
	 * Screen that shows the research organization service view inside its container frame.
	 */
	private final String logTag = "MoerResearchOrganizationActivity";
	
	@Override
	protected void onErrorCode(int errorCode) {
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		MoerResearchOrganizationServiceViewGroup moerResearchView = new MoerResearchOrganizationServiceViewGroup(getContext());
		moerResearchView.attachTo(null);
		moerResearchView.setUpView();
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.moer_research_organization_container);
		// The service view's root is added by hand because attachTo was given no parent.
		frameLayout.addView(moerResearchView.getRootView2());
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void initStatusBar() {
		TitleBar statusBar = new TitleBar(this);
		statusBar.bindView(findViewById(R.id.top_bar));
		statusBar.setClickListener(getClickListener());
		// The cast assumes this activity implements Refreshable, otherwise it throws
		// ClassCastException.
		statusBar.setTitleClickListener((Refreshable) this);
		statusBar.setUpView();
		statusBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.moer_research_organization_service, 0, 0);
		setupStatusBar(statusBar.getRootView2());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_moer_research_organization; 
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		}
	}

	/**
	 * Refresh from the title bar does nothing on this screen.
	 */
	@Override
	public void refreshData() {
		 
	}
}
