/*
 * Lets the user link a group to their studio, or undo that link, through one toggle button. The
 * group id and any already linked studio id arrive as intent extras, and an empty group id makes
 * the launch check return false. Whether a studio id came in sets the associated flag, which picks
 * both the button label and the operation code sent on a tap. When the invite manager accepts the
 * response, the flag flips and the button is relabelled. A failed request only dismisses the
 * progress dialog.
 */
package com.jalrevo.moerfinance.group.associate;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class AssociateActivity extends BaseActivity {

    private static final String logTag = "AssociateActivity";
    private String groupId;

    private String associateStudioId;

    private boolean associated;

    private Button associateButton;

    @Override
    protected boolean shouldContinueLaunch() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        associateStudioId = intent.getStringExtra("associateStudioId");
        return !TextViewUtils.isEmptyOrNull(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_associate_group;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.init();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.group_management_title, R.string.common_null, 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        associateButton = (Button) findViewById(R.id.associate);
        // The starting state comes only from whether a studio id was passed in, not from any
        // server lookup.
        associated = !TextViewUtils.isEmptyOrNull(associateStudioId);
        associateButton.setText(getString(associated ? R.string.group_cancel_associate_studio : R.string.group_associate_studio));
        associateButton.setOnClickListener(getClickListener());
    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.associate:
                associateStudio();
                break;
            default:
                break;
        }
    }

    /**
     * Before an association exists, the studio id is taken from StudioManager's current studio. If
     * that id is empty or null too, the tap does nothing: no dialog, no request and no message.
     */
    private void associateStudio() {
        if (!associated) {
            associateStudioId = StudioManager.getInstance().getStudioId();
        }
        if (!TextViewUtils.isEmptyOrNull(associateStudioId)) {
            ProgressDialogUtil.showProgress(getContext(), R.string.common_operationed);
            // 2 cancels the association, 1 creates it
            GroupInviteManager.getInstance().deletePagedItem(groupId, associateStudioId, associated ? 2 : 1, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> response) {
                    Logger.debug(logTag, "onSuccess: " + response.value.toString());
                    ProgressDialogUtil.dismissProgress(getContext());
                    try {
                        // The flag flips only when isAllowed accepts the response body. For
                        // example, with associated false the request sends 1, and on success the
                        // flag becomes true and the button shows the cancel label. A MoerException
                        // thrown by the check is cast to MoerErrorInfo and shown instead.
                        if (GroupInviteManager.getInstance().isAllowed(response.value.toString())) {
                            associated = !associated;
                            associateButton.setText(getString(associated ? R.string
                                    .group_cancel_associate_studio : R.string.group_associate_studio));
                        }
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // The flag and label stay as they were, so the same tap can simply be
                    // repeated.
                    Logger.error(logTag, "onFailure: " + msg, error);
                    ProgressDialogUtil.dismissProgress(getContext());
                }
            });
        }


    }


    @Override
    protected void initListeners() {

    }

}
