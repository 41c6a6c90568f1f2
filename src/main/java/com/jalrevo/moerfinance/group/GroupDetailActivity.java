/*
 * Loads a group's session by groupId and fills the details layout, then drives one button that
 * either opens the chat or joins first. The views are filled asynchronously by initData. The
 * button's choice comes from StudioManager's subscription state at click time, not from the loaded
 * status. A direct open and a successful join both end in openChat, which starts the group chat by
 * class name and finishes this screen.
 */
package com.jalrevo.moerfinance.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.interfaces.studio.StudioLoadCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 群详情：群名、群主、介绍与公告；未加入时可加入，加入后进群聊
 */
public class GroupDetailActivity extends BaseActivity {

    /** By name: the group chat is built after this screen, which other screens use. */
    private static final String GROUP_CHAT = "com.jalrevo.moerfinance.group.GroupChatActivity";

    private String groupId;

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        // The bar is bound to the layout's top_bar before its listeners and resources are set.
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener(this);
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.group_description_title, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        StudioManager.getInstance().loadStudioInfo(getContext(), groupId, new StudioLoadCallback() {
            @Override
            public void onLoaded(ChatSession session) {
                // Requires the loaded session to be a StudioInfo, because of this cast.
                showGroup((StudioInfo) session);
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the fields keep their layout defaults; only a toast appears, using
                // studio_is_null when no message is given.
                ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? getString(R.string.studio_is_null) : msg);
            }
        });
    }

    private void showGroup(StudioInfo group) {
        ((TextView) findViewById(R.id.group_name)).setText(group.getName());
        ((TextView) findViewById(R.id.group_master_name)).setText(group.getHost() == null ? "" : group.getHost().getNickName());
        ((TextView) findViewById(R.id.description)).setText(group.getBrief());
        ((TextView) findViewById(R.id.announcement)).setText(group.getNotice());
        TextView join = (TextView) findViewById(R.id.join_group);
        // Only the label depends on status "1": start chatting versus apply to join.
        join.setText("1".equals(group.getStatus()) ? R.string.group_begin_to_chat : R.string.group_application_to_join);
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.join_group).setOnClickListener(getClickListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.join_group:
                // Decided at click time, so the button works even before the details have loaded.
                if (StudioManager.getInstance().isSubscribed(groupId)) {
                    openChat();
                } else {
                    join();
                }
                break;
            default:
                break;
        }
    }

    private void join() {
        StudioManager.getInstance().requestJoinGroup(groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The chat opens only when parseJoinResult returns true; false ends silently
                    // and the screen stays.
                    if (StudioManager.getInstance().parseJoinResult(groupId, result.value.toString())) {
                        ToastUtil.showShortToast(R.string.group_join_success);
                        openChat();
                    }
                } catch (MoerException e) {
                    // A MoerException from parsing shows its message, or studio_subscribe_failed
                    // when it has none.
                    ToastUtil.showShortToast(TextUtils.isEmpty(e.getMessage()) ? getString(R.string.studio_subscribe_failed) : e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    private void openChat() {
        Intent intent = new Intent().setClassName(getContext(), GROUP_CHAT);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
        // Finishing here means that going back from the chat skips this details screen.
        finish();
    }
}
