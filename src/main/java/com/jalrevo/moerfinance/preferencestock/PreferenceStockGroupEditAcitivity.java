/*
 * Screen for editing watch-list stock groups, built on BaseActivity's hooks. The top bar gets a
 * fixed title and initViews relabels two header text views. It then hands the root layout to a
 * GroupEditView, which is registered with the page component in attachListener and receives the
 * back key. Data loading, refresh, item selection, clicks and state changes are empty here.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.CompositePageComponent;
import com.jalrevo.moerfinance.framework.PageComponent;
import com.jalrevo.moerfinance.mainpage.callback.topbar.TopBarCallback;

/**
 * 自选股分组编辑Activity
 */
public class PreferenceStockGroupEditAcitivity extends BaseActivity implements TopBarCallback {

    private TextView titleText;

    private TextView groupNameText;
    private TextView renameText;
    private GroupEditView groupEditView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preference_stock_group_edit;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        // initTitle ignores its viewId argument, so the 2 passed here does not affect which view
        // is used.
        initTitle(2);

    }

    @Override
    public void initTitle(int viewId) {
        titleText = (TextView) findViewById(R.id.top_bar_center_stock_name);
        titleText.setText(R.string.edit_group);
    }

    @Override
    protected void initViews() {
        groupNameText = (TextView) findViewById(R.id.all_preference_stock);
        renameText = (TextView) findViewById(R.id.stick);
        groupNameText.setText(R.string.group_name);
        renameText.setText(R.string.common_rename);

        // After the labels are set, the two fields are pointed at other views. Later code using
        // them reaches selected_all and move_to_the_group, not the relabeled header.
        groupNameText = (TextView) findViewById(R.id.selected_all);
        renameText = (TextView) findViewById(R.id.move_to_the_group);

        groupEditView = new GroupEditView(this);
        groupEditView.setRootView(findViewById(R.id.root));
        groupEditView.initialize();
    }

    @Override
    protected void attachListener() {
        super.attachListener();
        PageComponent pageEntity = getPageComponent();
        // GroupEditView is added to the page only when the page component is composite; otherwise
        // it is not registered.
        if (pageEntity instanceof CompositePageComponent) {
            ((CompositePageComponent) pageEntity).addComponent(groupEditView);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes is up to handleBack.
        groupEditView.handleBack();
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onItemSelected(int itemId) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStateChanged(int groupId) {

    }
}
