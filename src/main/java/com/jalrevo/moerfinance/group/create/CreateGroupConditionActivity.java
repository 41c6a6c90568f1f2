/*
 * Lets the user pick the join condition for the new group. The chosen code is written to the
 * shared bundle under "groupCondition" and the activity returns at once. The starting pick comes
 * from the bundle: "0" or "2" shows the matching check icon, and any other value shows none. Back
 * and both choices finish with RESULT_CANCELED plus the bundle. The caller's base class copies the
 * bundle back for cancel as well as OK, so the pick is kept either way.
 */
package com.jalrevo.moerfinance.group.create;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class CreateGroupConditionActivity extends BaseCreateGroupActivity {

    private static final String logTag = "CreateGroupConditionActivity";
    private ImageView verifyIcon;
    private ImageView noConditionIcon;

    // "-1": not set, "0": no condition, "2": identity verification
    private String condition = "-1";
    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.init();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.edit_group_condition,
                R.string.common_null, 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_condition;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.verify_condition).setOnClickListener(getClickListener());
        findViewById(R.id.no_condition).setOnClickListener(getClickListener());
        verifyIcon = (ImageView) findViewById(R.id.need_verify_id_icon);
        noConditionIcon = (ImageView) findViewById(R.id.no_condition_to_add_icon);
        // Both icons are hidden first; showCondition then reveals at most one of them.
        hideConditionIcons();
        loadCondition();
    }

    /**
     * An empty or missing bundle value keeps the current condition, which is "-1" on first load.
     */
    private void loadCondition() {
        String groupCondition = getBundle().getString("groupCondition");
        if (!TextUtils.isEmpty(groupCondition)) {
            condition = groupCondition;
        }
        showCondition();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // After a child returns, the condition is reloaded from the possibly replaced bundle. An
        // OK result also ends this step, passing the bundle on.
        super.onActivityResult(requestCode, resultCode, intent);
        loadCondition();
        if (resultCode == Activity.RESULT_OK) {
            cancelWithResult();
        }
    }

    private void hideConditionIcons() {
        verifyIcon.setVisibility(View.INVISIBLE);
        noConditionIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected void initListeners() {

    }

    private void showCondition() {
        // The condition is written to the bundle on every call, including the initial load, so a
        // bundle that had no condition gets "-1".
        getBundle().putString("groupCondition", condition);
        if ("2".equals(condition)) {
            verifyIcon.setVisibility(View.VISIBLE);
            noConditionIcon.setVisibility(View.INVISIBLE);
        } else if ("0".equals(condition)) {
            verifyIcon.setVisibility(View.INVISIBLE);
            noConditionIcon.setVisibility(View.VISIBLE);
        } else {
            hideConditionIcons();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                cancelWithResult();
                break;
            case R.id.no_condition:
                // The choice is saved to the bundle before finishing, so it reaches the caller
                // even though the result code is RESULT_CANCELED.
                condition = "0";
                showCondition();
                cancelWithResult();
                break;
            case R.id.verify_condition:
                condition = "2";
                showCondition();
                cancelWithResult();
                break;
        }

    }
}
