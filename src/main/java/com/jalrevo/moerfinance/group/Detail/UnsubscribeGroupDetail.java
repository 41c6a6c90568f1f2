/*
 * Shows a group's public details to a visitor who has not joined yet and runs the join flow.
 * bindViews wires the info rows to the shared click listener and the join button to its own
 * listener, and refreshData fills the views from the groupInfo field and lists members via
 * showGroupUsers. Pressing join branches on the group's join type: type 0 requests membership
 * directly, type 1 opens the payment screen and type 2 the verification screen, both started for a
 * result on the host Activity. A successful free join or a returned paid result ends in
 * enterGroupChat, which reloads the group, opens its chat and finishes the host Activity.
 */
package com.jalrevo.moerfinance.group.Detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.group.GroupChatActivity;
import com.jalrevo.moerfinance.group.join.GroupJoinPayActivity;
import com.jalrevo.moerfinance.group.join.GroupJoinVerifyActivity;
import com.jalrevo.moerfinance.i.studio.ChatListener;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 未订阅时访客访问群详情的页面。
 */
public class UnsubscribeGroupDetail extends BaseGroupDetail {

    private static final String TAG = "GroupUnSubscribeDetail";

    /**
     * The request codes must differ so onActivityResult can tell which screen returned; only
     * REQUEST_JOIN_PAY is acted on there.
     */
    private static final int REQUEST_JOIN_VERIFY = 3001;

    private static final int REQUEST_JOIN_PAY = 3002;

    private LinearLayout usersArea;

    public UnsubscribeGroupDetail(Context context) {
        super(context);
    }

