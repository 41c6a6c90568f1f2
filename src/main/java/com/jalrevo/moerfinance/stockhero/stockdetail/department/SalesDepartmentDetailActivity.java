/*
 * Shows one sales department's detail screen, hosting a SalesStockPortraitView under a title bar.
 * Launch goes on only when the intent carries a non-empty sales_department_id; stock_code is read
 * too and kept as a fallback. While the activity is started, it listens on the default EventBus
 * for DepartmentQuery messages. A query whose tab key matches the portrait view switches its
 * stock, and the sticky subscriber sets the title.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：营业部排行详情
 */
public class SalesDepartmentDetailActivity extends BaseActivity {

    /**
     * Read from the intent in shouldContinueLaunch; initViews passes it to the portrait view.
     */
    private String salesDepartmentId;
    /**
     * Used only as the fallback when a query arrives with an empty or null stock code.
     */
    private String stockCode;

    private com.jalrevo.moerfinance.stockhero.stockdetail.department.SalesStockPortraitView departmentView;
    private TitleBar topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sales_stock_detail;
    }

    @Override
    protected void initStatusBar() {
        topBar = new TitleBar(this);
        topBar.bindView(findViewById(R.id.top_bar));
        topBar.setClickListener(this.getClickListener());
        topBar.setUpView();
        topBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.common_null,0, 0);
        topBar.hideDivider();
        setupStatusBar(topBar.getRootView2());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        FrameLayout container = (FrameLayout) findViewById(R.id.container);

        // The two-argument constructor gives the view an empty stock code; a stock arrives later
        // through updateStock.
        com.jalrevo.moerfinance.stockhero.stockdetail.department.SalesStockPortraitView view = departmentView = new SalesStockPortraitView(getContext(), salesDepartmentId);
        view.attachTo(null);
        view.setUpView();
        container.addView(view.getRootView2());
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            // The left title-bar button closes the screen; other clicks are ignored.
            finish();
        }
    }

    @Override
    protected boolean shouldContinueLaunch() {
        salesDepartmentId = getIntent().getStringExtra("sales_department_id");
        stockCode = getIntent().getStringExtra("stock_code");
        // Null and empty ids both return false.
        return !TextViewUtils.isEmptyOrNull(salesDepartmentId);
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtils.onEvent(getContext(), StatCodes.SALES_DEPARTMENT_DETAIL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because registration lasts only from onStart to onStop, queries posted while the
        // activity is stopped are missed, except the sticky one, which is delivered again on the
        // next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepartmentQueryEvent(DepartmentQuery query) {
        // departmentView is created in initViews, so a query delivered before that would fail
        // here; a null tab key in the query never matches.
        if (departmentView.getTabKey().equals(query.getTabKey())) {
            // Example: a query with stock code "" falls back to the intent's stock_code, while
            // "abc" is used as given.
            departmentView.updateStock(TextViewUtils.isEmptyOrNull(query.getStockCode()) ? stockCode : query.getStockCode(), query.getDepartmentId());
        }
    }

    @Subscribe(sticky = true)
    public void onTitleEvent(DepartmentQuery query) {
        // Every posted DepartmentQuery reaches this method too, not only sticky ones, so the title
        // follows whichever query came last.
        topBar.setTitle(query.getTitle());
    }

}
