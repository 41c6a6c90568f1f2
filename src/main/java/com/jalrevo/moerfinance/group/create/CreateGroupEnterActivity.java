/*
 * Entry step of group creation. Only users that UserUtil reports as VIP see the member size tip
 * and trigger the limits request. The create button starts with no listener and gets one only when
 * the limits response parses into a non-null entry, so non-VIP users and failed loads leave it
 * inert. Create and the more-info link launch the next screen with the shared bundle. When a later
 * step finishes with 999, this screen finishes and opens the completed screen.
 */
package com.jalrevo.moerfinance.group.create;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio2.GroupEntry;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.login.UserUtil;

public class CreateGroupEnterActivity extends BaseCreateGroupActivity {

    private static final String logTag = "CreateGroupEnterActivity";
    private Button createButton;
    public TextView memberSizeTip;

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.init();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.create_group,
                R.string.common_null, 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_enter;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {

        memberSizeTip = (TextView) findViewById(R.id.group_member_size_tip);
        TextView explain = (TextView) findViewById(R.id.more_info);
        explain.setOnClickListener(this);
        createButton = (Button) findViewById(R.id.create);
        // The listener is cleared and the button made unclickable until the limits arrive.
        createButton.setOnClickListener(null);
        createButton.setClickable(false);
        if (UserUtil.isCurrentUserVip()) {
            memberSizeTip.setVisibility(View.VISIBLE);
            createButton.setText(getString(R.string.number_of_create_group));
            loadCreateLimits();
        } else {
            memberSizeTip.setVisibility(View.GONE);
            createButton.setText(getString(R.string.can_not_create_group_tip));
        }
    }

    private void loadCreateLimits() {
        // fetchBundle parses the response. A null entry leaves the button inert, and a
        // MoerException is cast to MoerErrorInfo and shown.
        GroupInviteManager.getInstance().loadMainList(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.info(logTag, response.value.toString());
                try {
                    GroupEntry groupEntry = GroupInviteManager.getInstance().fetchBundle(response.value.toString());
                    if (groupEntry != null) {
                        // The groups left fill the create count and the most members fill the member size tip.
                        createButton.setText(String.format(getString(R.string.number_of_create_group), groupEntry.getGroupsLeft()));
                        createButton.setOnClickListener(getClickListener());
                        memberSizeTip.setText(String.format(getString(R.string.group_member_size_tip), groupEntry.getMaxMembers()));
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure is only logged, so the button stays without a listener.
                Logger.error(logTag, "onFailure: " + msg, error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 999: the group was created by a later step
        if (resultCode == 999) {
            finish();
            startActivity(new Intent(this, CreateGroupCompletedActivity.class));
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // Unlike the later steps, back here finishes without returning any bundle.
                finish();
                break;
            case R.id.create:
                launchForResult(new Intent(this, CreateGroupNameActivity.class));
                break;
            case R.id.more_info:
                // The explanation screen is launched through launchForResult too, so it also
                // receives and returns the shared bundle.
                launchForResult(new Intent(this, UnderstandGroupActivity.class));
                break;
        }

    }
}
