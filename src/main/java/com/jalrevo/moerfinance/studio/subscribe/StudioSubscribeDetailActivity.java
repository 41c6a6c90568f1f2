/*
 * Shows the detail page of a studio the current user has subscribed to, read from the cached chat
 * session named by the groupId extra. shouldContinueLaunch must find that session, since the title
 * bar, the info view and the click branches read studio; when it is missing the page shows a toast
 * and returns to the main page. Clicks open sub-screens with request code 0, and any result for
 * that code reloads the info view. The top-right button opens a menu, built on first use, for
 * sharing, clearing messages or cancelling the subscription through a server request.
 */
package com.jalrevo.moerfinance.studio.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.constants.StatisticsEvents;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.OptionListAdapter;
import com.jalrevo.moerfinance.framework.view.BottomListDialog;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;
import com.jalrevo.moerfinance.studio.RemindedMeActivity;
import com.jalrevo.moerfinance.studio.message.ConversationHelper;
import com.jalrevo.moerfinance.studio.preferencestock.StudioPreferenceStockActivity;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;
import com.jalrevo.moerfinance.studio.subscribe.content.StudioInfoContentActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;

/**
 *@<p>功能描述:研究号订阅详情页</p>
 *
 **/

public class StudioSubscribeDetailActivity extends BaseActivity{
    private final String TAG = "StudioSubscribeDetailActivity";

