/*
 * Shows one stock's detail in either a portrait or a landscape view and moves a single shared
 * KlineView chart between them when the orientation changes. The stock code and name come from the
 * stock_code and stock_name intent extras. These are read in initData and again in onNewIntent,
 * which also rebuild the chart URL and push the stock into whichever views already exist.
 * getHeaderView supplies the view for the current orientation, initKline creates and attaches the
 * chart, and onConfigurationChanged swaps the content view and calls updateViews again so the
 * chart follows. Page events go to PageEventManager on resume, pause and destroy.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.constants.StatisticsEvents;
import com.jalrevo.moerfinance.core.network.NetworkConfig;
import com.jalrevo.moerfinance.core.statistics.StatisticsUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.PageEventManager;
import com.jalrevo.moerfinance.framework.view.AddStockHelper;
import com.jalrevo.moerfinance.preferencestock.view.KlineView;
import com.jalrevo.moerfinance.preferencestock.view.StockDetailLandscapeView;
import com.jalrevo.moerfinance.preferencestock.view.StockDetailPortraitView;

/**
 * 个股详情
 *
 */
public class PreferenceStockDetailAcitivity extends BaseActivity {

	private StockDetailPortraitView portraitView;

	private StockDetailLandscapeView landscapeView;

	/**
	 * Only one chart instance exists; updateViews detaches it from one orientation view before
	 * attaching it to the other.
	 */
	private KlineView klineLoader;

	private String stockCode;

	private String stockName;

	private AddStockHelper addStockHelper;

	/**
	 * Built from the stock code, it still holds the %1$d and %2$d width and height placeholders.
	 */
	private String klineUrl;


	@Override
	protected void initData() {
		loadFromIntent(getIntent());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left:
				finish();
				break;
			case R.id.right_icon:
				PageEventManager.getInstance().onSearchClicked(268500999);
				StatisticsUtil.onEvent(getContext(), StatisticsEvents.STOCK_DETAIL_SEARCH);
				break;
			case R.id.add_preference:
				// A new helper is created on each tap, so the field keeps only the latest one;
				// onConfigurationChanged hides it when switching to landscape.
				addStockHelper = new AddStockHelper(getContext(),stockCode,stockName);
				addStockHelper.show();
				StatisticsUtil.onEvent(getContext(), StatisticsEvents.STOCK_DETAIL_ADD_PREFERENCE);
				break;
			// The flag is inverted: setFullscreen(false) enters fullscreen and setFullscreen(true)
			// leaves it.
			case R.id.stock_detail_kline_fullscreen_enter:
				setFullscreen(false);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case R.id.stock_detail_kline_fullscreen_exit:
				setFullscreen(true);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			default:
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		// No layout resource is used; both orientation views are built in code.
		return 0;
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// For an orientation that is neither landscape nor portrait, the content view is left as
		// it is, but the chart is still re-bound below.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			if (addStockHelper != null){
				addStockHelper.hide();
			}
			View contentView = createLandscapeView();
			setContentView(contentView);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(createPortraitView());
		}
		// 重新绑定view
		updateViews();
	}

	/**
	 * The landscape view is built once and then reused; setStock runs on every call, so it shows
	 * the current stock even after onNewIntent.
	 */
	private View createLandscapeView() {
		if (landscapeView == null) {
			landscapeView = new StockDetailLandscapeView(getContext());
			landscapeView.setParent(null);
			landscapeView.init();
		}
		landscapeView.setStock(stockCode, stockName);
		return landscapeView.getView();
	}

	private View createPortraitView() {
		if (portraitView == null) {
			// The stock fields are re-read from the current intent, the same source loadFromIntent
			// uses. Unlike the landscape view, setStock runs only on this first build; later
			// changes arrive through loadFromIntent.
			Intent intent = getIntent();
			stockCode = intent.getStringExtra("stock_code");
			stockName = intent.getStringExtra("stock_name");
			portraitView = new StockDetailPortraitView(getContext());
			portraitView.setClickListener(getClickListener());
			portraitView.setParent(null);
			portraitView.init();
			portraitView.setStock(stockCode, stockName);
		}
		return portraitView.getView();
	}

	@Override
	protected View getHeaderView() {
		// An activity that starts in landscape therefore builds the landscape view first and
		// leaves the portrait view unbuilt.
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? createLandscapeView()
				: createPortraitView();
	}

	@Override
	protected void initTopBar() {

	}

	@Override
	protected void initKline(){
		klineLoader = new KlineView(getContext());
		klineLoader.setClickListener(getClickListener());
		klineLoader.setParent(null);
		klineLoader.init();
		// The URL comes from the klineUrl field set in loadFromIntent; updateViews then places the
		// chart in the view for the current orientation.
		klineLoader.loadUrl(klineUrl, 1);
		updateViews();
	}


	/**
	 * The chart goes only into the view for the current orientation, after being detached from the
	 * other view so that two parents never hold it. If the target view is not built yet, nothing
	 * is attached.
	 */
	private void updateViews() {
		// 切换竖屏时应该移除横屏的view
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (portraitView != null) {
				if (landscapeView != null) {
					landscapeView.detachKline();
				}
				portraitView.attachKline(klineLoader);
			}
		} else {
			if (landscapeView != null) {
				if (portraitView != null) {
					portraitView.detachKline();
				}
				landscapeView.attachKline(klineLoader);
			}
		}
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
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same fixed page id is used for the search, resume, pause and destroy events.
		PageEventManager.getInstance().onPageResumed(268500999);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageEventManager.getInstance().onPagePaused(268500999);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PageEventManager.getInstance().onPageDestroyed(268500999);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsUtil.onEvent(getContext(), StatisticsEvents.STOCK_DETAIL_OPEN);
	}

	/**
	 * 设置全屏/退出全屏
	 *
	 * @param exit 为true时退出全屏，为false时设置全屏
	 */
	private void setFullscreen(boolean exit) {
		// FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN are switched as a pair, so only one of
		// them is set at a time.
		Window window = getWindow();
		if (exit) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent runs first so that later getIntent calls, such as the one in
		// createPortraitView, see the new extras.
		setIntent(intent);
		loadFromIntent(intent);
	}

	private String buildKlineUrl(String code){
		// For code 600000 this gives the base URL followed by
		// /stockcode.htm?code=600000&width=%1$d&height=%2$d, with the placeholders left
		// unformatted; a null code is concatenated as the text null.
		return NetworkConfig.getBaseUrl() + "/stockcode.htm?code=" + code + "&width=%1$d&height=%2$d";
	}

	private void loadFromIntent(Intent intent){
		stockCode = intent.getStringExtra("stock_code");
		stockName = intent.getStringExtra("stock_name");
		klineUrl = buildKlineUrl(stockCode);
		// Only views and a chart that already exist are updated; ones created later read the
		// fields themselves.
		if (portraitView != null){
			portraitView.setStock(stockCode, stockName);
		}
		if (landscapeView != null){
			landscapeView.setStock(stockCode, stockName);
		}
		if (klineLoader != null){
			klineLoader.loadUrl(klineUrl, 1);
		}
	}
}
