/*
 * Screen that shows the master and stock ranking under a title bar with back and search buttons.
 * shouldContinueLaunch reads the "type" intent extra and turns it into a tab type string.
 * initViews then builds a MasterAndStockFragment view group with that string and adds its root
 * view to the content container. refreshData reloads through the fragment's onFirstLoad.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

public class MasterAndStockActivity extends BaseActivity {

    /**
     * Null until initViews runs, which is why refreshData checks it.
     */
    private MasterAndStockFragment masterStockPresenter;
    private String tabType;

    /**
     * Always returns true, so launch is never stopped here; its only effect is setting tabType,
     * which initViews relies on.
     */
    @Override
    protected boolean shouldContinueLaunch() {
        String type = getIntent().getStringExtra("type");
        tabType = toTabType(type);
        return true;
    }

    /**
     * Compares against literals, so null is handled: "week" gives "tab_type_week", while null or
     * an unmatched value such as "year" falls back to "tab_type_popularity".
     */
    private String toTabType(String typeStr) {
        if ("fans".equals(typeStr)) {
            return "tab_type_fans";
        } else if ("week".equals(typeStr)) {
            return "tab_type_week";
        } else if ("month".equals(typeStr)) {
            return "tab_type_month";
        }
        return "tab_type_popularity";

    }

    @Override
    protected void initStatusBar() {
        TitleBar bar = new TitleBar(this);
        bar.setRootView(findViewById(R.id.top_bar));
        bar.setClickListener(this.getClickListener());
        // The cast throws ClassCastException unless this activity is a Refreshable.
        bar.setRefreshable((Refreshable) this);
        // In this framework setUpView is called straight after setup to build the view. It does
        // not tear the bar down, since the bar is used right after.
        bar.setUpView();
        // The back and search buttons set up here are handled in onClick through the left and
        // right ids.
        bar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(
                R.string.master_hand), getString(R.string.common_null), R.drawable.search);
        bar.hideDivider();
        setupStatusBar(bar.getRootView2());
    }

    @Override
    protected void initViews() {
        // The view group is attached with no parent and set up before its root view is added to
        // the container. Its attachTo also reports the shown event.
        masterStockPresenter = new MasterAndStockFragment(getContext(), tabType);
        masterStockPresenter.attachTo(null);
        masterStockPresenter.setUpView();
        FrameLayout contentContainer = findViewById(R.id.content_container);
        contentContainer.addView(masterStockPresenter.getRootView2());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View createContentView() {
        return null;
    }

    /**
     * The left button closes the screen and the right one opens the /search/Search route through
     * ARouter; clicks on other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left) {
            finish();
        } else if (i == R.id.right) {
            ARouter.getInstance().build("/search/Search").navigation(getContext());
        }
    }

    /**
     * Does nothing if called before initViews has created the view group.
     */
    @Override
    public void refreshData() {
        if (masterStockPresenter != null) {
            masterStockPresenter.onFirstLoad();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_and_stock;
    }
}
