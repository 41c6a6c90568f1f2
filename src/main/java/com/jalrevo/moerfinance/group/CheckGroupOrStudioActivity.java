/*
 * Routes a link by groupId: it shows only a centred spinner, loads the session through
 * StudioManager, starts the matching screen and then finishes in every outcome. Group members go
 * to the group chat by class name, non-members go to GroupDetailActivity, and any other session
 * type goes to StudioRoomFetchStudioActivity.start. A failed load only shows a toast.
 */
package com.jalrevo.moerfinance.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.interfaces.studio.StudioLoadCallback;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

/**
 * 打开一个群或直播间的链接：取会话详情，群（类型"2"）的成员进群聊、其他人进群详情，直播间交给直播间的入口
 */
public class CheckGroupOrStudioActivity extends BaseActivity {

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
        // No layout resource is used; the screen is the spinner frame that createContentView
        // builds in code.
        return 0;
    }

    @Override
    protected View createContentView() {
        FrameLayout frame = new FrameLayout(this);
        frame.addView(new ProgressBar(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        StudioManager.getInstance().loadStudioInfo(getContext(), groupId, new StudioLoadCallback() {
            @Override
            public void onLoaded(ChatSession session) {
                if ("2".equals(session.getType())) {
                    // Status "1" marks a member; any other value, null included, leads to the
                    // details screen.
                    boolean member = "1".equals(session.getStatus());
                    Intent intent = member ? new Intent().setClassName(getContext(), GROUP_CHAT) : new Intent(getContext(), GroupDetailActivity.class);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                } else {
                    // Every type other than "2", null included, is treated as a live room.
                    StudioRoomFetchStudioActivity.start(getContext(), groupId);
                }
                // Finishing after starting the next screen keeps this spinner out of the back
                // stack.
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Falls back to the studio_is_null text when the server sends no message.
                ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? getString(R.string.studio_is_null) : msg);
                finish();
            }
        });
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }
}
