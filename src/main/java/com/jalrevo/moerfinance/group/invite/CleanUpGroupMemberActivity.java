/*
 * Manages cleanup of group members. On start it fetches the group's settings through removeRemote
 * and fetchStatus to learn whether auto-cleanup is on, and shows that with an icon. Two
 * manual-cleanup rows and one auto-cleanup row each open a confirmation dialog, built once and
 * then reused. Confirming a manual cleanup calls cancelByKey with status "1" or "0". The
 * auto-cleanup row chooses its close or open dialog from the current flag, calls deleteByKey with
 * "2" or "1", and flips the local flag when isExpired reports success.
 */
package com.jalrevo.moerfinance.group.invite;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio2.GroupSettings;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class CleanUpGroupMemberActivity extends BaseActivity {
    private static final String TAG = "CleanUpGroupMemberActivity";
    /**
     * Read from the "groupId" extra; the launch stops when it is empty.
     */
    private String groupId;
    /**
     * False until the settings load, then taken from the server. After each successful change it
     * is flipped locally rather than reloaded. It picks which auto-cleanup dialog opens.
     */
    private boolean autoCleanupEnabled;
    private ImageView autoCleanupState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_up_group_member;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manual_cleanup:
                showManualCleanupDialog();
                break;
            case R.id.manual_cleanup_service_overdue:
                showServiceOverdueDialog();
                break;
            // Before the settings arrive the flag is false, so this row offers the open dialog.
            case R.id.auto_cleanup:
                if (autoCleanupEnabled) {
                    showCloseAutoCleanupDialog();
                } else {
                    showOpenAutoCleanupDialog();
                }
                break;
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setView((View) findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initialize();
        // The title bar gets a back label and icon on the left and the member-manager title.
        titleBar.setItemResources(R.string.back, R.drawable.back, R.string.group_member_manager, 0, 0);
        setupStatusBar(titleBar.getView());
    }

    @Override
    protected void initViews() {
        findViewById(R.id.manual_cleanup).setOnClickListener(getClickListener());
        findViewById(R.id.manual_cleanup_service_overdue).setOnClickListener(getClickListener());
        findViewById(R.id.auto_cleanup).setOnClickListener(getClickListener());
        autoCleanupState = (ImageView) findViewById(R.id.auto_cleanup_state);
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected void initListeners() {
        // Loads the current auto-cleanup flag. A failure is only logged, so the flag stays false
        // and the icon keeps whatever the layout set.
        GroupInviteManager.getInstance().removeRemote(groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess:" + result.value.toString());
                try {
                    GroupSettings groupSettings = GroupInviteManager.getInstance().fetchStatus(result.value.toString());
                    autoCleanupEnabled = groupSettings.isAutoCleanup();
                    updateCleanupStateIcon();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMessage) {
                Logger.logError(TAG, "onFailure:" + errorMessage, e);
            }
        });
    }

    /**
     * Each dialog is created on its first use and reused afterwards, so its text and action are
     * fixed once it is built.
     */
    private ConfirmDialog overdueTipDialog;

    private void showManualCleanupDialog() {
        if (overdueTipDialog == null) {
            overdueTipDialog = createConfirmDialog(R.string.clean_up_overdue_user_tip, new ConfirmDialog.ConfirmClickListener() {
                @Override
                public boolean onClick() {
                    // Confirming this dialog starts a cleanup with status "1".
                    cleanUpMembers("1");
                    return true;
                }
            });
        }
        overdueTipDialog.show();
    }

    private ConfirmDialog serviceOverdueDialog;

    private void showServiceOverdueDialog() {
        if (serviceOverdueDialog == null) {
            serviceOverdueDialog = createConfirmDialog(R.string.clean_up_service_overdue_user_tip, new ConfirmDialog.ConfirmClickListener() {
                @Override
                public boolean onClick() {
                    // Confirming this dialog starts a cleanup with status "0".
                    cleanUpMembers("0");
                    return true;
                }
            });
        }
        serviceOverdueDialog.show();
    }

    private ConfirmDialog closeAutoCleanupDialog;

    private void showCloseAutoCleanupDialog() {
        if (closeAutoCleanupDialog == null) {
            closeAutoCleanupDialog = createConfirmDialog(R.string.close_auto_cleanup_service_overdue_user, new ConfirmDialog.ConfirmClickListener() {
                @Override
                public boolean onClick() {
                    // Confirming this dialog sends status "2" to turn auto-cleanup off.
                    setAutoCleanup("2");
                    return true;
                }
            });
        }
        closeAutoCleanupDialog.show();
    }

    private ConfirmDialog openAutoCleanupDialog;

    private void showOpenAutoCleanupDialog() {
        if (openAutoCleanupDialog == null) {
            openAutoCleanupDialog = createConfirmDialog(R.string.open_auto_cleanup_service_overdue_user, new ConfirmDialog.ConfirmClickListener() {
                @Override
                public boolean onClick() {
                    // Confirming this dialog sends status "1" to turn auto-cleanup on.
                    setAutoCleanup("1");
                    return true;
                }
            });
        }
        openAutoCleanupDialog.show();
    }

    /**
     * Builds a dialog with cancel and confirm buttons around a padded text view holding the
     * message. The given listener goes on the right (confirm) button, so only confirming runs the
     * action.
     */
    private ConfirmDialog createConfirmDialog(int resourceId, ConfirmDialog.ConfirmClickListener confirmClickListener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", getString(R.string.cancel), getString(R.string.common_confirm));
        confirmDialog.setButtonTextSize(14);
        confirmDialog.setDialogType(113);
        confirmDialog.setCanceledOnTouchOutside(false);
        TextView textView = new TextView(getContext());
        textView.setText(resourceId);
        textView.setTextSize(16);
        int px = DisplayConfig.dpToPx(8.0F);
        textView.setPadding(px, px, px, DisplayConfig.dpToPx(10.0F));
        textView.setTextColor(getResources().getColor(R.color.color5));
        confirmDialog.setCustomView(textView);
        confirmDialog.setContentTextSize(16);
        confirmDialog.setRightButtonListener(confirmClickListener);
        return confirmDialog;
    }

    private void cleanUpMembers(String status) {
        // The progress dialog is dismissed in both callbacks.
        ProgressDialogUtil.showProgress(getContext(), R.string.group_member_cleaning);
        GroupInviteManager.getInstance().cancelByKey(groupId, status, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess:" + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    // The success toast is shown only when isExpired returns true. The screen
                    // keeps no other state for manual cleanups.
                    if (GroupInviteManager.getInstance().isExpired(result.value.toString())) {
                        showSuccessToast();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMessage) {
                Logger.logError(TAG, "onFailure:" + errorMessage, e);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    private void showSuccessToast() {
        ToastUtil.showShortToast(R.string.common_set_success);
    }

    private void setAutoCleanup(String status) {
        ProgressDialogUtil.showProgress(getContext(), R.string.common_editing);
        GroupInviteManager.getInstance().deleteByKey(groupId, status, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess:" + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    if (GroupInviteManager.getInstance().isExpired(result.value.toString())) {
                        // The flag is flipped locally instead of being refetched. For example, if
                        // auto-cleanup was on, the close dialog sends "2", and a successful reply
                        // sets the flag false and shows the closed icon.
                        toggleAutoCleanup();
                        showSuccessToast();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMessage) {
                Logger.logError(TAG, "onFailure:" + errorMessage, e);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    private void toggleAutoCleanup() {
        autoCleanupEnabled = !autoCleanupEnabled;
        updateCleanupStateIcon();
    }

    private void updateCleanupStateIcon() {
        // The icon is the only view that shows the flag, and every change to the flag goes through
        // here.
        autoCleanupState.setImageResource(autoCleanupEnabled ? R.drawable.group_cleanup_open : R.drawable.group_cleanup_close);

    }
}
