/*
 * Lets a group owner choose which monthly services applicants may pick, then saves that choice.
 * The group id comes from the launching intent. initListeners loads the invite settings and hands
 * them to onErrorCode, which fills both the saved snapshot and the live selection. Tapping an
 * enabled row toggles it in selectedServiceIds, and the confirm button is enabled only while the
 * selection differs from the snapshot. Confirming sends the selection as a comma-joined id list; a
 * pending result makes that selection the new snapshot, and the page then finishes, either at once
 * or after a dialog.
 */
package com.jalrevo.moerfinance.group.invite;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.common.SelectionState;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.studio2.GroupSettings;
import com.jalrevo.moerfinance.core.studio2.StringSetJoiner;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 设置申请入群者可选的包月服务。
 */
public class ChooseMonthlyServiceActivity extends BaseActivity {
    
    private static final String TAG = "ChooseMonthlyServiceActivity";
    
    /**
     * Holds the rows from the loaded settings; the item click handler indexes into this list, so
     * it must be the same list the adapter shows.
     */
    private List<SelectionState> services;
    
    private ArticleCheckAdapter serviceAdapter;

    private PullToRefreshListView listView;
    
    private TextView confirmButton;
    
    private GroupSettings inviteSettings;
    
    private String groupId;
    
    /**
     * Holds the ids of the checked services, kept in step with each row's selected flag by the
     * item click handler.
     */
    private Set<String> selectedServiceIds = new HashSet<String>();
    
    /**
     * Snapshot of the ids loaded from the server. It is null until loading succeeds, and
     * markSelectionSaved updates it after a save.
     */
    private Set<String> originalServiceIds;
    
    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        findViewById(R.id.left).setOnClickListener(getClickListener());
        confirmButton = (TextView) findViewById(R.id.right);
        confirmButton.setOnClickListener(getClickListener());
        setupStatusBar(findViewById(R.id.top_bar));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_monthly_service;
    }

    @Override
    protected void initViews() {
        serviceAdapter = new ArticleCheckAdapter(getContext());
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setAdapter(serviceAdapter);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        ((ListView) listView.getRefreshableView()).setSelector(R.color.color12);
        // Pull to refresh is off, so the list is filled only by the single load in initListeners.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext(), 269942789));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views count toward position, so they are subtracted; a negative index
                // means a header was tapped, and the tap is ignored.
                int index = position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                SelectionState item = services.get(index);
                // Disabled rows cannot be toggled and leave the confirm button as it was.
                if (item.isEnabled()) {
                    if (item.isSelected()) {
                        selectedServiceIds.remove(item.getValue());
                    } else {
                        selectedServiceIds.add(item.getValue());
                    }
                    item.setSelected(!item.isSelected());
                    serviceAdapter.setArticles(services);
                    updateConfirmButton();
                }
            }
        });
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // A missing or empty groupId makes this return false, because every request on this page
        // needs it.
        groupId = getIntent().getStringExtra("groupId");
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void onErrorCode(int errorCode) {
        // Here this applies freshly loaded settings: the server's ids become both the saved
        // snapshot and the starting selection.
        originalServiceIds = inviteSettings.getServiceIds();
        selectedServiceIds.addAll(originalServiceIds);
        serviceAdapter.setArticles(services);
    }

    @Override
    protected void initListeners() {
        // Loads the group's invite settings. On success, the settings and rows are stored before
        // onErrorCode(0) uses them; a parse error is shown through the shared handler.
        GroupInviteManager.getInstance().removeRemote(groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess:" + result.value.toString());
                try {
                    inviteSettings = GroupInviteManager.getInstance().fetchStatus(result.value.toString());
                    services = inviteSettings.getServiceItems();
                    onErrorCode(0);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }
            
            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.log(TAG, "onFailure:" + msg, error);
                // On a network failure only the adapter is refreshed, and the rows stay as they
                // were.
                serviceAdapter.notifyDataSetChanged();
            }
        });
    }
    
    private void updateConfirmButton() {
        // Equal sizes plus containsAll means the two sets are equal, so the button is off only
        // when nothing has changed. For example, with an original of {a, b}, selecting {a, c}
        // enables it, and toggling c back to b disables it again.
        confirmButton.setEnabled(!(originalServiceIds.size() == selectedServiceIds.size()
                && originalServiceIds.containsAll(selectedServiceIds)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                saveInviteSettings();
                break;
            default:
                break;
        }
    }
    
    private void saveInviteSettings() {
        ProgressDialogUtil.showProgress(getContext(), R.string.studio_info_editing);
        // The two "-1" arguments are fixed; only the service ids vary, and they are joined with
        // commas.
        GroupInviteManager.getInstance().inviteMembers(groupId, "-1", "-1",
                StringSetJoiner.joinWithComma(selectedServiceIds),
                new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.log(TAG, "onSuccess:" + result.value.toString());
                        ProgressDialogUtil.dismissProgress(getContext());
                        try {
                            // Only a pending result counts as saved. setServiceInviteSet(true)
                            // runs after showSavedResult, so the first successful save still reads
                            // false there and shows the dialog, while later saves read true and
                            // finish with a toast.
                            if (GroupInviteManager.getInstance().isPending(result.value.toString())) {
                                markSelectionSaved();
                                showSavedResult();
                                inviteSettings.setServiceInviteSet(true);
                            }
                        } catch (MoerException e) {
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                        }
                    }
                    
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Logger.log(TAG, "onFailure:" + msg, error);
                        ProgressDialogUtil.dismissProgress(getContext());
                        // The selection and the snapshot are left untouched, so the confirm button
                        // stays enabled for a retry.
                        ToastUtil.showShortToast(R.string.exception_network);
                    }
                }
        );
    }
    
    /**
     * Reports a save. If the service invite was already set, it shows a toast and finishes.
     * Otherwise it shows a confirm dialog that an outside touch cannot dismiss, and the page
     * finishes only when the user confirms.
     */
    private void showSavedResult() {
        if (inviteSettings.isServiceInviteSet()) {
            ToastUtil.showShortToast(R.string.group_modify_invite_settings_success);
            finishWithResult();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this, "", getString(R.string.common_confirm), "");
            dialog.setTitleTextSize(14);
            dialog.setContentHeight(110);
            TextView mTextMessage = new TextView(getContext());
            mTextMessage.setText(R.string.group_save_invite_settings_success);
            mTextMessage.setTextSize(16);
            // Padding is given in dp and converted to pixels: 8 dp on three sides and 10 dp at the
            // bottom.
            int padding = DisplayConfig.dpToPx(8);
            int paddingBottom = DisplayConfig.dpToPx(10);
            mTextMessage.setPadding(padding, padding, padding, paddingBottom);
            dialog.setMessageView(mTextMessage);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setButtonTextSize(16);
            dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                @Override
                public boolean onClick() {
                    finishWithResult();
                    return true;
                }
            });
            dialog.show();
        }
    }
    
    private void markSelectionSaved() {
        // The snapshot is refilled in place from the selection, so updateConfirmButton compares
        // against what was just saved.
        originalServiceIds.clear();
        originalServiceIds.addAll(selectedServiceIds);
        confirmButton.setEnabled(false);
    }
    
    private void finishWithResult() {
        // RESULT_OK is set only on this path, which runs after a successful save.
        setResult(RESULT_OK);
        finish();
    }
}
