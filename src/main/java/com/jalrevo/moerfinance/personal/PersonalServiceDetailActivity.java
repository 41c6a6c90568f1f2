/*
 * Hosts the personal service detail screen. It reads the service id from the launch intent, builds
 * the title bar and places a PersonalServiceDetailView in the content area, and that view does the
 * loading. The title bar's text view is handed to the detail view so it can show the author name
 * when data arrives. The left bar button closes the screen, and the right one opens a one-to-one
 * chat after a login check.
 */
package com.jalrevo.moerfinance.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.chat.ChatLauncher;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.login.UserUtil;

public class PersonalServiceDetailActivity extends BaseActivity {
    private String serviceId;
    private TextView titleView;

    @Override
    protected boolean shouldContinueLaunch() {
        // Launch goes on only when the intent carries a non-empty "theId" extra, so serviceId is
        // set before the views are built.
        serviceId = getIntent().getStringExtra("theId");
        return !TextUtils.isEmpty(serviceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_service;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar mTitleBar = new TitleBar(this);
        mTitleBar.bindView(getWindow().findViewById(R.id.top_bar));
        mTitleBar.setClickListener(getClickListener());
        mTitleBar.setUpView();
        mTitleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, "...", "", R.drawable.moer_assistant_entrance_top_bar);
        // Stored for initViews, which hands it to the detail view as the place to show the author
        // name.
        titleView = mTitleBar.getTitleText();
        setupStatusBar(mTitleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        PersonalServiceDetailView view = new PersonalServiceDetailView(getContext());
        view.setServiceId(serviceId);
        view.setAuthorNameView(titleView);
        view.bindView(findViewById(R.id.content));
        view.setUpView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // The chat and its statistics event happen only when checkLogin returns true.
                if (UserUtil.checkLogin(getContext())) {
                    ChatLauncher.startOneToOneChat(getContext(), "100115326");
                    StatisticsUtils.onEvent(getContext(), StatCodes.SERVICE_DETAIL_CONTACT_ASSISTANT);
                }
                break;
            default:
                break;
        }
    }
}