    private final int mode = 0;
    /**
     * Set only by shouldContinueLaunch, and only to a session whose chat type is "1"; otherwise it
     * stays null.
     */
    private StudioInfo studio;//当前处于的研究室
    private BottomListDialog operateMenu;//右上角的研究号操作选择弹窗
    /**
     * Taken directly from the launching intent; the remind-me branch uses it, while the other
     * branches use studio.getGroupId().
     */
    private String groupId;//当前处于的研究室的id
    /**
     * Created in initViews and reloaded from onActivityResult for request code 0.
     */
    private StudioSubscribedInfoView infoFragment;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                showOperateMenu();
                break;
            case R.id.theme_area://当前话题
                // The StudioInfoContentActivity branches differ only in the contentType string
                // they pass. All of them use request code 0, so onActivityResult reloads the info
                // view on return.
                Intent themeIntent = new Intent(StudioSubscribeDetailActivity.this, StudioInfoContentActivity.class);
                themeIntent.putExtra("groupId", studio.getGroupId());
                themeIntent.putExtra("contentType", "104");
                startActivityForResult(themeIntent, 0);
                break;
            case R.id.description_area://研究号简介
                Intent descIntent = new Intent(StudioSubscribeDetailActivity.this, StudioInfoContentActivity.class);
                descIntent.putExtra("groupId", studio.getGroupId());
                descIntent.putExtra("contentType", "105");
                startActivityForResult(descIntent, 0);
                break;
            case R.id.studio_host_area://嘉宾
                Intent hostIntent = new Intent(StudioSubscribeDetailActivity.this, UserDetailActivity.class);
                hostIntent.putExtra("theId", studio.getHost().getId());//传递嘉宾id
                startActivityForResult(hostIntent, 0);
                break;
            case R.id.announcement_area://小房间公告
                Intent announIntent = new Intent(StudioSubscribeDetailActivity.this, StudioInfoContentActivity.class);
                announIntent.putExtra("groupId", studio.getGroupId());
                announIntent.putExtra("contentType", "4");
                startActivityForResult(announIntent, 0);
                break;
            case R.id.stock_area://选股设置，重点关注
                Intent stockIntent = new Intent(StudioSubscribeDetailActivity.this, StudioPreferenceStockActivity.class);
                stockIntent.putExtra("groupId", studio.getGroupId());
                startActivityForResult(stockIntent, 0);
                break;
            case R.id.studio_users_area://群成员
                Intent usersIntent = new Intent(StudioSubscribeDetailActivity.this, StudioInfoContentActivity.class);
                usersIntent.putExtra("groupId", studio.getGroupId());
                usersIntent.putExtra("contentType", "users");
                startActivityForResult(usersIntent, 0);
                break;
            case R.id.enter_studio://进入研究室
                // Opens the studio room through its fetch activity with area type 1; this branch
                // does not wait for a result.
                StudioRoomFetchStudioActivity.startWithAreaType(getContext(), studio.getGroupId(), 1);
                break;
            case R.id.studio_invite_area://推荐给朋友
                shareToFriends();
                break;
            case R.id.reminded_me://“@我”
                // Starts with startActivity rather than for a result, so returning from this
                // screen does not reload the info view.
                getContext().startActivity(new Intent(getContext(), RemindedMeActivity.class).putExtra("groupId", groupId));
                break;
            case R.id.left:
                setResult(Activity.RESULT_OK);
                finish();//销毁当先窗口
                break;
            default:
                break;
        }
    }

    /**
     * 显示分享/清空消息/取消订阅菜单
     */
    private void showOperateMenu() {
        // The dialog and its items are built once and then reused. The cancel-subscribe condition
        // is therefore checked only on the first display, and whether the item appears stays fixed
        // for the life of this activity.
        if (operateMenu == null) {
            operateMenu = new BottomListDialog((Activity) getContext());
            ArrayList<String> context = new ArrayList<>();
            context.add(getContext().getString(R.string.studio_operate_share));//分享
            context.add(getContext().getString(R.string.studio_operate_clear_messages));//清空消息
            // The cancel item is added only when this condition holds, that is for a subscribable
            // studio hosted by someone else. Position 2 is therefore only clickable when it was added.
            if (studio != null && studio.getSubscribeInfo() != null && studio.getSubscribeInfo().isSubscribable() && studio.getHost() != null && !AccountManager.getInstance().getCurrentAccount().getUserId().equals(studio.getHost().getId())) {
                context.add(getContext().getString(R.string.studio_operate_cancel_subscribe));//取消订阅
            }
            OptionListAdapter adapter = new OptionListAdapter(getContext(), context);
            operateMenu.setAdapter(adapter);
            operateMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow the add order above: 0 is share, 1 is clear and 2 is
                    // cancel. The dialog is dismissed after whichever action runs.
                    if (position == 0) {
                        shareToFriends();
                    } else if (position == 1) {
                        // After clearMessages shows its toast, the group is also passed to
                        // setHidden(false) and deleteStudio on StudioManager.
                        clearMessages();
                        StudioManager.getInstance().setHidden(studio.getGroupId(), false);
                        StudioManager.getInstance().deleteStudio(studio.getGroupId());
                    } else if (position == 2) {
                        cancelStudioSubscribe();
                    }
                    operateMenu.dismiss();//销毁窗口
                }
            });
        }
        operateMenu.show();//弹出详情的窗口
    }

    /**
     * 清空聊天消息
     */
    private void clearMessages() {
        String errorMsg = null;
        // Local chat messages are cleared only after the conversation is removed. If removal
        // fails, nothing is cleared and the failure text is shown instead.
        if (ConversationHelper.removeConversation(studio.getGroupId())) {
            StudioManager.getInstance().clearChatMessages(studio.getGroupId(), true);
            errorMsg = getString(R.string.clear_message_success);
        } else {
            errorMsg = getString(R.string.clear_message_fail);
        }
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        // setUpView is called right after binding and before setup; the same order appears in
        // initViews and in the other detail activity.
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, studio.getTitleText(), "", R.drawable.ask_question_answers_share);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        // The info view is built in code, and its root is added to the studio_info_content frame.
        // It shares the activity click listener, so taps on its areas are handled by onClick
        // above.
        infoFragment = new StudioSubscribedInfoView(this);
        infoFragment.setClickListener(getClickListener());
        infoFragment.setGroupId(studio.getGroupId());
        // attachTo(null) followed by setUpView mirrors the title bar order above; the root view is
        // added to the content frame afterwards.
        infoFragment.attachTo(null);
        infoFragment.setUpView();
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.studio_info_content);
        contentLayout.addView(infoFragment.getRootView2());
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Only a session whose chat type equals "1" is accepted as a subscribed studio; a session
        // of any other type is handled the same as a missing one.
        groupId = getIntent().getStringExtra("groupId");
        ChatSession cs = StudioManager.getInstance().getChatSession(groupId);
        if (cs != null) {
            if ("1".equals(cs.getChatType())) {
                studio = (StudioInfo) cs;
            }
        }
        if (studio == null) {
            Toast.makeText(getContext(), R.string.studio_subscribe_overdued, Toast.LENGTH_SHORT).show();
            backToMainPage();
        }
        // When this returns false, backToMainPage has already started the main page and finished
        // this activity.
        return studio != null;
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    /**
     * 取消研究号订阅的请求
     */
    private void cancelStudioSubscribe() {
        // Both the success and failure callbacks dismiss this progress dialog before any toast or
        // navigation.
        ProgressDialogUtil.showProgress(getContext(), R.string.studio_cancel_subscribe_loading);
        StudioManager.getInstance().requestUnsubscribe(studio.getGroupId(), new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, "cancelStudioSubscribe()" + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    // The raw response text decides the outcome. True shows the cancelled toast,
                    // updates the local state and leaves for the main page; false shows a toast
                    // and keeps the page open.
                    boolean canCancel = StudioManager.getInstance().parseSubscribeResult(result.value.toString());
                    if (canCancel) {
                        Toast.makeText(getContext(), R.string.studio_cancel_subscribe, Toast.LENGTH_SHORT).show();
                        // The local subscribe state is written false only when the manager still
                        // reports the studio as subscribed.
                        if (StudioManager.getInstance().isSubscribed(studio.getGroupId())) {
                            StudioManager.getInstance().updateSubscribeState(studio.getGroupId(), false);
                        }
                        backToMainPage();
                    } else {
                        Toast.makeText(getContext(), R.string.studio_unsubscribe_failed, Toast.LENGTH_SHORT).show();
                    }
                } catch (MoerException e) {
                    // A MoerException from parsing is shown through the common handler, and the
                    // page stays open.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only logs and hides the progress dialog; the user sees no
                // message.
                Logger.error(TAG, "# StudioSubscribeDetailActivity cancelStudioSubscribe # onFailure " + msg, error);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    /**
     * 返回主页并关闭当前页面
     */
    private void backToMainPage() {
        Intent intent1 = new Intent(StudioSubscribeDetailActivity.this, MainPageActivity.class);
        // With CLEAR_TOP, an instance of MainPageActivity already in the task is brought back and
        // the screens above it are closed; the intent carries the studioExtra extra, and finish
        // ends this page.
        intent1.putExtra("studioExtra", "studioExtra");//传递标识
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        finish();
    }

    /**
     * 分享给朋友
     */
    private void shareToFriends() {
        if (studio != null) {
            String shareContent;
            // The share text falls back to the title when the subtitle is null or empty; for a
            // subtitle of "" the shared content equals the title.
            if (TextUtils.isEmpty(studio.getSubtitle())) {
                shareContent = studio.getTitleText();
            } else {
                shareContent = studio.getSubtitle();
            }

            ShareBuilder shareBuilder = new ShareBuilder(StudioSubscribeDetailActivity.this);
            shareBuilder.setTitle(studio.getTitleText())
                    .setContent(shareContent)
                    .setUrl(StudioNavigator.buildShareUrl(studio.getGroupId()))
                    .show();
        } else {
            Toast.makeText(this, R.string.common_operation_fast, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 0){
            // Any result for request code 0 triggers a reload, whatever its result code, so
            // backing out of a sub-screen also reloads.
            infoFragment.reload(infoFragment.getLayoutId());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_subscribe_detail;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A statistics event is recorded after the base onCreate, once for each creation of this
        // page.
        StatisticsUtils.onEvent(getContext(), StatisticsEvents.STUDIO_SUBSCRIBE_DETAIL);
    }
}
