/*
 * Sets up a screen from the activity_preference_stock layout whose title bar shows a back button
 * and the ask title. onClick handles no view id and the remaining BaseActivity hooks are left
 * empty, so nothing in this class reacts to title-bar taps or loads content.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class PreferenceStockAcitivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_preference_stock;
	}

	@Override
	protected View getHeaderView() {
		return null;
	}

	@Override
	protected void initTopBar() {
		// The title bar is a local, so the activity keeps no reference to it after set-up.
		TitleBar title = new TitleBar(this);
		title.bindView(findViewById(R.id.top_bar));
		title.setClickListener(getClickListener());
		title.init();
		title.setContent(R.string.back, R.drawable.back,
				R.string.ask, 0, 0);
	}

	@Override
	protected void initContent() {
		
	}
	@Override
	protected void initViews() {
		
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void onPageChanged(int pageId) {
		
	}

	@Override
	public void onClick(View v) {
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	
}
