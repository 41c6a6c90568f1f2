package com.jalrevo.moerfinance.studio.contributiontoplist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * Hosts two ranking pages, weekly and all-time, and shows one at a time in the content container
 * by swapping its root view.
 */
public class ContributionTopListActivity extends BaseActivity{
	
	private TextView weekTab;
	
	private TextView totalTab;
	
	private ContributionTopPage weekPage;
	
	private ContributionTopPage totalPage;
	
	private FrameLayout contentContainer;
	/**
	 * Sent as the rank type to ContributionTopPage, which passes it as a string when fetching the
	 * list, so 1 is sent as "1".
	 */
	private static final int WEEK_TYPE = 1;
	private static final int TOTAL_TYPE = 2;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.week:
			// Clears the container first so that only one page's root view is ever attached at a
			// time.
			contentContainer.removeAllViews();
			contentContainer.addView(weekPage.getRootView2());
			weekTab.setTextColor(getResources().getColor(R.color.color_blue_dark));
			totalTab.setTextColor(getResources().getColor(R.color.color5));
			break;
		case R.id.total:
			contentContainer.removeAllViews();
			contentContainer.addView(totalPage.getRootView2());
			totalTab.setTextColor(getResources().getColor(R.color.color_blue_dark));
			weekTab.setTextColor(getResources().getColor(R.color.color5));
			break;
		default:
			break;
		}
	}

	@Override
	protected void initStatusBar() {
		TitleBar titleBar = new TitleBar(this);
		titleBar.bindView(findViewById(R.id.top_bar));
		titleBar.setTitleClickListener(getClickListener());
		// In this framework setUpView is what finds the views in the bound layout, so it must run
		// after bindView and before the title bar is set up.
		titleBar.setUpView();
		titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.fans_sharing_list, 0, 0);
		setupStatusBar(titleBar.getRootView2());
	}

	@Override
	protected void initViews() {
		// Both pages read the same "groupId" extra. Each one starts its own network load as soon
		// as its setUpView runs below.
		weekPage = new ContributionTopPage(getContext(), WEEK_TYPE, getIntent().getStringExtra("groupId"));
		// attachTo comes first so that setUpView can look up child views through getRootView2.
		weekPage.attachTo(null);
		weekPage.setUpView();
		
		totalPage = new ContributionTopPage(getContext(), TOTAL_TYPE, getIntent().getStringExtra("groupId"));
		totalPage.attachTo(null);
		totalPage.setUpView();
		
		contentContainer = (FrameLayout)findViewById(R.id.content);
		
		weekTab = (TextView)findViewById(R.id.week);
		
		totalTab = (TextView)findViewById(R.id.total);
		
		weekTab.setOnClickListener(getClickListener());
		totalTab.setOnClickListener(getClickListener());
		contentContainer.removeAllViews();
		// The weekly page is shown on open, matching the week tab.
		contentContainer.addView(weekPage.getRootView2());
	}
	
	@Override
	protected void onErrorCode(int resultCode) {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contribution_top_list;
	}

	@Override
	protected View createContentView() {
		return null;
	}
}
