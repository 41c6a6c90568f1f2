/*
 * Security settings screen built from a fixed layout. Its only setup is a title bar with a back
 * label and icon, using the activity's title. All the other lifecycle hooks and the click handler
 * are empty.
 */
package com.jalrevo.moerfinance.setting;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class SecuritySettingActivity extends BaseActivity {
    TitleBar topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_set;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        topBar = new TitleBar(this);
        // The bar is looked up through the window, so this assumes the inflated layout already
        // contains a view with the top_bar id.
        topBar.bindView(getWindow().findViewById(R.id.top_bar));
        topBar.initLayout();
        topBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, "", "", 0);
        topBar.setTitle(getTitle().toString());
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onErrorCode(int action) {

    }
}
