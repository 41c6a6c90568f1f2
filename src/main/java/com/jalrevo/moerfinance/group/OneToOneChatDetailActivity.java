/*
 * Shows the settings page of one one-to-one chat, whose groupId comes from the launching intent.
 * The launch check reads that id and requires it. initViews builds a OneToOneDetail for the id and
 * puts its root into the content frame. initData then requests the other side's data, hands the
 * parsed answer to that same detail and redraws it. The only click this page handles is the title
 * bar's back button.
 */
package com.jalrevo.moerfinance.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.group.Detail.OneToOneDetail;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 一对一私聊的详情（置顶、免打扰、黑名单），内容由OneToOneDetail显示
 */
public class OneToOneChatDetailActivity extends BaseActivity {

    private String groupId;
    private OneToOneDetail detail;

    @Override
    protected boolean shouldContinueLaunch() {
        // The id is read during the launch check because initViews and initData both use it; a
        // missing or empty extra gives false.
        groupId = getIntent().getStringExtra("groupId");
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_with_top_bar;
    }

    @Override
    protected View createContentView() {
        // No view is built here; initViews adds the page's content into R.id.content instead.
        return null;
    }

    @Override
    protected void initStatusBar() {
        // The bar is bound to the layout's top bar. Its clicks go to getClickListener and its
        // title clicks to this activity, whose onClick finishes on R.id.left.
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener(this);
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.member_data, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        detail = new OneToOneDetail(getContext());
        // The detail is attached to no container; its root is added to the content frame below
        // instead. setGroupId comes before setUpView so the view is set up with the chat's id.
        detail.attachTo(null);
        detail.setGroupId(groupId);
        detail.setUpView();
        ((FrameLayout) findViewById(R.id.content)).addView(detail.getRootView2());
    }

    /** Loads the other side (the chat id is his user id) and shows him with the chat's switches. */
    @Override
    protected void initData() {
        // The answer's text goes through loadGroupInfo into detail.setUserInfo, so this relies on
        // detail, which initViews builds.
        GroupInviteManager.getInstance().cancelRequest(groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    detail.setUserInfo(GroupInviteManager.getInstance().loadGroupInfo(result.value.toString(), null));
                    // refreshView redraws only after the user info is set; on a MoerException
                    // neither step happens and the error is shown instead.
                    detail.refreshView();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure is only logged; the detail keeps whatever it showed before.
                Logger.error("OneToOneChatDetailActivity", "onFailure: " + msg, error);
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
        // Only the title bar's left button is handled, and it closes the page.
        if (v.getId() == R.id.left) {
            finish();
        }
    }
}
