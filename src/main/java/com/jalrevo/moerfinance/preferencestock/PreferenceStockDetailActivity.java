/*
 * Stock detail screen that shows a portrait K-line view or a landscape view depending on the
 * device orientation and swaps them in onConfigurationChanged. Both views are built lazily and
 * receive the code and name from the intent; a single StockDataView, created in initData and
 * loaded from a URL built from the code, is moved by updateLayout into whichever view matches the
 * current orientation. Clicks handle sharing, adding to preferences, back, a notification post,
 * and full-screen toggling. The notification id 268500999 is activated in onResume, deactivated in
 * onPause and unregistered in onDestroy.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.analytics.AnalyticsEventIds;
import com.jalrevo.moerfinance.core.config.ServerConfig;
import com.jalrevo.moerfinance.core.utils.PermissionUtils;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.AddPreferenceDialog;
import com.jalrevo.moerfinance.preferencestock.view.StockDataView;
import com.jalrevo.moerfinance.preferencestock.view.StockDetailKLineView;
import com.jalrevo.moerfinance.preferencestock.view.StockDetailLandscapeView;

public class PreferenceStockDetailActivity extends BaseActivity{

	private StockDetailKLineView kLineView;
	private StockDetailLandscapeView landscapeView;
	private StockDataView stockDataView;
	
	private String stockCode;
	private String stockName;
	private String stockUrl;
	
	private AddPreferenceDialog addPreferenceDialog;

	@Override
	protected boolean parseIntent() {
		Intent intent = getIntent();
		stockCode = intent.getStringExtra("stock_code");
		stockName = intent.getStringExtra("stock_name");
		// The URL is built before the empty check, so a missing code still yields a URL containing
		// "null"; views that already exist are retargeted to the new stock.
		stockUrl = buildStockUrl(stockCode);
		if (StringUtils.isEmpty(stockCode)) {
			return false;
		} else {
			if (kLineView != null) {
				kLineView.setStock(stockCode, stockName);
			}
			if (landscapeView != null) {
				landscapeView.setStock(stockCode, stockName);
			}
			if (stockDataView != null) {
				stockDataView.load(stockUrl, 1);
			}
		}
		return true;
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.share_icon:
			// Sharing and the add dialog run only when the permission check passes, while the add
			// event below is logged either way.
			if (PermissionUtils.checkPermission(getContext())) {
				com.jalrevo.moerfinance.socialshare.ShareHelper.share(getContext(), "2", stockCode);
			}
			break;
		case R.id.add_preference:
			if (PermissionUtils.checkPermission(getContext())) {
				addPreferenceDialog = new AddPreferenceDialog(getContext(), stockCode, stockName);
				addPreferenceDialog.showDialog();
			}
			StatisticsUtils.onEvent(getContext(), AnalyticsEventIds.STOCK_DETAIL_ADD_PREFERENCE);
			break;
		case R.id.left:
			finish();
			break;
		case R.id.right:
			// Posts the same notification id that onResume activates.
			com.jalrevo.moerfinance.framework.NotificationCenter.getInstance().post(268500999);
			StatisticsUtils.onEvent(getContext(), AnalyticsEventIds.STOCK_DETAIL_RIGHT_BUTTON);
			break;
		case R.id.stock_detail_kline_fullscreen_enter:
			// Full-screen is paired with landscape and its exit with portrait, so flags and
			// orientation are changed together.
			setFullScreen(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case R.id.stock_detail_kline_fullscreen_exit:
			setFullScreen(false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientation is read from the current resources rather than newConfig; the add dialog is
		// dismissed before switching to landscape.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (addPreferenceDialog != null) {
				addPreferenceDialog.dismissDialog();
			}
			setContentView(getLandscapeView());
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(getPortraitView());
		}
		// Must run after setContentView so the shared data view follows the layout now on screen.
		updateLayout();
	}
	
	/**
	 * Built once on first use; setStock runs on every call so the view always shows the current
	 * stock.
	 */
	private View getLandscapeView() {
		if (landscapeView == null) {
			landscapeView = new StockDetailLandscapeView(getContext());
			landscapeView.createView((ViewGroup) null);
			landscapeView.initialize();
		}
		landscapeView.setStock(stockCode, stockName);
		return landscapeView.getView();
	}
	
	private View getPortraitView() {
		if (kLineView == null) {
			// Portrait reads the extras again itself and finishes the activity when no code is
			// present.
			stockCode = getIntent().getStringExtra("stock_code");
			stockName = getIntent().getStringExtra("stock_name");
			if (StringUtils.isEmpty(stockCode)) {
				finish();
			} else {
				kLineView = new StockDetailKLineView(getContext());
				kLineView.setClickListener(getOnClickListener());
				kLineView.createView((ViewGroup) null);
				kLineView.initialize();
				kLineView.setStock(stockCode, stockName);
			}
		}
		return kLineView.getView();
	}
	
	@Override
	protected View createContentView() {
		// Picks the first layout from the orientation at creation time.
		return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? getLandscapeView() : getPortraitView(); 
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		// The only StockDataView instance; it is loaded from stockUrl, so parseIntent must have
		// set stockUrl before this runs.
		stockDataView = new StockDataView(getContext());
		stockDataView.setClickListener(getOnClickListener());
		stockDataView.createView(null);
		stockDataView.initialize();
		stockDataView.load(stockUrl, 1);
		updateLayout();
	}

	/** 更新 Landscape 或 Portrait 布局，load股票盘口界面 */
	private void updateLayout() {
		// Detaches the data view from the other layout before attaching it, so only one layout
		// holds it at a time; nothing moves if the target layout is not built yet.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (kLineView != null) {
				if (landscapeView != null) {
					landscapeView.detachDataView();
				}
				kLineView.attachDataView(stockDataView);
			}
		} else {
			if (landscapeView != null) {
				if (kLineView != null) {
					kLineView.detachDataView();
				}
				landscapeView.attachDataView(stockDataView);
			}
		}
	}
	
	@Override
	protected void setListeners() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void refreshData() {
	}

	@Override
	protected void onTabSelected(int tabId) {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.jalrevo.moerfinance.framework.NotificationCenter.getInstance().activate(268500999);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.jalrevo.moerfinance.framework.NotificationCenter.getInstance().deactivate(268500999);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.jalrevo.moerfinance.framework.NotificationCenter.getInstance().unregister(268500999);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsUtils.onEvent(getContext(), AnalyticsEventIds.STOCK_DETAIL_ENTER);
	}

	/**
	 * 设置全屏or非全屏显示
	 */
	private void setFullScreen(boolean fullScreen) {
		Window window = getWindow();
		// Each branch sets one flag and clears its opposite so the two full-screen flags never
		// both stay set.
		if (fullScreen) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
	/** 股票 K线 URL*/
	private String buildStockUrl(String stockCode) {
		// For code "ABC" this yields base + "/stockcode.htm?code=ABC&width=%1$d&height=%2$d", with
		// width and height left as format placeholders.
		return ServerConfig.getBaseUrl() + "/stockcode.htm?code=" + stockCode + "&width=%1$d&height=%2$d";
	}
}
