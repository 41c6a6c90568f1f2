/*
 * Final screen of the group creation flow. It shows the group that GroupInviteManager holds as
 * current and offers invite, share and enter actions for it. Setting up the views also fires a
 * studio reload whose result is parsed into StudioManager; nothing on this screen waits for it or
 * reads it. The current group is read once into groupInfo. If it is null, the views keep their
 * layout defaults and each action only shows a short toast. Otherwise every action passes the
 * group id on to the next screen or to the share builder.
 */
package com.jalrevo.moerfinance.group.create;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio2.StudioGroupInfo;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.group.GroupChatActivity;
import com.jalrevo.moerfinance.group.invite.InviteEnterGroupActivity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.socialshare.SocialShare;

public class CreateGroupCompletedActivity extends BaseActivity {

    private static final String logTag = "CreateGroupCompletedActivity";
    private StudioGroupInfo groupInfo;

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.init();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.completing_group_data_title,
                R.string.common_null, 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_completed;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected void initViews() {
        // This runs in the background: a parse error is swallowed and a failure is only logged, so
        // the group details below are shown whatever the reload does.
        StudioManager.getInstance().loadStudio(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.info(logTag, response.value.toString());
                try {
                    StudioManager.getInstance().parseStudio(response.value.toString());
                } catch (MoerException e) {

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(logTag, msg, error);
            }
        });


        // The listeners are attached before the null check, so taps still reach onClick and show
        // the toast even when no group is loaded.
        groupInfo = GroupInviteManager.getInstance().getCurrentGroup();
        ImageView groupPortrait = (ImageView) findViewById(R.id.group_portrait);
        TextView groupName = (TextView) findViewById(R.id.group_name);
        TextView shortId = (TextView) findViewById(R.id.group_short_id);
        View inviteMember = findViewById(R.id.invite_member);
        View shareGroup = findViewById(R.id.share_group);
        View enter = findViewById(R.id.enter);
        inviteMember.setOnClickListener(this);
        shareGroup.setOnClickListener(this);
        enter.setOnClickListener(this);

        if (groupInfo == null) {
            return;
        }
        // Each field is filled only when its value is non-empty, so a missing portrait, name or
        // short id leaves the layout's default in place.
        if (!TextUtils.isEmpty(groupInfo.getPortrait())) {
            ImageLoader.displayImage(groupInfo.getPortrait(), groupPortrait);
        }
        if (!TextUtils.isEmpty(groupInfo.getGroupName())) {
            groupName.setText(groupInfo.getGroupName());
        }
        if (!TextUtils.isEmpty(groupInfo.getShortId())) {
            // The group_short_id string is used as a format pattern and receives the short id as
            // its argument.
            shortId.setText(String.format(getString(R.string.group_short_id), groupInfo.getShortId()));
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.invite_member:
                if (groupInfo == null) {
                    Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
                    break;
                }
                intent = new Intent(getContext(), InviteEnterGroupActivity.class);
                // As with share, a tap with no group loaded only shows a toast.
                intent.putExtra("groupId", groupInfo.getGroupId());
                // The invite screen gets the master's id as well as the group id.
                intent.putExtra("groupMasterId", groupInfo.getMaster().getId());
                startActivity(intent);
                break;
            case R.id.share_group:
                if (groupInfo != null) {
                    // The content falls back to the group name when there is no share description.
                    // For example, an empty description and the name "Alpha" give "Alpha" as both
                    // title and content.
                    final String content;
                    if (TextUtils.isEmpty(groupInfo.getShareDesc())) {
                        content = groupInfo.getGroupName();
                    } else {
                        content = groupInfo.getShareDesc();
                    }
                    // The share URL and the target id are both built from the group id.
                    new SocialShare.ShareBuilder(this)
                            .setTitle(groupInfo.getGroupName())
                            .setContent(content)
                            .setUrl(StudioNavigator.buildShareUrl(groupInfo.getGroupId()))
                            .setShareType("5")
                            .setTargetId(groupInfo.getGroupId())
                            .share();
                } else {
                    Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.enter:
                if (groupInfo == null) {
                    Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
                    break;
                }
                // This screen is not finished here, so it stays below the chat in the back stack.
                intent = new Intent(getContext(), GroupChatActivity.class);
                intent.putExtra("groupId", groupInfo.getGroupId());
                startActivity(intent);
                break;
        }
    }
}