    @Override
    public void bindViews() {
        usersArea = (LinearLayout) getRootView2().findViewById(R.id.group_users_area);
        getRootView2().findViewById(R.id.group_name_area).setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.description_area).setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.group_share_area).setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.group_master_area).setOnClickListener(getClickListener());
        // The join button gets its own listener, not the shared one, so the join flow is handled
        // inside this class.
        getRootView2().findViewById(R.id.join_group).setOnClickListener(joinClickListener);
    }

    @Override
    public void refreshData() {
        ImageLoader.loadPortrait(groupInfo.getPortrait(), (ImageView) getRootView2().findViewById(R.id.portrait));
        // The badge shows the group master's user type, taken from the master rather than the
        // group.
        UserUtil.showUserType(groupInfo.getGroupMaster().getUserType(), (ImageView) getRootView2().findViewById(R.id.user_type));
        ((TextView) getRootView2().findViewById(R.id.name)).setText(groupInfo.getGroupName());
        ((TextView) getRootView2().findViewById(R.id.group_id)).setText(groupInfo.getGroupShortId());
        ((TextView) getRootView2().findViewById(R.id.group_name)).setText(groupInfo.getGroupName());
        ((TextView) getRootView2().findViewById(R.id.description)).setText(groupInfo.getDescription());
        ((TextView) getRootView2().findViewById(R.id.group_master_name)).setText(groupInfo.getGroupMaster().getNickName());
        ImageLoader.loadPortrait(groupInfo.getGroupMaster().getPortraitUrl(), (ImageView) getRootView2().findViewById(R.id.group_master_portrait));
        ((TextView) getRootView2().findViewById(R.id.group_join_condition)).setText(getJoinConditionText());
        // Member rendering is delegated to the base class, which fills usersArea.
        super.showGroupUsers(usersArea);
    }

    private String getJoinConditionText() {
        // Maps the join type to its condition text, for example 1 gives the pay text; any value
        // other than 0, 1 or 2 gives an empty string.
        switch (groupInfo.getJoinType()) {
            case 0:
                return getContext2().getString(R.string.group_join_condition_free);
            case 1:
                return getContext2().getString(R.string.group_join_condition_pay);
            case 2:
                return getContext2().getString(R.string.group_join_condition_verify);
            default:
                return "";
        }
    }

    private View.OnClickListener joinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener reacts only to the join button; clicks from any other view it is set on
            // are ignored.
            if (v.getId() == R.id.join_group) {
                UnsubscribeGroupDetail.this.onJoinClick();
            }
        }
    };

    /** 加群操作 */
    private void onJoinClick() {
        // Clicks before group data is available are ignored.
        if (groupInfo == null) {
            return;
        }
        // An unknown join type matches no case, so the click does nothing.
        switch (groupInfo.getJoinType()) {
            case 0: {
                requestJoinFreeGroup();
                break;
            }
            case 1: {
                // Both paid and verified joins require the context to be an Activity, since the
                // next screen is started for a result on it.
                Intent intent = new Intent(getContext2(), GroupJoinPayActivity.class);
                intent.putExtra("groupId", groupInfo.getGroupId());
                intent.putExtra("groupName", groupInfo.getGroupName());
                intent.putExtra("groupShortId", groupInfo.getGroupShortId());
                intent.putExtra("groupMasterName", groupInfo.getGroupMaster().getNickName());
                intent.putExtra("infoType", "join");
                ((Activity)getContext2()).startActivityForResult(intent, REQUEST_JOIN_PAY);
                break;
            }
            case 2: {
                Intent intent = new Intent(getContext2(), GroupJoinVerifyActivity.class);
                intent.putExtra("groupId", groupInfo.getGroupId());
                intent.putExtra("groupMasterId", groupInfo.getGroupMaster().getId());
                ((Activity)getContext2()).startActivityForResult(intent, REQUEST_JOIN_VERIFY);
                break;
            }
        }
    }

    /** 请求加群接口并加群成功 */
    private void requestJoinFreeGroup() {
        // The progress dialog is dismissed on every path below: after parsing, after a parse
        // exception and on network failure.
        ProgressDialogUtil.showProgress(getContext2(), R.string.group_join_loading);
        StudioManager.getInstance().requestJoinGroup(groupInfo.getGroupId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess: " + result.value.toString());
                try {
                    // parseJoinResult may throw MoerException; a false result dismisses the dialog
                    // and leaves the user on this page without any message.
                    boolean joined = StudioManager.getInstance().parseJoinResult(groupInfo.getGroupId(), result.value.toString());
                    ProgressDialogUtil.dismissProgress(getContext2());
                    if (joined) {
                        enterGroupChat();
                    }
                } catch (MoerException e) {
                    // The error is shown first, then the dialog is dismissed.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo)e);
                    ProgressDialogUtil.dismissProgress(getContext2());
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                Logger.logError(TAG, "onFailure: " + errorMsg, e);
                ProgressDialogUtil.dismissProgress(getContext2());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and a verification result, even with RESULT_OK, leads to
        // no action here.
        if (resultCode == Activity.RESULT_OK) {
            // 付费已经通过，则直接进入群聊页面。
            if (requestCode == REQUEST_JOIN_PAY) {
                enterGroupChat();
            }
        }
    }

    private void enterGroupChat() {
        // The chat is opened only inside the onChatChanged callback, after loadGroupInfo delivers
        // the session.
        StudioManager.getInstance().loadGroupInfo(getContext2(), groupInfo.getGroupId(), new ChatListener() {
            @Override
            public void onChatChanged(ChatSession info) {
                ToastUtil.show(R.string.group_join_success);
                // Finishing the host Activity right after starting the chat keeps this detail page
                // off the back stack.
                Intent intent = new Intent(getContext2(), GroupChatActivity.class);
                intent.putExtra("groupId", groupInfo.getGroupId());
                getContext2().startActivity(intent);
                ((Activity) getContext2()).finish();
            }

            @Override
            public void onChatEvent(String eventId, String event) {
                // On an event instead of a session the join still counts, but the user stays on
                // this page and is told that loading the group info failed.
                ToastUtil.show(R.string.group_join_success_load_info_failed);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_unsubscribe_detail;
    }
}
