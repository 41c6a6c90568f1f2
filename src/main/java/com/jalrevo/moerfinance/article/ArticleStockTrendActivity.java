/*
 * Shows one stock's trend chart in a full-screen frame. parseIntent lets the screen open only when
 * a non-empty "stockId" extra is present. initViews then builds a StockTrendView, loads the URL
 * from buildTrendUrl for that id and adds the chart's view to the layout's frame. The exit button
 * closes the screen.
 */
package com.jalrevo.moerfinance.article;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.config.UrlConfig;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.preferencestock.view.StockTrendView;

public class ArticleStockTrendActivity extends BaseActivity {

    private FrameLayout container;
    private String stockId;
    private StockTrendView trendView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected boolean parseIntent() {
        stockId = getIntent().getStringExtra("stockId");
        // Returns false for a null or empty id, which reports to BaseActivity that the intent
        // cannot be used.
        return !StringUtils.isEmpty(stockId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the full-screen exit id is handled; clicks from any other view match no case
            // and are ignored.
            case R.id.stock_detail_kline_fullscreen_exit:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_stock_trend;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTopBar() {
    }

    @Override
    protected void initViews() {
        container = (FrameLayout) findViewById(R.id.stock_detail_fullscreen_land);
        // initViews runs after parseIntent has accepted the intent, so stockId is non-empty here.
        trendView = new StockTrendView(getContext());
        trendView.setListener(getClickListener());
        trendView.setDataListener(null);
        trendView.init();
        // The URL keeps its width, height and orientation placeholders unformatted. With stockId
        // "600000" it ends in "code=600000&width=%1$d&height=%2$d&orientation=%3$d".
        trendView.loadUrl(buildTrendUrl(stockId), 0);
        container.addView(trendView.getView());
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onTabSelected(int position) {

    }

    // 宽、高、方向保留为格式化占位符
    private String buildTrendUrl(String stockCode) {
        return UrlConfig.getServerUrl() + "/stockcode.htm?code=" + stockCode
                + "&width=%1$d&height=%2$d&orientation=%3$d";
    }
}
