/*
 * Shows the detail of one stock whose code, name and order flag come from the launch intent;
 * launch stops when the code is empty. A portrait and a landscape view are built once and swapped
 * in the container on each orientation change, with the landscape one shown in full screen. Both
 * views share orientationListener to flip the orientation, and back from landscape only returns to
 * portrait. StockLineManager is kept on this stock at launch and resume and reset on leaving, and
 * the activity is pushed onto ActivityStack in initViews and removed in onDestroy.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.StackActivity;
import com.jalrevo.moerfinance.chart.stockline.view.axis.Refreshable;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.stockchart.StockUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.ActivityStack;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.preferencestock.detail.StockDetailPortraitView;
import com.jalrevo.moerfinance.preferencestock.landscape.StockDetailLandscapeView;

public class StockDetailActivity extends StackActivity {
    public static final int REQUEST_CODE_STOCK_ORDER = 3211;
    private final String TAG = "StockDetailStandard";
    private FrameLayout container;
    private StockDetailPortraitView portraitView;
    private StockDetailLandscapeView landscapeView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from a screen started with REQUEST_CODE_STOCK_ORDER, whatever its result, a
        // refresh with code 268566544 is posted one second later.
        if (requestCode == REQUEST_CODE_STOCK_ORDER) {
            getMessageHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListenerManager.getInstance().refresh(268566544);
                }
            }, 1000);
        }
    }

    private String stockCode;
    private String displayTitle;
    private String stockName;
    /**
     * Taken from the stock_order extra and handed to the portrait view as its refresh-pending
     * flag.
     */
    private boolean orderFlag;

    @Override
    protected void initViews() {
        container = (FrameLayout) findViewById(R.id.container);

        // Needs stockCode and stockName already read by shouldContinueLaunch.
        portraitView = new StockDetailPortraitView(getContext(), stockCode, stockName, showStackDialog());
        portraitView.attachTo(null);
        portraitView.setUpView();
        portraitView.setOrientationListener(orientationListener);
        portraitView.setRefreshPending(orderFlag);

        landscapeView = new StockDetailLandscapeView(getContext());
        landscapeView.setEnabled(false);
        landscapeView.setPeriod(StockLineManager.getInstance().getPeriod());
        landscapeView.attachTo(null);
        landscapeView.setUpView();
        landscapeView.setOrientationListener(orientationListener);


        // Only the portrait view is added now; the landscape one is added by
        // onConfigurationChanged.
        container.addView(portraitView.getRootView2());

        ActivityStack.getInstance().pushActivity(this);

    }

    /**
     * Builds the title once as name(code), for example X(0001) for name X and code 0001, and
     * returns the cached value afterwards; a title already set is kept.
     */
    public String showStackDialog() {
        if (TextUtils.isEmpty(displayTitle)) {
            displayTitle = stockName + "(" + stockCode + ")";
        }
        return displayTitle;
    }



    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // In landscape, back only turns the screen to portrait; in portrait it resets
        // StockLineManager and finishes.
        if (!StockUtils.isPortrait(getContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            StockLineManager.getInstance().reset();
            finish();
        }

    }

    // 切换横竖屏
    private Refreshable orientationListener = new Refreshable() {
        @Override
        public void refresh() {
            // Only flips the requested orientation; the view swap itself happens in
            // onConfigurationChanged.
            if (StockUtils.isPortrait(getContext())) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The same two view instances are reused, so the old one is removed before the other is
        // added and refreshed.
        container.removeAllViews();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setWindowFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                container.addView(portraitView.getRootView2());
                portraitView.refreshHeader();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setWindowFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                container.addView(landscapeView.getRootView2());
                landscapeView.refresh();

                break;
        }
    }

    /**
     * Window.setFlags(flags, mask) changes only the bits in the mask: 0 clears full screen and
     * FLAG_FULLSCREEN sets it.
     */
    private void setWindowFlags(int o, int fullscreen) {
        final Window window = getWindow();
        window.setFlags(o, fullscreen);
    }

    @Override
    protected void onErrorCode(int netCode) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("stock_code", stockCode);
        outState.putString("stock_name", stockName);

        Logger.debug(TAG, "onSaveInstanceState() called with: stockId = [" + stockCode + "]");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The current value is the default, so a missing key keeps what the intent gave.
        stockCode = savedInstanceState.getString("stock_code", stockCode);
        stockName = savedInstanceState.getString("stock_name", stockName);

        Logger.debug(TAG, "onRestoreInstanceState() called with: stockId = [" + stockCode + "]");
    }

    @Override
    protected boolean shouldContinueLaunch() {
        Intent intent = getIntent();
        stockCode = intent.getStringExtra("stock_code");
        stockName = intent.getStringExtra("stock_name");
        orderFlag = intent.getBooleanExtra("stock_order", false);

        // Trims and syncs only a non-empty code; an empty or missing code returns false so the
        // launch stops.
        if (!TextViewUtils.isEmptyOrNull(stockCode)) {
            trimStockCode();
            syncPreferenceStock();
        }
        Logger.debug(TAG, "handleIntent() called with: stockId = [" + stockCode + "]");
        return !TextViewUtils.isEmptyOrNull(stockCode);
    }

    private void syncPreferenceStock() {
        // Resets the manager only when it holds another stock, so returning to the same stock
        // keeps its loaded data; called again in onResume so that a stock set elsewhere while
        // paused is replaced.
        if (!stockCode.equals(StockLineManager.getInstance().getStockName())) {
            StockLineManager.getInstance().reset();
            StockLineManager.getInstance().setStockName(stockCode);
        }
    }

    private void trimStockCode() {
        stockCode = stockCode.trim();
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_detail;
    }

    @Override
    protected void onPause() {
        // Only the portrait view gets pause and resume calls.
        portraitView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        syncPreferenceStock();
        portraitView.onResume();
        super.onResume();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtils.onEvent(getContext(), StatCodes.STOCK_DETAIL);
    }

    @Override
    protected void onDestroy() {
        // Clears both managers and removes the entry pushed in initViews.
        PreferenceStockManager.getInstance().clear();
        StockLineManager.getInstance().reset();

        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
