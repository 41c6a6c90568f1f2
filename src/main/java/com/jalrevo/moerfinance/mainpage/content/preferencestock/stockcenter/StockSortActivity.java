/*
 * Wraps a StockCenterConstants view in a screen with a title bar. The view is configured from the
 * intent extras, built, placed in the content frame and initialized. The title bar text then comes
 * from that view. The right button clears its data and requests it again.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class StockSortActivity extends BaseActivity {

    /**
     * Intent keys read in initViews and passed to sortFragment.
     */
    public static final String EXTRA_SORT_CLASS = "sortClass";

    public static final String EXTRA_STOCK_TYPE = "STOCK_TYPE";

    public static final String EXTRA_STOCK_TITLE = "STOCK_TITLE";

    public static final String DEFAULT_SORT_CODE = "003501.XBHS";

    private StockCenterConstants sortFragment;
    private TitleBar topBar;

    @Override
    protected void initStatusBar() {
        topBar = new TitleBar(this);
        topBar.setRootView(getWindow().findViewById(R.id.top_bar));
        topBar.setTitleClickListener(getClickListener());
        topBar.initialize();
        setupStatusBar(topBar.getView());
    }

    @Override
    protected void initViews() {
        // The setters run before createView and initialize, so the view is built with the intent's
        // sort class, title, type and index. Its view is added to the content frame before
        // initialize is called.
        sortFragment = new StockCenterConstants(getContext());
        sortFragment.setSortClass(getIntent().getStringExtra(EXTRA_SORT_CLASS));
        sortFragment.setStockTitle(getIntent().getStringExtra(EXTRA_STOCK_TITLE));
        sortFragment.setStockType(getIntent().getStringExtra(EXTRA_STOCK_TYPE));
        sortFragment.setTitleBar(topBar);
        sortFragment.setIndex(getIntent().getIntExtra(StockCenterConstants.EXTRA_INDEX, 0));
        sortFragment.createView((ViewGroup) null);
        ((FrameLayout) findViewById(R.id.content)).addView(sortFragment.getView());
        sortFragment.initialize();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Reads the title from sortFragment, so sortFragment must already be configured by
        // initViews. The right slot gets a refresh icon.
        String title = sortFragment.getTitle();
        topBar.setupTitleBarWithoutSecond(getString(R.string.back),
                R.drawable.back, title,
                "", R.drawable.shuaxin);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_with_top_bar;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    public void onClick(View view) {
        boolean isClick = false;
        // Views without an is_click tag are skipped, so clicking them cannot fail the Boolean
        // cast.
        if (view.getId() != R.id.left && view.getTag(R.id.is_click) != null) {
            isClick = (boolean) view.getTag(R.id.is_click);
        }

        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // Clears the current rows and resets paging before requesting, so the new response
                // is not mixed with old data.
                sortFragment.clearData();
                sortFragment.resetPage();
                sortFragment.requestData();
                break;
            default:
                break;
        }
    }
}
