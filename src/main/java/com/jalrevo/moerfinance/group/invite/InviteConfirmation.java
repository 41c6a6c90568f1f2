/*
 * Asks the user to confirm an invite and then sends it for everyone ticked in GroupInviteManager.
 * open reads the ticked count and shows a confirm dialog whose confirm button calls send. send
 * builds the ids string from the same manager and posts the invite. Only an answer that passes
 * isPending refreshes the manager, shows the success toast and finishes the activity.
 */
package com.jalrevo.moerfinance.group.invite;

import android.app.Activity;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 确认并发出入群邀请：把勾选的人一次邀请进群，成功后清空勾选并关闭邀请页。
 */
final class InviteConfirmation {

    /**
     * The class has only static methods and is never instantiated.
     */
    private InviteConfirmation() {
    }

    static void open(final Activity activity, final String groupId) {
        // getSelectedIndex is taken as the number of ticked people; zero stops here with a toast
        // and no dialog.
        final int count = GroupInviteManager.getInstance().getSelectedIndex();
        if (count == 0) {
            ToastUtil.showShortToast(R.string.invite_none_selected);
            return;
        }
        // The count fills the confirm message's format argument; for example, 3 ticked people put
        // "3" into the text.
        ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(R.string.invite_confirm_message, String.valueOf(count)),
                activity.getString(R.string.common_cancel), activity.getString(R.string.common_confirm));
        dialog.setOnConfirmListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                send(activity, groupId);
                return true;
            }
        });
        dialog.show();
    }

    private static void send(final Activity activity, String groupId) {
        // The ids string is built when the user confirms, not when the dialog opens.
        String uids = GroupInviteManager.getInstance().buildInvitedIdsString();
        GroupInviteManager.getInstance().inviteMembers(groupId, uids, "-1", "-1", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // When isPending is false nothing further happens: there is no toast and the
                    // activity stays open.
                    if (GroupInviteManager.getInstance().isPending(result.value.toString())) {
                        GroupInviteManager.getInstance().refresh();
                        ToastUtil.showShortToast(R.string.group_invite_success);
                        activity.finish();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(activity, (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // A failure is only logged, and the invite page stays open with the ticks kept.
                Logger.error("InviteConfirmation", "onFailure: " + message, e);
            }
        });
    }
}
