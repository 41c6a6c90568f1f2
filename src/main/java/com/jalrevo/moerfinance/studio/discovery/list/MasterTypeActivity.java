/*
 * Shows the list for one master category in a MasterTypeFragment under a titled top bar.
 * checkIntent reads the required master_type string, and initContent passes it to the fragment
 * before its init call, then mounts the fragment's view.
 */
package com.jalrevo.moerfinance.studio.discovery.list;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseFragmentStub;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.interfaces.topbar.TopBarClickListener;

/**
 * 名家分类页面,名家分类列表
 * <p/>
 */

public class MasterTypeActivity extends BaseActivity {

    /**
     * 名家分类关键字
     */
    public static final String EXTRA_MASTER_TYPE = "master_type";

    /**
     * Set in checkIntent and read in initContent, so checkIntent must run first.
     */
    private String masterType;

    private MasterTypeFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_main_list;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TopBarView topBarView = new TopBarView(this);
        View view = findViewById(R.id.top_bar);
        topBarView.attachView(view);
        topBarView.setStyle(getTopBarStyle());
        topBarView.setClickListener((TopBarClickListener) this);
        topBarView.init();
        topBarView.setTitleBar(getString(R.string.back), R.drawable.back, getString(R.string.master_classification), "", 0);
        // The divider is shown under the top bar.
        findViewById(R.id.divider).setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean checkIntent() {
        masterType = getIntent().getStringExtra(EXTRA_MASTER_TYPE);
        // The screen's intent check reports false when StringUtils.isEmpty considers the keyword
        // empty.
        return !StringUtils.isEmpty(masterType);
    }

    @Override
    protected void initContent() {
        fragment = new MasterTypeFragment(getActivityContext());
        fragment.setStatusListener(null);
        // The category is set before init here, whereas DiscoveryActivity sets its list type after
        // init.
        fragment.setMasterType(masterType);
        fragment.init();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_container);
        frameLayout.addView(fragment.getContentView());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onMessage(int messageWhat) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initFragmentStubs() {
        // Registers a plain BaseFragmentStub with the base activity.
        addFragmentStub(new BaseFragmentStub());
    }

    @Override
    public void onClick(View v) {
        // The top bar's left button finishes the activity; other clicks are ignored.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;

            default:
                break;
        }
    }
}
