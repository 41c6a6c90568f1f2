/*
 * Screen that lists the answerers of one group; the group id and an optional title come from
 * intent extras. shouldContinueLaunch reads both extras and returns false when there is no group
 * id. initStatusBar shows the resolved title, and initViews passes the group id to an
 * AnswererListView that is placed in the list container.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class AnswererListActivity extends BaseActivity {

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_GROUP_ID = "key_group_id";

    private String title;
    private String groupId;

    @Override
    protected boolean shouldContinueLaunch() {
        String tempTitle = getIntent().getStringExtra(KEY_TITLE);
        // A missing or empty title falls back to a string resource.
        if (!TextUtils.isEmpty(tempTitle)) title = tempTitle;
        else title = getString(R.string.find_master_to_ask);
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        // This result gates the launch: a missing or empty group id gives false.
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected void onErrorCode(int code) {}

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(getWindow().findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.init();
        // Shows the title resolved in shouldContinueLaunch, so that method must run before this
        // one.
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, title, "", 0);
    }

    @Override
    protected void initListeners() {}

    @Override
    protected void initData() {}

    @Override
    protected void initViews() {
        FrameLayout listContainer = (FrameLayout) findViewById(R.id.list_view_container);
        final AnswererListView answererListView = new AnswererListView(getContext(), groupId);
        answererListView.attachTo(null);
        answererListView.setUpView();
        // The list view's root goes into this layout's container. The list view adds its own
        // pull-to-refresh list into its own layout's container.
        listContainer.addView(answererListView.getRootView2());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The left title bar button reaches this method through getClickListener and closes the
        // screen.
        case R.id.left:
            finish();
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answerer_list;
    }
}
